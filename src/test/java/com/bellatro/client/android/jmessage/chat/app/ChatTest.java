/*
 * Drives the chat screens through Robolectric across two or three accounts. The helpers open the
 * message centre from the main screen, sign out, find a message-centre row by title and by list
 * position, type and send text, tap a row to get the Intent it starts, and hold the voice button
 * for a set time. A typical test signs in, sends from one account and logs out. It then signs in
 * as the peer and checks that account's unread counts, last-message texts and received messages.
 * Each screen is built from the Intent the previous one started, so steps must run in the order
 * the app would launch them.
 */
package com.bellatro.client.android.jmessage.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.client.android.adapterbean.BuySalesOrderMessageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.controller.RecordVoiceButtonController;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper.CustomMsgHelper;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.quadavik.AppTest;
import com.quadavik.MainActivity;
import com.quadavik.MyVisitorListActivity;
import com.quadavik.R;
import com.quadavik.SysNotifyMessageListActivity;
import com.quadavik.app.msg.purchase.NewBidMessageListActivity;
import com.quadavik.app.msg.purchase.PurchaseDemandMessageListActivity;
import com.bellatro.client.android.jmessage.chat.app.group.ApplyUserListActivity;
import com.bellatro.client.android.jmessage.chat.app.group.HotGroupsListActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.net.URLEncoder;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat: the message centre's list and messages both ways between two accounts. */
public class ChatTest extends AppTest {

