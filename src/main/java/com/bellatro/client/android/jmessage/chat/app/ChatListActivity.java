package com.bellatro.client.android.jmessage.chat.app;

/**
 * 会话列表页面
 */
public class ChatListActivity extends AbstractChatListActivity {
}
