/*
 * Shows an image from a JMessage chat. The intent names either a group conversation by id, or a
 * single conversation by user name and app key, plus a message id. The message is looked up in
 * that conversation, and if its content is an image, its local thumbnail file is decoded into the
 * screen's ImageView.
 */
package com.bellatro.client.android.jmessage.chat.app;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * 查看聊天图片
 */
public class BrowserJMessageImageContentActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jmessage_chat_browser_image_content);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.jmessage_chat_text_image);
		getNavigationBarHelper().showBackButton();

		String userName = getIntent().getStringExtra("extra_jmessage_singleConversationUsername");
		long groupId = getIntent().getLongExtra("extra_jmessage_groupConversationGroupId", 0L);
		int messageId = getIntent().getIntExtra("extra_jmessage_messageId", 0);
		String appKey = getIntent().getStringExtra("extra_stringAppKeyForSingleConversation");

		// A group id above 0 wins; with the default of 0 the single conversation is used instead.
		// A missing conversation or message leaves the image empty.
		Conversation conversation = groupId > 0 ? JMessageClient.getGroupConversation(groupId)
				: JMessageClient.getSingleConversation(userName, appKey);
		Message message = conversation != null ? conversation.getMessage(messageId) : null;
		if (message != null && message.getContent() instanceof ImageContent) {
			// Only the local thumbnail is shown, and when it has no path the view stays empty.
			String path = ((ImageContent) message.getContent()).getLocalThumbnailPath();
			if (path != null) {
				((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(path));
			}
		}
	}
}
