package com.bellatro.client.android.jmessage.chat.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImGroupBean;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImMessageBean;
import com.bellatro.client.android.jmessage.chat.app.AbstractMessageListActivity;
import com.bellatro.client.android.jmessage.chat.app.MessageListActivity;
import com.bellatro.client.android.jmessage.chat.app.group.GroupIntroInfoActivity;
import com.bellatro.client.android.jmessage.chat.app.group.InviteGroupMemberListActivity;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 即时通讯会话工具：用户名与uid的转换、发送消息、自定义消息、会话已读等。
 *
 * The IM user name of a user is the plain uid, and so is the IM password.
 */
public final class ImSessionHelper {

    /** Lets callers reach the static CustomMsgHelper through an instance. */
    public static final CustomMsgHelper customMsgHelper = new CustomMsgHelper();

    /** "viewer:uid" of the profiles already requested by ensureUserInfoLoaded (each account has its own cache). */
    private static final Set<String> requestedUids = new HashSet<String>();

    private ImSessionHelper() {
    }

    /*
     *  - - - - - - - - -  app variant - - - - - - - - -
     */

    /** This build is the QuadaVik app. */
    public static boolean isQuadaVikApp() {
        return true;
    }

    public static boolean isDdCarApp() {
        return false;
    }

    public static boolean isDdZhaobuApp() {
        return false;
    }

    public static boolean isOrangeThemeApp() {
        return false;
    }

    /** Answers keep their payload under "Result". */
    public static boolean isResultWrappedApp() {
        return isQuadaVikApp();
    }

    /** Group info may sit one level down, under "group". */
    public static boolean isGroupWrapped() {
        return isQuadaVikApp();
    }

    /** DdCar shows no group member notices at all. */
    public static boolean shouldHideGroupMemberEvents() {
        return isDdCarApp();
    }

    /** QuadaVik hides only the member-exit notices. */
    public static boolean shouldHideExitEvents() {
        return isQuadaVikApp();
    }

    /** Names fall back to the account where no other name is set. */
    public static boolean isFallbackNameEnabled() {
        return isDdZhaobuApp();
    }

    /*
     *  - - - - - - - - -  user names - - - - - - - - -
     */

    public static String toUserName(long uid) {
        return String.valueOf(uid);
    }

    /** -1 when the user name is not a uid. */
    public static long toUserId(String userName) {
        try {
            return Long.parseLong(userName);
        } catch (Exception e) {
            return -1L;
        }
    }

    /** The IM password of the user. */
    public static String toRawUserId(long uid) {
        return String.valueOf(uid);
    }

    /** Conversations with no app key of their own are filed under this device's app key. */
    public static String getAppKeyForUser(long uid, String appKey) {
        return StringUtils.isNotEmpty(appKey) ? appKey : JCoreInterface.getAppKey();
    }

    /*
     *  - - - - - - - - -  sending - - - - - - - - -
     */

    /** Null when the IM is not logged in. */
    public static Message createTextMessage(long uid, String appKey, String text) {
        return JMessageClient.createSingleTextMessage(toUserName(uid), appKey, text);
    }

