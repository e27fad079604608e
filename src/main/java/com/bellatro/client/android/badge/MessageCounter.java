package com.bellatro.client.android.badge;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.quadavik.RMTApplication;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 未读消息计数。PushSocketClient fills the counters; the int, long and String fields are kept per
 * uid in the preferences file "counts" + uid.
 */
public final class MessageCounter {
    static final String PREFS_NAME = "counts";

    // The server key each counter is read from is noted where it differs from the field name.
    /** "messageCount", the unread chat messages */
    public int applyCount;
    /** "applyCount" */
    public int pendingApplyCount;
    /** "commentCount" */
    public int bidMessageCount;
    /** "praiseCount" */
    public int chatCount;
    /** "spreadCount" */
    public int cpsCount;
    /** "sysNotifyCount" */
    public int noticeCount;
    /** "GNApplyCount", the pending orders */
    public int orderCount;
    /** "bargainCount" */
    public int reserveCount;
    /** "purchaseCount" */
    public int extraCount;
    /** "purchaseMatchCount" */
    public int purchaseCount;
    public int systemCount;
    public int newBidCount;
    public long cpsLatestTime;
    public long applyLatestTime;
    public long purchaseChanceTime;
    public long newBidTime;
    public String purchaseChanceContent = "";
    public String newBidContent = "";

    /** Per-id counts, keyed by group, app, status and type id. */
    public final HashMap<Integer, Integer> typeCounts = new HashMap<Integer, Integer>();
    public final HashMap<Integer, Integer> groupCounts = new HashMap<Integer, Integer>();
    public final HashMap<Integer, Integer> appCounts = new HashMap<Integer, Integer>();
    public final HashMap<Integer, Integer> statusCounts = new HashMap<Integer, Integer>();

    private int applyGroupCount;
    private long applyGroupUpdateTime;
    /** Number of new groups not yet known locally. */
    private int previousCount;

    private final CallbackRegistry callbacks = new CallbackRegistry();
    private final PushSocketClient syncHelper = new PushSocketClient(this);
    private final ChatClient chatClient = new ChatClient();

    public User getCurrentUser() {
        return BellatroApiService.getDefault().getUser();
    }

    public CallbackRegistry getCallbacks() {
        return callbacks;
    }

    public PushSocketClient getSyncHelper() {
        return syncHelper;
    }

    public ChatClient getChatClient() {
        return chatClient;
    }

