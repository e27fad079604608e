/*
 * Converts JMessage SDK messages into row beans for a chat list adapter. The message constructor
 * works out the sender's display label, a group role mark, the text to show and a numeric
 * mViewType. Any message left at -1 becomes a "cannot support" text row: 13 when received, 12
 * otherwise. createMessageList walks the messages in order and builds one bean per message. It
 * inserts extra text-only beans: time separators (type 22), a once-per-day not-friend tip, and
 * contact lines after agreed phone or WeChat exchange replies. It also deletes some
 * event-notification messages from the conversation it resolves from the first message.
 */
package com.bellatro.client.android.jmessage.chat.adapter.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.db.TempImGroupInfoCache;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.jmessage.chat.message.CustomMsgType;
import com.bellatro.client.android.jmessage.chat.message.SmileyParser;
import com.bellatro.client.android.jmessage.chat.span.CopyTextSpan;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * IM消息bean对象
 *
 */
public class ImMessageBean extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = -3677503926960679956L;

    /**
     * Label shown above a message: the name, plus "-company" when both are non-empty, or the
     * company alone when the name is empty. The message constructor never leaves it null.
     */
    public String mShowUserNameCompany;
    /**
     * Role text shown next to a group sender. It is empty unless the cached group marks the sender
     * as owner or manager.
     */
    public String mShowGroupChatMark;
    public String mUserCompany;
    public String mUserName;
    public String mAvatar;
    /**
     * Layout selector read by the adapter. Examples: 0/1 received/sent text, 8 event notification,
     * 12 text-only row, 13 unsupported received message, 22 time separator.
     */
    public int mViewType;
    /**
     * Sender's numeric id. For received messages it is derived from the JMessage user name, and -1
     * or 0 is treated as unresolved.
     */
    public long mUid;

    /**
     * Source SDK message. It stays null for text-only beans such as separators and tips, and
     * createMessageList checks for that before use.
     */
    public Message mJMessageObject;
    public SpannableString mMessageContentSpannableString;
    /**
     * Custom subtype code read from text-message extras. It stays 0 for ordinary text and non-text
     * messages.
     */
    public int mCustomMsgTypeFromMsgBodyExtras;

    /**
     * Plain text behind mMessageContentSpannableString. createMessageList reads it directly, both
     * to detect empty notifications and to place copy spans.
     */
    private String mMessageContent;

    public ImMessageBean() {
    }

    /**
     * 文本消息
     */
    public ImMessageBean(String text) {
        // Text-only beans are used for inserted rows; callers may overwrite mViewType afterwards,
        // as createMessageList does with 22 for time separators.
        this(text, 12);
    }

    /**
     * 文本消息, viewType 参数不使用
     */
    public ImMessageBean(String text, int viewType) {
        mMessageContent = text;
        mMessageContentSpannableString = new SpannableString(mMessageContent);

        mViewType = 12;
    }

    /**
     * senderUser supplies the identity only when the message direction is send, and it is
     * dereferenced there without a null check. Received messages take their identity from the
     * cache by uid instead.
     */
    public ImMessageBean(Context context, Message msg, UserProfile senderUser) {
        mJMessageObject = msg;

        final MessageContent mjContent = msg.getContent();
        if (mjContent instanceof TextContent) {
            mMessageContent = ((TextContent) mjContent).getText();
            // Only text content fills the text here. Other content leaves it null until the
            // event-notification or fallback branches set it.
            mMessageContentSpannableString = SmileyParser.buildSmileyText(context, mMessageContent);
        }

        // Direction decides both where the identity comes from and which number of each
        // sent/received view-type pair is chosen below.
        boolean messageFromSelf = msg.getDirect().equals(MessageDirect.send);
        if (!messageFromSelf) {
            mUid = ImSessionHelper.toUserId(msg.getFromUser().getUserName());
            UserProfile sender = null;
            // With an unresolved uid (-1 or 0) no cache lookup happens and no name is set, so the
            // label ends up as "".
            if (mUid != -1 && mUid != 0) {
                sender = ChatHelper.loadCachedUser(mUid);
                String jpushNickname = msg.getFromUser().getNickname();
                if (jpushNickname == null) {
                    jpushNickname = "";
                }
                // The SDK nickname, or "" when null, is only a provisional name; a cached profile
                // below replaces it.
                mUserName = jpushNickname;

                // Runs with whatever the cache returned, null included, together with the SDK
                // nickname.
                ImSessionHelper.ensureUserInfoLoaded(sender, mUid, jpushNickname);
            }
            if (sender != null) {
                // mAvatar is filled from getNickname() and mUserName from getAvatar(), and the
                // label below is built from this mUserName.
                mAvatar = sender.getNickname();
                mUserName = sender.getAvatar();
                mUserCompany = sender.getCompany();
                mShowUserNameCompany = mUserName;
                // Example: name "Li" with company "ACME" gives "Li-ACME"; an empty name with
                // "ACME" gives "ACME" through the next check; both empty leaves it empty.
                if (StringUtils.isNotEmpty(mShowUserNameCompany) && StringUtils.isNotEmpty(sender.getCompany())) {
                    mShowUserNameCompany += "-" + sender.getCompany();
                }
                if (StringUtils.isEmpty(mShowUserNameCompany) && StringUtils.isNotEmpty(sender.getCompany())) {
                    mShowUserNameCompany = sender.getCompany();
                }

                //群成员显示是否是群主或者管理员的标识
                ConversationType convType = msg.getTargetType();
                if (convType == ConversationType.group) {
                    // The cast to GroupInfo relies on the group target type. Roles come from the
                    // local temporary cache, so a missing entry leaves the mark null, and it
                    // becomes "" below.
                    ImGroupBean group = TempImGroupInfoCache.getGroup(((GroupInfo)msg.getTargetInfo()).getGroupID());
                    if (group != null) {
                        if (group.isOwner(mUid)) {
                            mShowGroupChatMark = "群主"; //群主
                        } else if (group.isManager(mUid)) {
                            mShowGroupChatMark = "管理员"; //管理员
                        } else {
                            mShowGroupChatMark = "";
                        }
                    }
                }
            }
        } else {
            // The sent branch builds mUid and the label from senderUser with the same name/company
            // rule as the received branch.
            mUid = senderUser.getUserId();
            mAvatar = senderUser.getNickname();
            mUserName = senderUser.getAvatar();
            mUserCompany = senderUser.getCompany();
            mShowUserNameCompany = senderUser.getAvatar();
            if (StringUtils.isNotEmpty(mShowUserNameCompany) && StringUtils.isNotEmpty(senderUser.getCompany())) {
                mShowUserNameCompany += "-" + senderUser.getCompany();
            }
            if (StringUtils.isEmpty(mShowUserNameCompany) && StringUtils.isNotEmpty(senderUser.getCompany())) {
                mShowUserNameCompany = senderUser.getCompany();
            }
        }

        // Normalized so the adapter can bind both labels without null checks.
        if (mShowUserNameCompany == null) {
            mShowUserNameCompany = "";
        }

        if (mShowGroupChatMark == null) {
            mShowGroupChatMark = "";
        }

        // -1 means no layout has been chosen yet; any path that leaves it there ends in the
        // fallback at the bottom.
        mViewType = -1;
        ContentType msgType = msg.getContentType();
        if (msgType == ContentType.text) {
            final TextContent textContent = (TextContent) msg.getContent();
            // Plain text is 1 when sent and 0 when received; a recognized custom subtype below
            // overrides this.
            mViewType = (messageFromSelf ? 1 : 0);

            int customMsgTypeInt = ImSessionHelper.CustomMsgHelper.getCustomMsgType(textContent);
            // Only codes above the None code count as custom. Other text messages keep 0/1 and
            // their smiley-parsed text.
            if (customMsgTypeInt > CustomMsgType.JMSGCustomMsgType_None.code) {//自定义消息扩展字段有约定格式的
                mCustomMsgTypeFromMsgBodyExtras = customMsgTypeInt;
                if (mMessageContent != null && mMessageContent.contains("[链接]")) {
                    //文本消息里如果是链接，替换掉文本头部的[链接]两字
                    mMessageContent = mMessageContent.replaceFirst("^\\[链接\\]", "");
                    mMessageContentSpannableString = SmileyParser.buildSmileyText(context, mMessageContent);
                }

                /************************************* 处理自定义消息 ***************************************/
                if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_Card.code) { //客户名片
                    // Client card: 24 sent, 23 received. Throughout this chain, the
                    // isDdCarApp/isDdZhaobuApp checks force -1 in those app builds, which sends
                    // the message to the unsupported fallback row.
                    mViewType = messageFromSelf ? 24 : 23;
                    if (ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_PhoneExchangeRequest.code) { //留电话
                    mViewType = messageFromSelf ? 15 : 14;
                    if (messageFromSelf) {
                        // A sent request shows a local confirmation string instead of the message
                        // text. It is wrapped without smiley parsing.
                        mMessageContent = context.getString(R.string.text_you_sent_phone_exchange_ok_please_wait_she_agree);
                        mMessageContentSpannableString = new SpannableString(mMessageContent);
                    }

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_PhoneExchangeResponse.code) { //留电话对方回复
                    mViewType = messageFromSelf ? 17 : 16;
                    if (messageFromSelf) {
                        JSONObject customMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(textContent);
                        // "agree" defaults to false when the body or key is missing, so a
                        // malformed reply shows the refusal text.
                        boolean agree = JSONUtils.getBoolean(customMsgBody, "agree", false);
                        if (agree) {
                            mMessageContent = context.getString(R.string.text_i_agree_to_exchange_contact_with_you);
                        } else {
                            mMessageContent = context.getString(R.string.text_i_refused_to_exchange_contact_with_you);
                        }
                        mMessageContentSpannableString = new SpannableString(mMessageContent);
                    }

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_WeiXinExchangeRequest.code) { //交微信
                    mViewType = messageFromSelf ? 19 : 18;
                    if (messageFromSelf) {
                        mMessageContent = context.getString(R.string.text_you_sent_wechat_exchange_ok_please_wait_she_agree);
                        mMessageContentSpannableString = new SpannableString(mMessageContent);
                    }

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_WeiXinExchangeResponse.code) { //交微信的回复
                    mViewType = messageFromSelf ? 21 : 20;
                    if (messageFromSelf) {
                        JSONObject customMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(textContent);
                        boolean agree = JSONUtils.getBoolean(customMsgBody, "agree", false);
                        if (agree) {
                            mMessageContent = context.getString(R.string.text_i_agree_to_exchange_wechat_with_you);
                        } else {
                            mMessageContent = context.getString(R.string.text_i_refused_to_exchange_wechat_with_you);
                        }
                        mMessageContentSpannableString = new SpannableString(mMessageContent);
                    }

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_BrowseProduct.code) { //浏览产品
                    mViewType = messageFromSelf ? 26 : 25;
                    if (ImSessionHelper.isDdZhaobuApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_BidInterest.code) { //对采购感兴趣
                    mViewType = messageFromSelf ? 28 : 27;
                    if (ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RecommendUsers.code) { //推荐会员
                    // Recommendation rows use one view type whatever the direction.
                    mViewType = 29;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RecommendProducts.code) { //推荐产品
                    mViewType = 30;


                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RecommendPurchases.code) { //推荐需求
                    mViewType = 31;


                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RecommendSpreadResult.code) { //海宣传结果
                    mViewType = 32;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RecommendPromotePictureContent.code) { //推广美图
                    // A sent promote-picture message gets -1 and so is shown as the fallback row
                    // 12.
                    mViewType = messageFromSelf ? -1 : 33;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_BidQuote.code) { //报价
                    mViewType = messageFromSelf ? 35 : 34;


                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_BrowseQuote.code) { //浏览报价
                    mViewType = messageFromSelf ? 37 : 36;


                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_InviteGroupMemberContent.code) { //邀请组员
                    mViewType = messageFromSelf ? 41 : 40;

                    if (ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_InviteGroupActivityContent.code) { //邀请群活动
                    mViewType = messageFromSelf ? 43 : 42;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_NewsArticleContent.code) { //图片加文字
                    // Here the pair is 44 sent and 45 received, the opposite order to most pairs
                    // above; the remind-friend case follows the same order.
                    mViewType = messageFromSelf ? 44 : 45;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_RemindFriendJoinContent.code) { //提醒加我为好友
                    mViewType = messageFromSelf ? 46 : 47;

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                } else if (customMsgTypeInt == CustomMsgType.JMSGCustomMsgType_OpenHongBaoFromXiaoMiShuContent.code) { //小秘书拆红包
                    // The red-packet message reuses the plain text layouts 1 and 0, adding only
                    // styling.
                    mViewType = messageFromSelf ? 1 : 0;

                    if (mMessageContentSpannableString != null) { //给“点击拆红包”着色并加下划线
                        String str = mMessageContent;
                        String text = "点击拆红包";
                        // Example: for "恭喜，点击拆红包" the index is 3, so colour and underline cover 3
                        // to 8. A phrase at index 0 is not styled because the test is index > 0.
                        int index = str.indexOf(text);
                        if (str != null && index > 0) {
                            int end = index + text.length();

                            mMessageContentSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0070d9")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mMessageContentSpannableString.setSpan(new UnderlineSpan(), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if (ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp()) {
                        mViewType = -1;
                    }
                }
                /************************************* 已处理自定义消息 ***************************************/
                else {
                    // An unknown custom code sends the message to the fallback row.
                    mViewType = -1;
                }
            }
        } else if (msgType == ContentType.image) {
            // Image is 2 when sent and 3 when received, the reverse of the text pair; voice uses 6
            // and 7. Location, video and custom set nothing, so they stay -1.
            mViewType = messageFromSelf ? 2 : 3;
        } else if (msgType == ContentType.voice) {
            mViewType = messageFromSelf ? 6 : 7;
        } else if (msgType == ContentType.location) { //LBS地理位置经纬度
        } else if (msgType == ContentType.video) {

        } else if (msgType == ContentType.eventNotification) {

            if (mjContent instanceof EventNotificationContent) {
                //加入群，离开群，退出群
                mMessageContent = ImSessionHelper.buildEventNotificationText((EventNotificationContent) mjContent);
                mMessageContentSpannableString = SmileyParser.buildSmileyText(context, mMessageContent);
            }

            // Type 8 is set even when the content is not an EventNotificationContent, in which
            // case mMessageContent stays null.
            mViewType = 8;
        } else if (msgType == ContentType.custom) {

        }

        if (mViewType == -1) { //-1是其他我们不能支持的消息
            // Only the receive direction gets 13; every other direction takes the 12 text row.
            if (msg.getDirect() == MessageDirect.receive) {
                //mviewType= -1时对方的消息不能显示，我们应该显示一个默认的错误界面
                mMessageContent = context.getString(R.string.text_can_not_support_im_message);
                mViewType = 13;
            } else {
                //mviewType= -1时我们自己的消息不能显示，我们直接以文本的形式显示
                mMessageContent = context.getString(R.string.text_can_not_support_im_message);
                mViewType = 12;
            }
            // The fallback text is smiley-parsed like ordinary text, replacing any spannable built
            // earlier.
            mMessageContentSpannableString = SmileyParser.buildSmileyText(context, mMessageContent);
        }
    }

    /**
     * 根据多条JMessage对象创建相应的ImMessageBean对象
     */
    public static final ArrayList<ImMessageBean> createMessageList(Context context, List<Message> msgList, User uinfo) {
        // Beans keep the order of msgList, with synthetic rows inserted after or before their
        // message. Separators compare each message with the last separator time, so the input
        // should be in time order.
        ArrayList<ImMessageBean> msgImBeanList = new ArrayList<ImMessageBean>();

        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        // Today's midnight in the device's default time zone. Messages at or after it get the
        // short "ahh:mm" separator; older ones get the full date and time.
        long todayAtZeroTimestamp = ca.getTimeInMillis();
        // Starting at 0 means the first kept message always gets a separator.
        long previousImMessageCreateTimestamp = 0;

        // Keys are "yyyyMMdd" days on which the not-friend tip has already been added.
        HashMap<String, Boolean> normalUserNotFriendChatDays = new HashMap<String, Boolean>();

        // Resolved once, from the first message with target info, and then used for every deletion
        // in the list.
        Conversation conv = null;

        if (msgList != null) {
            for (Message msg : msgList) {
                ImMessageBean imBean = new ImMessageBean(context, msg, uinfo);

                if (imBean != null) {
                    if (conv == null) {
                        Object targetInfo = msg.getTargetInfo();
                        if (targetInfo != null) {
                            if (targetInfo instanceof UserInfo) {
                                UserInfo targetUinfo = (UserInfo) targetInfo;
                                // For sent messages the target app key identifies the peer; for
                                // received ones the sender's app key does.
                                String appKey = msg.getDirect() == MessageDirect.send ? msg.getTargetAppKey() : msg.getFromAppKey();
                                conv = JMessageClient.getSingleConversation(targetUinfo.getUserName(), appKey);
                            } else if (targetInfo instanceof GroupInfo) {
                                conv = JMessageClient.getGroupConversation(((GroupInfo) targetInfo).getGroupID());
                            }
                        }
                    }

                    // In this app build, event notifications are deleted from local storage and
                    // never added to the list.
                    if (ImSessionHelper.isDdCarApp() && imBean.mViewType == 8) {  //删除本地事件通知消息
                        if (conv != null && msg != null) {
                            conv.deleteMessage(msg.getId());
                        }
                    } else if (imBean.mViewType == 8 && StringUtils.isEmpty(imBean.mMessageContent)) { //空的事件通知消息
                        if (conv != null && imBean.mJMessageObject != null) {
                            conv.deleteMessage(imBean.mJMessageObject.getId());
                            continue;
                        } else if (ImSessionHelper.isQuadaVikApp() || ImSessionHelper.isDdZhaobuApp()) {
                            if (imBean.mJMessageObject != null && imBean.mJMessageObject.getContent() instanceof EventNotificationContent) {
                                EventNotificationContent notificationContent = (EventNotificationContent) imBean.mJMessageObject.getContent();
                                if (notificationContent != null && notificationContent.getEventNotificationType() == EventNotificationContent.EventNotificationType.group_member_exit) {
                                    if (conv != null) conv.deleteMessage(imBean.mJMessageObject.getId());
                                }
                            }
                        }
                    } else {
                        if (imBean.mJMessageObject != null) {
                            long imMessageCreateTimestamp = imBean.mJMessageObject.getCreateTime();

                            //每条消息会有一个时间戳，但是相邻的时间戳大于(无可视化消息)10分钟的才需要显示时间btw
                            if (imMessageCreateTimestamp - previousImMessageCreateTimestamp >= 10 * 60 * 1000) {
                                ImMessageBean timeImMessage = null;

                                if (imMessageCreateTimestamp >= todayAtZeroTimestamp) {//当天
                                    timeImMessage = new ImMessageBean(DateHelper.formatWithPatternFirst("ahh:mm", imMessageCreateTimestamp));
                                } else { //非当天
                                    timeImMessage = new ImMessageBean(DateHelper.formatWithPatternFirst("yyyy-MM-dd HH:mm:ss", imMessageCreateTimestamp));
                                }

                                //添加时间戳btw
                                if (timeImMessage != null) {
                                    // Overrides the 12 set by the text constructor so the adapter
                                    // draws a time separator.
                                    timeImMessage.mViewType = 22;
                                    msgImBeanList.add(timeImMessage);
                                }

                                previousImMessageCreateTimestamp = imMessageCreateTimestamp;
                            }
                        }

                        msgImBeanList.add(imBean);

                        // A peer uid is found only when the target is a user. Group messages keep
                        // 0, which skips the profile lookup.
                        long toUid = 0;
                        if (imBean.mJMessageObject != null && imBean.mJMessageObject.getTargetInfo() instanceof UserInfo) {
                            toUid = ImSessionHelper.toUserId(((UserInfo) imBean.mJMessageObject.getTargetInfo()).getUserName());
                        }

                        UserProfile ui = null;
                        if (toUid != 0 && toUid != -1) {
                            UserProfile userInDb = ChatHelper.loadCachedUser(toUid);
                            UserProfile userInfoFromServer = ChatHelper.loadUserById(toUid);
                            // The cached profile wins; the server load is still performed on every
                            // pass that reaches it.
                            ui = userInDb == null ? userInfoFromServer : userInDb;
                        }

                        //单聊中对方不是好友时给出提示
                        if (ImSessionHelper.isQuadaVikApp() || ImSessionHelper.isDdZhaobuApp()) {
                            // The tip follows the first qualifying received single-chat message of
                            // each day. The day is put in the map on every match, so later
                            // messages that day add nothing.
                            if (imBean.mJMessageObject != null
                                    && imBean.mJMessageObject.getTargetType() == ConversationType.single
                                    && imBean.mJMessageObject.getDirect() == MessageDirect.receive
                                    && !ChatHelper.isFriend(toUid) && !ChatHelper.isSpecialUser(toUid)) {
                                String chatDay = DateHelper.formatWithPatternFirst("yyyyMMdd", imBean.mJMessageObject.getCreateTime());

                                Boolean exist = normalUserNotFriendChatDays.get(chatDay);
                                if (exist == null) {
                                    //每天只提示一次
                                    String message = context.getString(R.string.text_she_is_not_your_friend_tips);
                                    ImMessageBean notifyImMessageBean = new ImMessageBean(message);

                                    msgImBeanList.add(notifyImMessageBean);
                                }

                                normalUserNotFriendChatDays.put(chatDay, true);
                            }
                        }

                        //交电话
                        if (imBean.mViewType == 17) {
                            // After a sent, agreed phone reply, a text row is added with the peer
                            // name (profile getAvatar(), or "对方") and the trimmed requestContact.
                            if (imBean.mJMessageObject != null && imBean.mJMessageObject.getDirect() == MessageDirect.send) {
                                JSONObject customMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(imBean.mJMessageObject.getContent());
                                boolean agree = JSONUtils.getBoolean(customMsgBody, "agree", false);
                                if (agree) {
                                    String phone = JSONUtils.getString(customMsgBody, "requestContact", "").trim();
                                    String message = context.getString(R.string.text_who_phone_number_is_n, ui != null ? ui.getAvatar() : "对方", phone);
                                    ImMessageBean imExchangePhoneNumberMsgBean = new ImMessageBean(message);

                                    msgImBeanList.add(imExchangePhoneNumberMsgBean);
                                }
                            }
                        } else if (imBean.mViewType == 21) { //交微信
                            if (imBean.mJMessageObject != null && imBean.mJMessageObject.getDirect() == MessageDirect.send) {
                                JSONObject customMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(imBean.mJMessageObject.getContent());
                                boolean agree = JSONUtils.getBoolean(customMsgBody, "agree", false);
                                if (agree) {
                                    String phone = JSONUtils.getString(customMsgBody, "requestContact", "").trim();
                                    String message = context.getString(R.string.text_who_wechat_number_is_n, ui != null ? ui.getAvatar() : "对方", phone);
                                    ImMessageBean imExchangeWechatMsgBean = new ImMessageBean(message);

                                    CopyTextSpan copyTextSpan = new CopyTextSpan(phone, context);
                                    // The copy span covers the last phone.length() characters,
                                    // assuming the formatted string ends with the number. Example:
                                    // length 30 and "abc123" gives 24 to 30.
                                    imExchangeWechatMsgBean.mMessageContentSpannableString.setSpan(copyTextSpan, message.length() - phone.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    msgImBeanList.add(imExchangeWechatMsgBean);
                                }
                            }
                        } else if (imBean.mViewType == 20) { //交微信(对方回复)

                            String msgStr = imBean.mMessageContent;
                            // A received WeChat reply keeps its original message text, so the span
                            // over the trailing responseContact assumes that text ends with the
                            // contact.
                            JSONObject customMsgBody = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(imBean.mJMessageObject.getContent());
                            boolean agree = JSONUtils.getBoolean(customMsgBody, "agree", false);
                            if (agree) {
                                String phone = JSONUtils.getString(customMsgBody, "responseContact", "").trim();
                                CopyTextSpan copyTextSpan = new CopyTextSpan(phone, context);
                                imBean.mMessageContentSpannableString.setSpan(copyTextSpan, msgStr.length() - phone.length(), msgStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
        }

        // Empty when msgList is null.
        return msgImBeanList;
    }
}