    /**
     * Sends the message. With an activity, the row is added to its list at once and the list is
     * refreshed when the send ends; a message that went out also syncs the message quota.
     */
    public static void sendMessage(final AbstractMessageListActivity activity, final Message message) {
        if (message == null) {
            return;
        }
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (activity != null && activity.chatAdapter != null) {
                    if (status == 0 && activity.friendController != null) {
                        activity.friendController.syncQuota();
                    }
                    activity.chatAdapter.notifyDataSetChanged();
                }
            }
        });
        if (activity != null && activity.chatAdapter != null) {
            activity.chatAdapter.addItem(new ImMessageBean(activity, message, BellatroApiService.getDefault().getUser()));
            activity.chatAdapter.notifyDataSetChanged();
            activity.chatAdapter.scrollToBottom();
        }
        JMessageClient.sendMessage(message);
    }

    /**
     * Sends the quote the chat screen was opened with, once, before what the user sends.
     */
    public static void sendPendingMessages(AbstractMessageListActivity activity, long uid, long groupId) {
        if (activity == null) {
            return;
        }
        JSONObject bidQuote = JSONUtils.newJSONObject(activity.bidQuoteJson);
        activity.bidQuoteJson = null;
        if (JSONUtils.isNotEmpty(bidQuote)) {
            sendCustomMessage(activity, uid, groupId, "[链接]" + bidQuote.optString("bidProductName"),
                    CustomMsgType.JMSGCustomMsgType_BidQuote.code, bidQuote);
        }
        JSONObject browseQuote = JSONUtils.newJSONObject(activity.browseQuoteJson);
        activity.browseQuoteJson = null;
        if (JSONUtils.isNotEmpty(browseQuote)) {
            sendCustomMessage(activity, uid, groupId, "[链接]" + browseQuote.optString("bidProductName"),
                    CustomMsgType.JMSGCustomMsgType_BrowseQuote.code, browseQuote);
        }
    }

    /** 发送名片 */
    public static void sendNameCard(AbstractMessageListActivity activity, User user, long uid, long groupId) {
        JSONObject card = new JSONObject();
        try {
            card.put("uid", user.uid);
            card.put("avatar", user.avatar);
            card.put("name", user.chineseName);
            card.put("chineseName", user.chineseName);
            card.put("tel", user.mobilePhone);
            card.put("company", user.company);
            card.put("job", user.job);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCustomMessage(activity, uid, groupId, "[名片]" + user.chineseName, CustomMsgType.JMSGCustomMsgType_Card.code, card);
    }

    /** 请求交换手机号或微信号：对方同意时回复他的号码 (ChatMessageAdapter.respondExchangeRequest) */
    public static void sendExchangeRequest(AbstractMessageListActivity activity, User user, long uid, boolean phone) {
        JSONObject body = new JSONObject();
        try {
            body.put("contact", phone ? user.getPhone() : user.getWeChat());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCustomMessage(activity, uid, 0, activity.getString(phone ? R.string.jmessage_chat_text_request_exchange_phone
                : R.string.jmessage_chat_text_request_exchange_wechat), phone ? CustomMsgType.JMSGCustomMsgType_PhoneExchangeRequest.code
                : CustomMsgType.JMSGCustomMsgType_WeiXinExchangeRequest.code, body);
    }

    /** 好友请求通过后，给对方发送名片 */
    public static void onFriendAccepted(AbstractMessageListActivity activity, User user, long uid, long groupId) {
        sendNameCard(activity, user, uid, groupId);
    }

    /** 发送对采购感兴趣的报价 */
    public static void sendBidInterest(AbstractMessageListActivity activity, JSONObject bidInterest, long uid, long groupId) {
        if (JSONUtils.isNotEmpty(bidInterest)) {
            sendCustomMessage(activity, uid, groupId, "[链接]" + bidInterest.optString("productName"),
                    CustomMsgType.JMSGCustomMsgType_BidInterest.code, bidInterest);
        }
    }

    /** 发送商品链接 */
    public static void sendProductLink(AbstractMessageListActivity activity, JSONObject product, long uid, long groupId) {
        if (JSONUtils.isNotEmpty(product)) {
            sendCustomMessage(activity, uid, groupId, "[链接]" + product.optString("productName"),
                    CustomMsgType.JMSGCustomMsgType_BrowseProduct.code, product);
        }
    }

    /** A product as the server lists it ("id", "UID", "name", "price", "url", …) as a product link body. */
    public static JSONObject buildProductJson(JSONObject product) {
        JSONObject body = new JSONObject();
        try {
            body.put("productId", product.optInt("id"));
            body.put("productUserId", product.optLong("UID"));
            body.put("productName", product.optString("name"));
            body.put("productPrice", product.optDouble("price", 0d));
            body.put("salesArea", product.optString("salesArea"));
            body.put("productImageUrl", product.optString("url"));
            body.put("supportUnit", product.optString("supportUnit"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    private static void sendCustomMessage(AbstractMessageListActivity activity, long uid, long groupId, String text,
            int type, JSONObject body) {
        Message message;
        if (groupId > 0) {
            message = JMessageClient.createGroupTextMessage(groupId, text);
        } else {
            message = createTextMessage(uid, activity != null ? activity.getAppKey() : null, text);
        }
        CustomMsgHelper.setCustomMsg(message, type, body);
        sendMessage(activity, message);
    }

    /*
     *  - - - - - - - - -  conversations - - - - - - - - -
     */

    /** 会话标记为已读 */
    public static void markConversationRead(Context context, long uid, long groupId, String appKey) {
        Conversation conversation = groupId > 0 ? JMessageClient.getGroupConversation(groupId)
                : JMessageClient.getSingleConversation(toUserName(uid), appKey);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
    }

    /** Uids of the peers of the single conversations. */
    public static List<Long> getChatUserIds() {
        List<Long> uids = new ArrayList<Long>();
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if (conversation.getType() == ConversationType.single) {
                long uid = toUserId(((UserInfo) conversation.getTargetInfo()).getUserName());
                if (uid != 0 && uid != -1 && !uids.contains(uid)) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    /**
     * Starts loading the profiles of the chat users, whose answer the callback hears of. False:
     * the caller need not wait for it, since its list loads from the IM at once.
     */
    public static boolean init(Activity activity, LoadCallback<JSONObject> callback) {
        ChatHelper.syncChatUserProfiles(activity, callback);
        return false;
    }

    /** 登录后静默同步会话用户信息 */
    public static void syncMyInfo(Context context) {
        ChatHelper.syncChatUserProfiles(context, null);
    }

    /**
     * Requests the profile of a user not in the user cache, once; the answer goes to the cache,
     * which tells the screens.
     */
    public static void ensureUserInfoLoaded(UserProfile profile, long uid, String nickname) {
        if (profile != null || uid == 0 || uid == -1) {
            return;
        }
        synchronized (requestedUids) {
            if (!requestedUids.add(BellatroApiService.getDefault().getUser().uid + ":" + uid)) {
                return;
            }
        }
        BellatroApiService.getDefault().findUserContact(uid, null, null);
    }

    /** Text of a group member notice. */
    public static String buildEventNotificationText(EventNotificationContent content) {
        switch (content.getEventNotificationType()) {
        case group_member_added:
            return "新成员加入群聊";
        case group_member_exit:
            return "有成员退出群聊";
        case group_member_removed:
            return "有成员被移出群聊";
        default:
            return "";
        }
    }

    /**
     * Opens the group's chat. An invitation to a group the user is not in opens the group's page
     * instead, where the user can apply to join.
     */
    public static void openGroupChat(long groupId, ImMessageBean invite, long myUid, AbstractBaseActivity activity) {
        if (groupId == 0 || groupId == -1) {
            return;
        }
        ImGroupBean group = TempImGroupInfoCache.getGroup(groupId);
        Intent intent;
        if (invite != null && (group == null || !group.isMember(myUid))) {
            intent = new Intent(activity, GroupIntroInfoActivity.class);
            intent.putExtra("extra_intGroupId", groupId);
        } else {
            intent = new Intent(activity, MessageListActivity.class);
            intent.putExtra("extra_longGroupId", groupId);
            intent.putExtra("extra_stringGroupName", group != null ? group.mGroupName : "");
        }
        activity.startActivity(intent);
    }

    /** 邀请好友入群 */
    public static void startInviteGroupMember(long groupId, AbstractBaseActivity activity) {
        Intent intent = new Intent(activity, InviteGroupMemberListActivity.class);
        intent.putExtra("extra_longGroupId", groupId);
        activity.startActivity(intent);
    }

    /*
     *  - - - - - - - - -  push - - - - - - - - -
     */

    /**
     * Push goes by the logged-in user's IM user name and the tags of TagHelper; after logout the
     * alias is cleared and the IM is left.
     */
    public static void updateJPushAliasAndTags(Context context) {
        User user = BellatroApiService.getDefault().getUser();
        Set<String> tags = ChatHelper.TagHelper.buildTagSet((Application) context.getApplicationContext());
        if (user.isLoggedIn()) {
            JPushInterface.setAliasAndTags(context, toUserName(user.uid), tags);
        } else {
            JPushInterface.setAliasAndTags(context, "", tags);
            JMessageClient.logout();
        }
    }

    /**
     * IM commands carried by a push custom message. No code of the app names such a command:
     * MyJPushReceiver itself reads the counters and the accepted-friend notice a custom message
     * carries, so nothing is left to do here.
     */
    public static void handleCustomCommand(Context context, String json) {
    }

    /**
     * 自定义消息：类型和内容放在文本消息的扩展字段里
     */
    public static class CustomMsgHelper {

        private static final String KEY_TYPE = "customMsgType";
        private static final String KEY_BODY = "customMsgBody";

        /** JMSGCustomMsgType_None for plain messages. */
        public static int getCustomMsgType(MessageContent content) {
            Number type = content != null ? content.getNumberExtra(KEY_TYPE) : null;
            return type != null ? type.intValue() : CustomMsgType.JMSGCustomMsgType_None.code;
        }

        /** Never null; empty for plain messages. */
        public static JSONObject getCustomMsgBody(MessageContent content) {
            JSONObject body = JSONUtils.newJSONObject(content != null ? content.getStringExtra(KEY_BODY) : null);
            return body != null ? body : new JSONObject();
        }

        public static void setCustomMsg(Message message, int type, JSONObject body) {
            if (message == null) {
                return;
            }
            message.getContent().setNumberExtra(KEY_TYPE, type);
            message.getContent().setStringExtra(KEY_BODY, String.valueOf(body != null ? body : new JSONObject()));
        }
    }
}
