// Stand-in for the JMessage IM SDK's client: a local IM on this device. Users, groups, each user's
// single and group conversations and their messages are kept in memory. Sending stores the
// message, marks it sent and tells the message's send callback and, with a
// ConversationRefreshEvent, the event receivers; it then files a received copy in the peer's
// conversation, or in each other member's for a group, unread unless its user is logged in and in
// that conversation, and posts a MessageEvent when that user is logged in. Answers come on the
// main thread.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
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
import cn.jpush.im.android.api.event.MessageEvent;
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

    /** Every user name the IM has seen; those with a password are registered. */
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<Long, GroupInfo> groups = new HashMap<Long, GroupInfo>();
    /** The conversation the logged-in user has open: a peer's user name or a group id, else null. */
    private static Object entered;
    /** Conversations of each user, by user name. */
    private static final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
    private static UserInfo myInfo;
    private static Handler mainHandler;

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            answer(callback, USER_EXISTS, "user exists");
            return;
        }
        user(userName);
        passwords.put(userName, password);
        answer(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        UserInfo user = users.get(userName);
        if (!passwords.containsKey(userName)) {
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
        entered = null;
    }

    /** Null when nobody is logged in. */
    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    public static synchronized void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo user = passwords.containsKey(userName) ? users.get(userName) : null;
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
        return findSingle(myConversations(), userName, appKeyOrDefault(appKey));
    }

    /** Null when the logged-in user has no such conversation. */
    public static synchronized Conversation getGroupConversation(long groupId) {
        return findGroup(myConversations(), groupId);
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        Conversation conversation = getSingleConversation(userName, appKey);
        return conversation != null && myConversations().remove(conversation);
    }

    public static synchronized boolean deleteGroupConversation(long groupId) {
        Conversation conversation = getGroupConversation(groupId);
        return conversation != null && myConversations().remove(conversation);
    }

    /** Messages arriving in the conversation the logged-in user has entered count as read. */
    public static synchronized void enterSingleConversation(String userName) {
        entered = userName;
    }

    public static synchronized void enterGroupConversation(long groupId) {
        entered = groupId;
    }

    public static synchronized void exitConversation() {
        entered = null;
    }

    /** The IM server's side: a fresh IM, with no users, groups or conversations. */
    public static synchronized void reset() {
        users.clear();
        passwords.clear();
        groups.clear();
        conversations.clear();
        myInfo = null;
        entered = null;
    }

    /**
     * The IM server's side, which the app's server calls: creates or updates the group with its
     * name, owner and members (user names).
     */
    public static synchronized void setGroup(long groupId, String name, String owner, Collection<String> members) {
        List<UserInfo> infos = new ArrayList<UserInfo>();
        for (String member : members) {
            infos.add(user(member));
        }
        group(groupId).set(name, owner, infos);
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
                for (Message received : deliver(message)) {
                    EventBus.getDefault().post(new MessageEvent(received));
                }
            }
        });
    }

    /**
     * Files a received copy of message with each receiver; answers the copies the logged-in user
     * received.
     */
    private static synchronized List<Message> deliver(Message message) {
        List<Message> mine = new ArrayList<Message>();
        UserInfo from = message.getFromUser();
        List<UserInfo> receivers = new ArrayList<UserInfo>();
        if (message.getTargetType() == ConversationType.group) {
            receivers.addAll(((GroupInfo) message.getTargetInfo()).getGroupMembers());
        } else {
            receivers.add((UserInfo) message.getTargetInfo());
        }
        for (UserInfo receiver : receivers) {
            if (receiver == from) {
                continue;
            }
            List<Conversation> list = conversationsOf(receiver.getUserName());
            Conversation conversation;
            Object key;
            if (message.getTargetType() == ConversationType.group) {
                GroupInfo group = (GroupInfo) message.getTargetInfo();
                key = group.getGroupID();
                conversation = findGroup(list, group.getGroupID());
                if (conversation == null) {
                    conversation = new Conversation(ConversationType.group, group, JCoreInterface.getAppKey());
                }
            } else {
                key = from.getUserName();
                conversation = findSingle(list, from.getUserName(), message.getFromAppKey());
                if (conversation == null) {
                    conversation = new Conversation(ConversationType.single, from, message.getFromAppKey());
                }
            }
            if (!list.contains(conversation)) {
                list.add(conversation);
            }
            boolean open = receiver == myInfo && key.equals(entered);
            Message received = conversation.receive(message, open);
            if (receiver == myInfo) {
                mine.add(received);
            }
        }
        return mine;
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
            conversation = new Conversation(ConversationType.single, user(userName), appKeyOrDefault(appKey));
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
            GroupInfo group = group(groupId);
            group.addMember(myInfo);
            conversation = new Conversation(ConversationType.group, group, JCoreInterface.getAppKey());
            myConversations().add(conversation);
        }
        return conversation.createSendMessage(content, myInfo, JCoreInterface.getAppKey());
    }

    /** The logged-in user's own list; an empty, unkept list when nobody is logged in. */
    private static List<Conversation> myConversations() {
        return myInfo == null ? new ArrayList<Conversation>() : conversationsOf(myInfo.getUserName());
    }

    private static List<Conversation> conversationsOf(String userName) {
        List<Conversation> list = conversations.get(userName);
        if (list == null) {
            list = new ArrayList<Conversation>();
            conversations.put(userName, list);
        }
        return list;
    }

    private static Conversation findSingle(List<Conversation> list, String userName, String appKey) {
        for (Conversation conversation : list) {
            if (conversation.getType() == ConversationType.single
                    && ((UserInfo) conversation.getTargetInfo()).getUserName().equals(userName)
                    && appKey.equals(conversation.getTargetAppKey())) {
                return conversation;
            }
        }
        return null;
    }

    private static Conversation findGroup(List<Conversation> list, long groupId) {
        for (Conversation conversation : list) {
            if (conversation.getType() == ConversationType.group
                    && ((GroupInfo) conversation.getTargetInfo()).getGroupID() == groupId) {
                return conversation;
            }
        }
        return null;
    }

    /** The one UserInfo of the user name, known from now on. */
    private static UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(userName);
            users.put(userName, user);
        }
        return user;
    }

    private static GroupInfo group(long groupId) {
        GroupInfo group = groups.get(groupId);
        if (group == null) {
            group = new GroupInfo(groupId);
            groups.put(groupId, group);
        }
        return group;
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
