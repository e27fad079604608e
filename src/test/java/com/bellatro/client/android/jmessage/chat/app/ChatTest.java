package com.bellatro.client.android.jmessage.chat.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.R;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Chat: the message centre's list and messages both ways between two accounts. */
public class ChatTest extends AppTest {

	/** From the main screen: the Home tab's message button opens the message centre. */
	ChatListActivity openMessageCentre(MainActivity main) throws InterruptedException {
		AbstractBaseActivity home = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		settle(300);
		home.getNavigationBarHelper().rightButton.performClick();
		ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, nextStarted()).setup().get();
		settle(800);
		return list;
	}

	ImChatBean row(ChatListActivity list, String title) {
		for (ImChatBean bean : list.adapter.getItems()) {
			if (title.equals(bean.mTitleName)) {
				return bean;
			}
		}
		throw new AssertionError("no row " + title);
	}

	MessageListActivity send(MessageListActivity chat, String text) throws InterruptedException {
		((EditText) chat.findViewById(R.id.input_message)).setText(text);
		chat.findViewById(R.id.button_sent).performClick();
		settle(300);
		return chat;
	}

	@Test
	public void aTextSentReachesThePeersListUnreadAndTheirChat() throws Exception {
		MainActivity main = logInToMain();
		ChatListActivity list = openMessageCentre(main);
		assertEquals(0, row(list, "谁看过我").mUnReadNumber);
		Intent toLiNa = new Intent(app, MessageListActivity.class).putExtra("extra_longUid", 10002L)
				.putExtra("extra_stringUName", "李娜");
		MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, toLiNa).setup().get();
		send(chat, "");
		send(chat, "你好，李娜");
		send(chat, "样品已寄出");
		assertEquals(2, chat.chatAdapter.getCount());

		MainActivity hers = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		ChatListActivity herList = openMessageCentre(hers);
		ImChatBean fromZhang = row(herList, "张伟");
		assertEquals(2, fromZhang.mUnReadNumber);
		assertEquals("样品已寄出", fromZhang.mLastMsgContent);
		int position = herList.adapter.getItems().size();
		for (int i = 0; i < herList.getListView().getCount(); i++) {
			if (herList.getListView().getItemAtPosition(i) == fromZhang) {
				position = i;
			}
		}
		herList.getListView().performItemClick(null, position, 0);
		MessageListActivity herChat = Robolectric.buildActivity(MessageListActivity.class, nextStarted()).setup().get();
		settle(500);
		Message first = ((ImMessageBean) herChat.chatAdapter.getItem(herChat.chatAdapter.getCount() - 2)).mJMessageObject;
		assertEquals(MessageDirect.receive, first.getDirect());
		assertEquals("你好，李娜", ((TextContent) first.getContent()).getText());
		assertEquals(0, fromZhang.mUnReadNumber);
	}
}
