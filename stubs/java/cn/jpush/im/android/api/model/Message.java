// Stand-in for the JMessage IM SDK: a message of a conversation, sent by its user or received.
package cn.jpush.im.android.api.model;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final Conversation conversation;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final String fromAppKey;
    private final MessageDirect direct;
    private final long createTime = System.currentTimeMillis();
    private volatile MessageStatus status = MessageStatus.created;
    private BasicCallback sendCompleteCallback;

    /** A message fromUser sends (direct send) or that arrived from fromUser (direct receive). */
    Message(Conversation conversation, MessageContent content, UserInfo fromUser, String fromAppKey, MessageDirect direct) {
        this.conversation = conversation;
        this.content = content;
        this.fromUser = fromUser;
        this.fromAppKey = fromAppKey;
        this.direct = direct;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public ConversationType getTargetType() {
        return conversation.getType();
    }

    /** The UserInfo of a single conversation's peer or the GroupInfo of a group. */
    public Object getTargetInfo() {
        return conversation.getTargetInfo();
    }

    public String getTargetAppKey() {
        return conversation.getTargetAppKey();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromAppKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public synchronized void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public synchronized boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /** Sets the outcome of a send and tells the send callback, if there is one. */
    public void sendComplete(int code, String desc) {
        BasicCallback callback;
        synchronized (this) {
            status = code == 0 ? MessageStatus.send_success : MessageStatus.send_fail;
            callback = sendCompleteCallback;
        }
        if (callback != null) {
            callback.gotResult(code, desc);
        }
    }
}