	/** From the main screen: the Home tab's message button opens the message centre. */
	ChatListActivity openMessageCentre(MainActivity main) throws InterruptedException {
		// The main screen hosts its tabs in a local activity manager, and its current child here
		// is Home. It is cast to reach the navigation bar, whose right button opens the message
		// centre.
		AbstractBaseActivity home = (AbstractBaseActivity) main.getLocalActivityManager().getCurrentActivity();
		settle(300);
		tap(home.getNavigationBarHelper().rightButton);
		// Robolectric's setup runs create, start and resume on the started Intent's activity. The
		// settle that follows comes before any caller reads the adapter's rows.
		ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, nextStarted()).setup().get();
		settle(800);
		return list;
	}

	/** Signs out from the Me screen, as a user does before signing in as another. */
	void logOut(MainActivity main) throws InterruptedException {
		// Tapping tab_5 makes the Me screen the current child, so the next lookup finds the logout
		// view in it.
		tap(main.findViewById(R.id.tab_5));
		tap(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.logout));
		// Logout asks for confirmation in a dialog, and its positive button confirms.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
		// The start caused by signing out is consumed and dropped here, so the next nextStarted()
		// call in the test reads a later start rather than this one.
		nextStarted();
	}

	/**
	 * Matches mTitleName exactly and returns the first hit. A title not in the list fails the test
	 * with an AssertionError that names it, so callers never get null.
	 */
	ImChatBean row(ChatListActivity list, String title) {
		for (ImChatBean bean : list.adapter.getItems()) {
			if (title.equals(bean.mTitleName)) {
				return bean;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Returns the same activity so sends can follow one another on one chat. Callers read
	 * chatAdapter right after this, which is why the settle runs before returning.
	 */
	MessageListActivity send(MessageListActivity chat, String text) throws InterruptedException {
		((EditText) chat.findViewById(R.id.input_message)).setText(text);
		if (text.isEmpty()) {
			// An empty input hides the send button: the empty send has no button on screen to tap.
			chat.findViewById(R.id.button_sent).performClick();
		} else {
			tap(chat.findViewById(R.id.button_sent));
		}
		settle(300);
		return chat;
	}

	/**
	 * Compares by identity, so the bean must be the very object the adapter holds, as row()
	 * returns it. Gives -1 when no item matches.
	 */
	int position(ChatListActivity list, ImChatBean bean) {
		for (int i = 0; i < list.getListView().getCount(); i++) {
			if (list.getListView().getItemAtPosition(i) == bean) {
				return i;
			}
		}
		return -1;
	}

	Intent tapRow(ChatListActivity list, ImChatBean bean) throws InterruptedException {
		int at = position(list, bean);
		// performItemClick wants the child view, and children are indexed from the first visible
		// position. With position 3 first on screen, row 5 is child 2.
		list.getListView().performItemClick(list.getListView().getChildAt(at - list.getListView().getFirstVisiblePosition()), at, 0);
		// The Intent the row's click started is returned, so callers can check its component class
		// or build the target screen from it.
		return nextStarted();
	}

	@Test
	public void theMessageCentreRowsShowTheirCountsAndOpenTheirLists() throws Exception {
		// Every unread count is checked before any row is tapped; the row's title follows each
		// count. Each tapRow below only checks which activity class the row starts.
		ChatListActivity list = openMessageCentre(logInToMain());
		assertEquals(1, row(list, "系统消息").mUnReadNumber);
		ImChatBean bids = row(list, "新报价");
		assertEquals(1, bids.mUnReadNumber);
		assertEquals("李娜报价：陶瓷刹车片 250元/套", bids.mLastMsgContent);
		assertEquals(0, row(list, "采购需求").mUnReadNumber);
		assertEquals(MyVisitorListActivity.class.getName(), tapRow(list, row(list, "谁看过我")).getComponent().getClassName());
		assertEquals(SysNotifyMessageListActivity.class.getName(), tapRow(list, row(list, "系统消息")).getComponent().getClassName());
		assertEquals(PurchaseDemandMessageListActivity.class.getName(), tapRow(list, row(list, "采购需求")).getComponent().getClassName());
		assertEquals(NewBidMessageListActivity.class.getName(), tapRow(list, bids).getComponent().getClassName());
		assertEquals(HotGroupsListActivity.class.getName(), tapRow(list, row(list, "热门群组")).getComponent().getClassName());
		ImChatBean orders = row(list, "订单消息");
		assertEquals(1, orders.mUnReadNumber);
		// The order-message row's Intent is built into its list. The first adapter item is the
		// newest order message, and the list holds 11 in total.
		OrderMessageListActivity messages = Robolectric.buildActivity(OrderMessageListActivity.class, tapRow(list, orders)).setup().get();
		settle(500);
		assertEquals(11, messages.getListAdapter().getCount());
		BuySalesOrderMessageAdapterBean newest = (BuySalesOrderMessageAdapterBean) messages.getListAdapter().getItem(0);
		assertEquals(1012, newest.mOrderId);
		assertEquals(12, newest.mMsgType);
	}

	@Test
	public void aGroupMessageReachesTheOtherMembersMessageCentre() throws Exception {
		MainActivity main = logInToMain();
		// extra_longGroupId addresses the chat to group 101. The other tests pass extra_longUid
		// instead for a one-to-one chat.
		Intent toGroup = new Intent(app, MessageListActivity.class).putExtra("extra_longGroupId", 101L);
		send(Robolectric.buildActivity(MessageListActivity.class, toGroup).setup().get(), "本周五看样");
		logOut(main);
		// The peer signs in on a new MainActivity built from the logIn Intent, because the first
		// session ended with logOut.
		ChatListActivity herList = openMessageCentre(Robolectric.buildActivity(MainActivity.class,
				logIn("13800000001", "654321")).setup().get());
		ImChatBean group = row(herList, "杭州面料交流群");
		assertEquals(1, group.mUnReadNumber);
		// Only the end of the row text is checked, so whatever the row puts before the message
		// body is not asserted.
		assertTrue(group.mLastMsgContent.endsWith("本周五看样"));
		ImChatBean applies = row(herList, "入群申请");
		assertEquals(2, applies.mUnReadNumber);
		assertEquals(ApplyUserListActivity.class.getName(), tapRow(herList, applies).getComponent().getClassName());
		MessageListActivity herChat = Robolectric.buildActivity(MessageListActivity.class, tapRow(herList, group)).setup().get();
		settle(500);
		// The newest message is the adapter's last item, and its mJMessageObject is the SDK
		// Message whose TextContent is compared.
		Message received = ((ImMessageBean) herChat.chatAdapter.getItem(herChat.chatAdapter.getCount() - 1)).mJMessageObject;
		assertEquals("本周五看样", ((TextContent) received.getContent()).getText());
	}

	@Test
	public void aJoinApplicationAndACommentFromAnotherDeviceArePushedToTheOwnerOnce() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		settle(1000);
		assertEquals("2", ((TextView) main.findViewById(R.id.tab_1_badge)).getText().toString());
		// A third account signs in over HTTP. Its session id is read from the reply's Set-Cookie
		// object and passed as _SNID in each post that follows.
		String snid = new JSONObject(post("/user/signIn.do", "Account=13700000003&Password=333333"))
				.getJSONObject("Set-Cookie").getString("_SNID");
		post("/groupChat/groupChat.do?method=applyMembership", "_SNID=" + snid + "&groupId=101");
		// The same application is posted twice and a comment once. The badge moves only from 2 to
		// 3, and the 入群申请 row ends at 3.
		post("/groupChat/groupChat.do?method=applyMembership", "_SNID=" + snid + "&groupId=101");
		post("/comment/save.do", "_SNID=" + snid + "&Cid=1&Message=" + URLEncoder.encode("还有货吗", "UTF-8"));
		settle(1000);
		assertEquals("3", ((TextView) main.findViewById(R.id.tab_1_badge)).getText().toString());
		assertEquals(2, main.getMessageCentre().getGroupCount(101));
		assertEquals(3, row(openMessageCentre(main), "入群申请").mUnReadNumber);
	}

	@Test
	public void aMutedUserSendsNothingAndIsToldWhy() throws Exception {
		// The muted account's chat is built straight from an Intent, without a MainActivity.
		logIn("wangfang@example.com", "abc123");
		Intent toLiNa = new Intent(app, MessageListActivity.class).putExtra("extra_longUid", 10002L);
		MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, toLiNa).setup().get();
		settle(800);
		EditText input = (EditText) chat.findViewById(R.id.input_message);
		assertEquals("你已被系统禁言", input.getHint().toString());
		input.setText("在吗");
		tap(chat.findViewById(R.id.button_sent));
		assertEquals("你已被系统禁言，如有疑问请联系客服", ShadowToast.getTextOfLatestToast());
		// Because nothing was sent, the SDK has no single conversation with uid 10002, and the
		// lookup returns null.
		assertEquals(null, JMessageClient.getSingleConversation("10002", null));
	}

	/** Holds the voice button down for millis, the test writing the recording the host's recorder does not. */
	void recordVoice(MessageListActivity chat, long millis) throws Exception {
		// The controller receives the press as ACTION_DOWN and the release as ACTION_UP, with the
		// release time set to millis after the press.
		RecordVoiceButtonController button = chat.inputHelper.voiceButton;
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// voiceFile is private, so reflection reads the file chosen by the press. A few bytes are
		// written there so a file exists when the button is released.
		Field file = RecordVoiceButtonController.class.getDeclaredField("voiceFile");
		file.setAccessible(true);
		Files.write(((File) file.get(button)).toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		// A real sleep gives the recording its wall-clock length. With 300 ms nothing arrives, and
		// with 1100 ms a voice message with duration 1 arrives.
		Thread.sleep(millis);
		button.onTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
		settle(300);
	}

	@Test
	public void aCardAVoiceAnImageAndAPhoneExchangeReachThePeerWhosePhoneComesBack() throws Exception {
		logInToMain();
		Intent toLiNa = new Intent(app, MessageListActivity.class).putExtra("extra_longUid", 10002L)
				.putExtra("extra_stringUName", "李娜");
		MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, toLiNa).setup().get();
		settle(500);
		// plugin_switch opens the plugin panel, and the name card is the first of the four
		// messages sent.
		tap(chat.findViewById(R.id.plugin_switch));
		tap(chat.findViewById(R.id.plugin_namecard));
		// voice_switch swaps the text input for the voice button before recording.
		tap(chat.findViewById(R.id.voice_switch));
		recordVoice(chat, 300);
		recordVoice(chat, 1100);
		tap(chat.findViewById(R.id.plugin_switch));
		tap(chat.findViewById(R.id.plugin_take_photo));
		File picked = new File(app.getCacheDir(), "sample.png");
		Files.write(picked.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// The photo action starts an activity for a result. receiveResult answers that Intent with
		// RESULT_OK and the file's Uri, as a camera or picker would.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		tap(chat.findViewById(R.id.phone_exchange));
		settle(300);

		logIn("13800000001", "654321");
		settle(500);
		Conversation fromZhang = JMessageClient.getSingleConversation("10001", null);
		// Four are unread: the card, the 1100 ms voice, the image and the phone-exchange request.
		// The 300 ms press added none.
		assertEquals(4, fromZhang.getUnReadMsgCnt());
		List<Message> received = fromZhang.getMessagesFromNewest(0, 4);
		// getMessagesFromNewest gives the newest first. Reversing puts the messages in send order,
		// so index 0 is the card and index 3 is the phone request.
		Collections.reverse(received);
		assertEquals(CustomMsgType.JMSGCustomMsgType_Card.code, CustomMsgHelper.getCustomMsgType(received.get(0).getContent()));
		assertEquals("张伟", CustomMsgHelper.getCustomMsgBody(received.get(0).getContent()).getString("name"));
		assertEquals(1, ((VoiceContent) received.get(1).getContent()).getDuration());
		// The thumbnail's length of 4 matches the four bytes written to sample.png.
		assertEquals(4, new File(((ImageContent) received.get(2).getContent()).getLocalThumbnailPath()).length());
		assertEquals("13800000000", CustomMsgHelper.getCustomMsgBody(received.get(3).getContent()).getString("contact"));

		Intent toZhang = new Intent(app, MessageListActivity.class).putExtra("extra_longUid", 10001L);
		MessageListActivity herChat = Robolectric.buildActivity(MessageListActivity.class, toZhang).setup().get();
		settle(500);
		// Only the children currently laid out are searched. Each one that has button_positive is
		// tapped, which answers the phone-exchange request.
		for (int i = 0; i < herChat.getListView().getChildCount(); i++) {
			View agree = herChat.getListView().getChildAt(i).findViewById(R.id.button_positive);
			if (agree != null) {
				tap(agree);
			}
		}
		settle(300);
		// Back on the sender's account, the latest message from 10002 must be a received response
		// carrying the peer's contact.
		logIn("13800000000", "123456");
		settle(500);
		Message answer = JMessageClient.getSingleConversation("10002", null).getLatestMessage();
		assertEquals(MessageDirect.receive, answer.getDirect());
		assertEquals(CustomMsgType.JMSGCustomMsgType_PhoneExchangeResponse.code, CustomMsgHelper.getCustomMsgType(answer.getContent()));
		assertEquals("13800000001", CustomMsgHelper.getCustomMsgBody(answer.getContent()).getString("responseContact"));
	}

	@Test
	public void aTextSentReachesThePeersListUnreadAndTheirChat() throws Exception {
		MainActivity main = logInToMain();
		ChatListActivity list = openMessageCentre(main);
		assertEquals(0, row(list, "谁看过我").mUnReadNumber);
		Intent toLiNa = new Intent(app, MessageListActivity.class).putExtra("extra_longUid", 10002L)
				.putExtra("extra_stringUName", "李娜");
		MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, toLiNa).setup().get();
		settle(300);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ad_layout).getVisibility());
		int before = chat.chatAdapter.getCount();
		// The empty send must add nothing: after it and two texts, the adapter has grown by
		// exactly 2.
		send(chat, "");
		send(chat, "你好，李娜");
		send(chat, "样品已寄出");
		assertEquals(before + 2, chat.chatAdapter.getCount());

		logOut(main);
		MainActivity hers = Robolectric.buildActivity(MainActivity.class, logIn("13800000001", "654321")).setup().get();
		ChatListActivity herList = openMessageCentre(hers);
		// Home's badge: the two unread, a system message and a praise.
		assertEquals("4", ((TextView) hers.findViewById(R.id.tab_1_badge)).getText().toString());
		AbstractBaseActivity herHome = (AbstractBaseActivity) hers.getLocalActivityManager().getCurrentActivity();
		// The Home navigation bar's message pointer shows 2, while the tab badge above shows 4.
		assertEquals("2", herHome.getNavigationBarHelper().rightMessagePointer.getText().toString());
		ImChatBean fromZhang = row(herList, "张伟");
		assertEquals(0, row(herList, "新报价").mUnReadNumber);
		assertEquals(1, row(herList, "采购需求").mUnReadNumber);
		assertEquals(2, fromZhang.mUnReadNumber);
		assertEquals("样品已寄出", fromZhang.mLastMsgContent);
		MessageListActivity herChat = Robolectric.buildActivity(MessageListActivity.class, tapRow(herList, fromZhang)).setup().get();
		settle(500);
		// The second-to-last item is the first of the two texts, because the last item is the
		// second text.
		Message first = ((ImMessageBean) herChat.chatAdapter.getItem(herChat.chatAdapter.getCount() - 2)).mJMessageObject;
		assertEquals(MessageDirect.receive, first.getDirect());
		assertEquals("你好，李娜", ((TextContent) first.getContent()).getText());
		// Opening the chat clears the unread count on the same bean object that row() returned
		// before the tap.
		assertEquals(0, fromZhang.mUnReadNumber);

		int rows = herList.adapter.getCount();
		// The long-click listener is called directly with a null view. The dialog's first item
		// removes the conversation both from the SDK and from the list, leaving one row fewer.
		herList.getListView().getOnItemLongClickListener().onItemLongClick(herList.getListView(), null,
				position(herList, fromZhang), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle(500);
		assertEquals(null, JMessageClient.getSingleConversation("10001", null));
		assertEquals(rows - 1, herList.adapter.getCount());
	}
}