    /**
     * Reads the counters stored for uid; counters with no stored value keep theirs.
     */
    public synchronized void loadFromStorage(long uid) {
        SharedPreferences prefs = RMTApplication.appContext.getSharedPreferences(PREFS_NAME + uid, Context.MODE_PRIVATE);
        for (Field field : storedFields()) {
            try {
                if (!prefs.contains(field.getName())) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(this, prefs.getInt(field.getName(), 0));
                } else if (type == long.class) {
                    field.setLong(this, prefs.getLong(field.getName(), 0));
                } else {
                    field.set(this, prefs.getString(field.getName(), ""));
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    public synchronized void saveToStorage(long uid) {
        SharedPreferences.Editor editor = RMTApplication.appContext.getSharedPreferences(PREFS_NAME + uid, Context.MODE_PRIVATE).edit();
        for (Field field : storedFields()) {
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    editor.putInt(field.getName(), field.getInt(this));
                } else if (type == long.class) {
                    editor.putLong(field.getName(), field.getLong(this));
                } else {
                    editor.putString(field.getName(), (String) field.get(this));
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
        editor.commit();
    }

    private static List<Field> storedFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : MessageCounter.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                    && (type == int.class || type == long.class || type == String.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static int get(HashMap<Integer, Integer> counts, int id) {
        Integer count = counts.get(id);
        return count != null ? count : 0;
    }

    public int getStatusCount(int id) {
        return get(statusCounts, id);
    }

    public void putStatusCount(int id, int count) {
        statusCounts.put(id, count);
    }

    /**
     * Unread updates of one bargain: the per-id count the type-7 action pushes raise (type 7 is
     * the bargain counter of the count pushes too), the same as getStatusCount.
     */
    public int getUnreadCount(int bargainId) {
        return getStatusCount(bargainId);
    }

    public int getAppCount(int id) {
        return get(appCounts, id);
    }

    public void putAppCount(int id, int count) {
        appCounts.put(id, count);
    }

    public int getGroupCount(int id) {
        return get(groupCounts, id);
    }

    public void putGroupCount(int id, int count) {
        groupCounts.put(id, count);
    }

    public int getTypeCount(int id) {
        return get(typeCounts, id);
    }

    /**
     * New bids on one purchase.
     */
    public int getNewBidCount(int purchaseId) { return getAppCount(purchaseId); }

    public HashMap<Integer, Integer> getMessageCache() {
        return typeCounts;
    }

    /**
     * The server's "messageCount" and the messages the local IM holds unread.
     */
    public int getChatUnreadCount() {
        return applyCount + chatClient.getUnreadCount();
    }

    public void setUnreadMessageCount(int count) {
        applyCount = count;
    }

    public int getPendingApplyCount() {
        return pendingApplyCount;
    }

    public void setUnreadNoticeCount(int count) {
        pendingApplyCount = count;
    }

    /**
     * Lowers the pending requests by the number just handled.
     */
    public void refreshMessageCount(int handled) {
        pendingApplyCount = Math.max(0, pendingApplyCount - handled);
    }

    public int getBidMessageCount() {
        return bidMessageCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getCpsCount() {
        return cpsCount;
    }

    public int getSystemMessageCount() {
        return noticeCount;
    }

    public void setSystemMessageCount(int count) {
        noticeCount = count;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int count) {
        systemCount = count;
    }

    public int getNewBidCount() {
        return newBidCount;
    }

    public void setNewBidCount(int count) {
        newBidCount = count;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(int count) {
        purchaseCount = count;
    }

    public int getPendingCount() {
        return orderCount;
    }

    public void updatePendingCount(int count) {
        orderCount = count;
    }

    public int getApplyGroupCount() {
        return applyGroupCount;
    }

    public int getGroupApplyUndoCount() { return getApplyGroupCount(); }

    public void setApplyGroupCount(int count) {
        applyGroupCount = count;
    }

    public long getGroupApplyLastTime() {
        return applyGroupUpdateTime;
    }

    public void setApplyGroupUpdateTime(long time) {
        applyGroupUpdateTime = time;
    }

    /**
     * Stores the new-group count and returns the one it replaces.
     */
    public int swapPreviousCount(int count) {
        int previous = previousCount;
        previousCount = count;
        return previous;
    }

    public int getPreviousCount() {
        return previousCount;
    }

    /** The hot groups' red dot: the new groups not yet known locally, as getPreviousCount. */
    public int getHotGroupsUnreadCount() {
        return getPreviousCount();
    }

    /**
     * The current user's session in the local IM. A message that arrives counts as a chat
     * increment for the count listeners.
     */
    public final class ChatClient {

        /**
         * Unread messages of the conversations of the IM's logged-in user.
         */
        public int getUnreadCount() {
            int count = 0;
            if (isConnected()) {
                for (Conversation conversation : JMessageClient.getConversationList()) {
                    count += conversation.getUnReadMsgCnt();
                }
            }
            return count;
        }

        public void onEvent(MessageEvent event) {
            callbacks.notifySocketMessage(0, 'B', "1");
        }

        /**
         * True when the local IM is logged in as the current user.
         */
        public boolean isConnected() {
            UserInfo info = JMessageClient.getMyInfo();
            return info != null && ImSessionHelper.toUserName(getCurrentUser().uid).equalsIgnoreCase(info.getUserName());
        }

        /**
         * Logs in as the current user; an unknown user is registered first, as ChatHelper does.
         */
        public void connect() {
            long uid = getCurrentUser().uid;
            final String userName = ImSessionHelper.toUserName(uid);
            final String password = ImSessionHelper.toRawUserId(uid);
            final BasicCallback logged = new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    LogUtils.i("rmt_chat", "im login: " + status + " " + desc);
                    JMessageClient.registerEventReceiver(ChatClient.this);
                }
            };
            JMessageClient.login(userName, password, new BasicCallback() {
                @Override
                public void gotResult(int status, String desc) {
                    if (status == 0) {
                        logged.gotResult(status, desc);
                    } else {
                        JMessageClient.register(userName, password, new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                if (status == 0) {
                                    JMessageClient.login(userName, password, logged);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
