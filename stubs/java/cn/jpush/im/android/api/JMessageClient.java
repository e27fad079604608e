// Stand-in for the JMessage IM SDK's client: a local IM on this device. Users, each user's single
// and group conversations and their messages are kept in memory. Sending stores the message,
// marks it sent and tells the message's send callback and, with a ConversationRefreshEvent, the
// event receivers. Answers come on the main thread.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    /** Status codes of the answers; 0 is success. */
    private static final int USER_NOT_FOUND = 1;
    private static final int WRONG_PASSWORD = 2;
    private static final int USER_EXISTS = 3;
    private static final int NOT_LOGGED_IN = 4;
    private static final int GROUP_NOT_FOUND = 5;

    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static final Map<String, String> passwords = new HashMap<String, String>();
    /** Conversations of each user, by user name. */
    private static final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
    private static UserInfo myInfo;
    private static Handler mainHandler;

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (users.containsKey(userName)) {
            answer(callback, USER_EXISTS, "user exists");
            return;
        }
        users.put(userName, new UserInfo(userName));
        passwords.put(userName, password);
        answer(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        UserInfo user = users.get(userName);
        if (user == null) {
            answer(callback, USER_NOT_FOUND, "user not found");
        } else if (!TextUtils.equals(passwords.get(userName), password)) {
            answer(callback, WRONG_PASSWORD, "wrong password");
        } else {
            myInfo = user;
            answer(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    /** Null when nobody is logged in. */
    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo user = users.get(userName);
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.gotResult(USER_NOT_FOUND, "user not found", null);
                } else {
                    callback.gotResult(0, "Success", user);
                }
            }
        });
    }

    /** The logged-in user's conversations, the one with the newest message first. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<Conversation>(myConversations());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    /** Null when the logged-in user has no such conversation. */
    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        String key = appKeyOrDefault(appKey);
        for (Conversation conversation : myConversations()) {
            if (conversation.getType() == ConversationType.single
                    && ((UserInfo) conversation.getTargetInfo()).getUserName().equals(userName)
                    && key.equals(conversation.getTargetAppKey())) {
                return conversation;
            }
        }
        return null;
    }

    /** Null when the logged-in user has no such conversation. */
    public static synchronized Conversation getGroupConversation(long groupId) {
        for (Conversation conversation : myConversations()) {
            if (conversation.getType() == ConversationType.group
                    && ((GroupInfo) conversation.getTargetInfo()).getGroupID() == groupId) {
                return conversation;
            }
        }
        return null;
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        Conversation conversation = getSingleConversation(userName, appKey);
        return conversation != null && myConversations().remove(conversation);
    }

    public static synchronized boolean deleteGroupConversation(long groupId) {
        Conversation conversation = getGroupConversation(groupId);
        return conversation != null && myConversations().remove(conversation);
    }

    /**
     * Entering and leaving a conversation only matter for notices of arriving messages, and none
     * arrive on this device.
     */
    public static void enterSingleConversation(String userName) {
    }

    public static void enterGroupConversation(long groupId) {
    }

    public static void exitConversation() {
    }

    /** Takes the logged-in user out of the group's members; the conversation stays. */
    public static synchronized void exitGroup(long groupId, BasicCallback callback) {
        Conversation conversation = getGroupConversation(groupId);
        if (conversation == null) {
            answer(callback, GROUP_NOT_FOUND, "group not found");
            return;
        }
        ((GroupInfo) conversation.getTargetInfo()).removeMember(myInfo);
        answer(callback, 0, "Success");
    }

    /** A new message in the conversation with userName (created if need be); null when nobody is logged in. */
    public static synchronized Message createSingleTextMessage(String userName, String appKey, String text) {
        return createSingleMessage(userName, appKey, new TextContent(text));
    }

    public static synchronized Message createSingleImageMessage(String userName, String appKey, File file)
            throws FileNotFoundException {
        return createSingleMessage(userName, appKey, new ImageContent(file));
    }

    /** A new message in the group's conversation (created if need be); null when nobody is logged in. */
    public static synchronized Message createGroupTextMessage(long groupId, String text) {
        return createGroupMessage(groupId, new TextContent(text));
    }

    public static synchronized Message createGroupImageMessage(long groupId, File file) throws FileNotFoundException {
        return createGroupMessage(groupId, new ImageContent(file));
    }

    /** A voice message of the recorded file, duration in seconds. */
    public static synchronized Message createSingleVoiceMessage(String userName, String appKey, File file, int duration)
            throws FileNotFoundException {
        return createSingleMessage(userName, appKey, new VoiceContent(file, duration));
    }

    public static synchronized Message createGroupVoiceMessage(long groupId, File file, int duration)
            throws FileNotFoundException {
        return createGroupMessage(groupId, new VoiceContent(file, duration));
    }

    /**
     * Delivers the message: it is stored already, so it goes to send_going now and to send_success
     * on the main thread, when its sender is still the logged-in user, else to send_fail.
     */
    public static void sendMessage(final Message message) {
        final boolean senderLoggedIn;
        synchronized (JMessageClient.class) {
            senderLoggedIn = myInfo != null && myInfo == message.getFromUser();
        }
        message.setStatus(MessageStatus.send_going);
        post(new Runnable() {
            @Override
            public void run() {
                if (!senderLoggedIn) {
                    message.sendComplete(NOT_LOGGED_IN, "not logged in");
                    return;
                }
                message.sendComplete(0, "Success");
                Conversation conversation = message.getTargetType() == ConversationType.group
                        ? getGroupConversation(((GroupInfo) message.getTargetInfo()).getGroupID())
                        : getSingleConversation(((UserInfo) message.getTargetInfo()).getUserName(), message.getTargetAppKey());
                EventBus.getDefault().post(new ConversationRefreshEvent(conversation));
            }
        });
    }

    /** Receivers get the IM's events and the app's own on the default bus. */
    public static synchronized void registerEventReceiver(Object receiver) {
        if (!EventBus.getDefault().isRegistered(receiver)) {
            EventBus.getDefault().register(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        if (EventBus.getDefault().isRegistered(receiver)) {
            EventBus.getDefault().unregister(receiver);
        }
    }

    private static Message createSingleMessage(String userName, String appKey, MessageContent content) {
        if (myInfo == null) {
            return null;
        }
        Conversation conversation = getSingleConversation(userName, appKey);
        if (conversation == null) {
            UserInfo peer = users.containsKey(userName) ? users.get(userName) : new UserInfo(userName);
            conversation = new Conversation(ConversationType.single, peer, appKeyOrDefault(appKey));
            myConversations().add(conversation);
        }
        return conversation.createSendMessage(content, myInfo, JCoreInterface.getAppKey());
    }

    private static Message createGroupMessage(long groupId, MessageContent content) {
        if (myInfo == null) {
            return null;
        }
        Conversation conversation = getGroupConversation(groupId);
        if (conversation == null) {
            GroupInfo group = new GroupInfo(groupId);
            group.addMember(myInfo);
            conversation = new Conversation(ConversationType.group, group, JCoreInterface.getAppKey());
            myConversations().add(conversation);
        }
        return conversation.createSendMessage(content, myInfo, JCoreInterface.getAppKey());
    }

    /** The logged-in user's own list; an empty, unkept list when nobody is logged in. */
    private static List<Conversation> myConversations() {
        if (myInfo == null) {
            return new ArrayList<Conversation>();
        }
        List<Conversation> list = conversations.get(myInfo.getUserName());
        if (list == null) {
            list = new ArrayList<Conversation>();
            conversations.put(myInfo.getUserName(), list);
        }
        return list;
    }

    private static String appKeyOrDefault(String appKey) {
        return TextUtils.isEmpty(appKey) ? JCoreInterface.getAppKey() : appKey;
    }

    private static long lastTime(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getCreateTime();
    }

    private static void answer(final BasicCallback callback, final int status, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(status, desc);
            }
        });
    }

    private static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
