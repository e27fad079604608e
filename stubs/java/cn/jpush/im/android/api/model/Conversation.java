// Stand-in for the JMessage IM SDK: a single or group conversation and its messages, in memory.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {

    private final ConversationType type;
    private final Object targetInfo;
    private final String targetAppKey;
    /** Oldest first. */
    private final List<Message> messages = new ArrayList<Message>();
    private int unread;

    /** targetInfo is the peer's UserInfo for a single conversation, the GroupInfo for a group. */
    public Conversation(ConversationType type, Object targetInfo, String targetAppKey) {
        this.type = type;
        this.targetInfo = targetInfo;
        this.targetAppKey = targetAppKey;
    }

    public ConversationType getType() {
        return type;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** Adds a new message from fromUser at the end of this conversation. */
    public synchronized Message createSendMessage(MessageContent content, UserInfo fromUser, String fromAppKey) {
        Message message = new Message(this, content, fromUser, fromAppKey, MessageDirect.send);
        messages.add(message);
        return message;
    }

    /** Files a copy of sent as received here; it counts as unread unless read is set. */
    public synchronized Message receive(Message sent, boolean read) {
        Message message = new Message(this, sent.getContent().copy(), sent.getFromUser(), sent.getFromAppKey(),
                MessageDirect.receive);
        messages.add(message);
        if (!read) {
            unread++;
        }
        return message;
    }

    /** Messages received since the conversation was last read. */
    public synchronized int getUnReadMsgCnt() {
        return unread;
    }

    public synchronized void resetUnreadCount() {
        unread = 0;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Text of the latest message when it is a text message, else empty. */
    public String getLatestText() {
        Message latest = getLatestMessage();
        if (latest != null && latest.getContent() instanceof TextContent) {
            return ((TextContent) latest.getContent()).getText();
        }
        return "";
    }

    /** Oldest first. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<Message>();
        for (int i = messages.size() - 1 - offset; i >= 0 && page.size() < limit; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    public synchronized Message getMessage(int id) {
        for (Message message : messages) {
            if (message.getId() == id) {
                return message;
            }
        }
        return null;
    }

    public synchronized boolean deleteMessage(int id) {
        Message message = getMessage(id);
        return message != null && messages.remove(message);
    }

    /** False when the message is not in this conversation. */
    public synchronized boolean updateMessageExtra(Message message, String key, boolean value) {
        if (message == null || !messages.contains(message)) {
            return false;
        }
        message.getContent().setBooleanExtra(key, value);
        return true;
    }
}
