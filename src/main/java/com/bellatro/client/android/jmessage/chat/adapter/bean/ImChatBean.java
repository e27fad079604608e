package com.bellatro.client.android.jmessage.chat.adapter.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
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
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImChatBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = -7611868278617941681L;

    /**
     * 会话目标的AppKey
     */
    public String mJMsgAppKey;

    /**
     * 头像
     */
    public String mAvatar;

    /**
     * title
     */
    public String mTitleName;

    /**
     * 是否开启免打扰
     */
    public int mNoDisturb;

    /**
     * 未读消息数
     */
    public int mUnReadNumber;

    /**
     * 最后一条消息内容
     */
    public String mLastMsgContent;

    /**
     * SpannableString类型的最后一条消息内容
     */
    public SpannableString mLastMsgContentSpannableString;

    /**
     * 最后一条消息时间
     */
    public long mLastMsgTime;

    /**
     * 最后一条消息的显示时间
     */
    public String mLastMsgShowTime;

    /**
     * 聊天的用户id
     */
    public long mUid;

    /**
     * 用户职位
     */
    public String mUserJob;

    /**
     * 用户的所在公司
     */
    public String mUserCompany;

    /**
     * 用户V认证类型
     */
    public int mUserVAuth;

    /**
     * 用户会员标识
     */
    public int mUserMember;

    /**
     * 群会话专用字段
     */
    public boolean mIsGroupChat;
    public long mGroupId;
    public int mGroupMemberCount;

    /**
     * 特定id
     */
    public int mSpecialId;
    /**
     * 特定的object
     */
    public Object mSpecialObject;
    /**
     * 是否特殊会话
     */
    public boolean mIsSpecialChat;

    /**
     * 最后收到的声音是否未读
     */
    private boolean lastReceiveVoiceUnread;

    public ImChatBean() {
        super();
    }

    public ImChatBean(Context aContext, Conversation aItem, User aMyInfo) {
        if (aItem == null) {
            return;
        }
        mJMsgAppKey = aItem.getTargetAppKey();
        if (aItem.getType() == ConversationType.single) {
            // 单聊
            Object tempO = aItem.getTargetInfo();
            if (tempO != null && tempO instanceof UserInfo) {
                UserInfo tempInfo = (UserInfo) tempO;
                if (tempInfo != null) {
                    mNoDisturb = tempInfo.getNoDisturb();
                    mAvatar = tempInfo.getAvatar();
                    mTitleName = tempInfo.getNickname();
                    mUid = ImSessionHelper.toUserId(tempInfo.getUserName());

                    UserProfile tempUserProfile = ChatHelper.loadCachedUser(mUid);
                    if (tempUserProfile != null) {
                        mAvatar = tempUserProfile.getNickname();

                        mUserCompany = tempUserProfile.getCompany();
                        mUserJob = tempUserProfile.getTitle();
                        mUserVAuth = tempUserProfile.getType();
                        mUserMember = tempUserProfile.getState();
                        if (StringUtils.isNotEmpty(tempUserProfile.getAvatar())) {
                            mTitleName = tempUserProfile.getAvatar();
                        }
                        if (StringUtils.isEmpty(mTitleName)) {
                            mTitleName = tempUserProfile.getPhone();
                        }
                    }

                    ImSessionHelper.ensureUserInfoLoaded(tempUserProfile, mUid, tempInfo.getNickname());
                }
            }

        } else if (aItem.getType() == ConversationType.group) {
            // 群聊
            mIsGroupChat = true;
            Object tempGO = aItem.getTargetInfo();
            if (tempGO != null && tempGO instanceof GroupInfo) {
                GroupInfo tempGI = (GroupInfo) tempGO;
                if (tempGI != null) {
                    mNoDisturb = tempGI.getNoDisturb();
                    mGroupId = tempGI.getGroupID();
                    mTitleName = tempGI.getGroupName();
                    ImGroupBean tempGroup = TempImGroupInfoCache.getGroup(mGroupId);
                    if (tempGroup != null) {
                        mAvatar = tempGroup.mAvatar;
                        mGroupMemberCount = tempGroup.mMemberCount;
                        if (StringUtils.isNotEmpty(tempGroup.mGroupName)) {
                            mTitleName = tempGroup.mGroupName;
                        }
                        if (StringUtils.isEmpty(mAvatar)) {
                            // 本地的路径
                            File tempFile = BellatroApiService.getDefault().getCacheFile(tempGroup.getAvatarPath());
                            if (tempFile.exists() && tempFile.length() > 0) {
                                mAvatar = tempFile.getPath();
                            }
                        }
                    }
                    if (mGroupMemberCount <= 0) {
                        List<UserInfo> tempUserInfos = tempGI.getGroupMembers();
                        if (tempUserInfos != null) {
                            mGroupMemberCount = tempUserInfos.size();
                        }
                    }
                }
            }
        }

        if (StringUtils.isEmpty(mAvatar)) {
            mAvatar = "";
        }
        if (StringUtils.isEmpty(mTitleName)) {
            mTitleName = "";
        }

        // 未读数量
        mUnReadNumber = aItem.getUnReadMsgCnt();

        Message aMessage = aItem.getLatestMessage();
        // 删除末尾的群成员变动通知，直到最后一条消息不是此类通知
        if (aMessage != null) {
            if (ImSessionHelper.shouldHideGroupMemberEvents()) {
                while (aMessage != null && aMessage.getContent() instanceof EventNotificationContent) {
                    EventNotificationType type = ((EventNotificationContent) aMessage.getContent()).getEventNotificationType();
                    if (type == EventNotificationType.group_member_added || type == EventNotificationType.group_member_exit
                            || type == EventNotificationType.group_member_removed) {
                        aItem.deleteMessage(aMessage.getId());
                        aMessage = aItem.getLatestMessage();
                    } else {
                        break;
                    }
                }
            } else if (ImSessionHelper.isFallbackNameEnabled() || ImSessionHelper.shouldHideExitEvents()) {
                while (aMessage != null && aMessage.getContent() instanceof EventNotificationContent) {
                    EventNotificationType type = ((EventNotificationContent) aMessage.getContent()).getEventNotificationType();
                    if (type == EventNotificationType.group_member_exit) {
                        aItem.deleteMessage(aMessage.getId());
                        aMessage = aItem.getLatestMessage();
                    } else {
                        break;
                    }
                }
            }
        }

        // 最后一条信息
        if (aMessage != null) {
            MessageContent tempContent = aMessage.getContent();
            if (tempContent != null) {
                if (tempContent instanceof TextContent) {
                    TextContent tempTC = (TextContent) tempContent;
                    mLastMsgContent = tempTC.getText();
                    if (mLastMsgContent == null) {
                        mLastMsgContent = "";
                    }

                    if (aItem.getType() == ConversationType.single) {
                        applyCustomMessageText(aContext, aMessage);
                    }

                    if (ImSessionHelper.CustomMsgHelper.getCustomMsgType(tempTC) == CustomMsgType.JMSGCustomMsgType_RemindFriendJoinContent.code
                            && !mLastMsgContent.startsWith("[链接]")) {
                        mLastMsgContent = "[链接]" + mLastMsgContent;
                    }

                } else if (tempContent instanceof ImageContent) {
                    mLastMsgContent = "[图片]";
                } else if (tempContent instanceof VoiceContent) {
                    mLastMsgContent = "[语音]";
                } else if (tempContent instanceof EventNotificationContent) {
                    mLastMsgContent = ImSessionHelper.buildEventNotificationText((EventNotificationContent) tempContent);
                } else {
                    mLastMsgContent = aItem.getLatestText();
                }
            }

            mLastMsgTime = aMessage.getCreateTime();
            mLastMsgShowTime = DateHelper.friendlyTime(mLastMsgTime);
        }

        if (StringUtils.isEmpty(mLastMsgContent)) {
            mLastMsgContent = "";
        }

        if (StringUtils.isEmpty(mLastMsgShowTime)) {
            mLastMsgShowTime = "";
        }

        // 群聊的时候
        if (aItem.getType() == ConversationType.group && aMessage != null) {
            boolean isEventNotification = ImSessionHelper.shouldHideGroupMemberEvents();

            UserInfo tempFromUserInfo = aMessage.getFromUser();
            if (tempFromUserInfo != null && !isEventNotification) {
                long tempFromUid = ImSessionHelper.toUserId(tempFromUserInfo.getUserName());
                if (tempFromUid != 0 && tempFromUid != -1) {
                    if (aMyInfo != null && tempFromUid == aMyInfo.getUid()) {
                        if (aMyInfo != null) {
                            if (StringUtils.isNotEmpty(aMyInfo.getName())) {
                                mLastMsgContent = aMyInfo.getName() + ": " + mLastMsgContent;
                            } else if (StringUtils.isNotEmpty(aMyInfo.getAlternateName())) {
                                mLastMsgContent = aMyInfo.getAlternateName() + "：" + mLastMsgContent;
                            } else if (ImSessionHelper.isFallbackNameEnabled() && StringUtils.isNotEmpty(aMyInfo.getFallbackName())) {
                                mLastMsgContent = aMyInfo.getFallbackName() + "：" + mLastMsgContent;
                            }
                        }
                    } else {
                        UserProfile tempUserProfile = ChatHelper.loadCachedUser(tempFromUid);
                        if (tempUserProfile != null) {
                            if (StringUtils.isNotEmpty(tempUserProfile.getAvatar())) {
                                mLastMsgContent = tempUserProfile.getAvatar() + "：" + mLastMsgContent;
                            } else if (StringUtils.isNotEmpty(tempUserProfile.getPhone())) {
                                mLastMsgContent = tempUserProfile.getPhone() + "：" + mLastMsgContent;
                            } else if (StringUtils.isNotEmpty(tempFromUserInfo.getNickname())) {
                                mLastMsgContent = tempFromUserInfo.getNickname() + "：" + mLastMsgContent;
                            }
                        }
                        ImSessionHelper.ensureUserInfoLoaded(tempUserProfile, tempFromUid, tempFromUserInfo.getNickname());
                    }
                }
            }
        }

        if (aMessage != null && aMessage.getDirect() == MessageDirect.receive && aMessage.getContentType() == ContentType.voice) {
            Message message = aItem.getMessage(aMessage.getId());
            if (message != null) {
                Boolean isReadVoice = message.getContent().getBooleanExtra("isRead");
                lastReceiveVoiceUnread = isReadVoice == null || !isReadVoice;
            }
        }
        mLastMsgContentSpannableString = SmileyParser.buildSmileyText(aContext, mLastMsgContent);
        if (lastReceiveVoiceUnread && mLastMsgContentSpannableString != null) {
            String tempContactText = mLastMsgContentSpannableString.toString();
            int indexSart = tempContactText.indexOf("[语音]");
            int indexEnd = indexSart + 4;
            if (indexSart >= 0 && indexEnd <= tempContactText.length()) {
                mLastMsgContentSpannableString.setSpan(new ForegroundColorSpan(Color.RED), indexSart, indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    public static final ArrayList<ImChatBean> loadConversations(Context aContext, User aMyInfo) {
        ArrayList<ImChatBean> tempDatas = new ArrayList<ImChatBean>();
        List<Conversation> mConversationLists = JMessageClient.getConversationList();
        if (mConversationLists != null && !mConversationLists.isEmpty()) {
            for (Conversation conversation : mConversationLists) {
                if (conversation != null //
                        && (conversation.getType() == ConversationType.single || conversation.getType() == ConversationType.group)) {
                    tempDatas.add(new ImChatBean(aContext, conversation, aMyInfo));
                }
            }
        }
        return tempDatas;
    }

    /**
     * 自定义消息类型的解析
     */
    private void applyCustomMessageText(Context aContext, Message aMessage) {
        int tempMsgType = ImSessionHelper.CustomMsgHelper.getCustomMsgType(aMessage.getContent());
        if (tempMsgType > CustomMsgType.JMSGCustomMsgType_None.code && aMessage.getDirect() == MessageDirect.send) {
            Object tempObject = aMessage.getTargetInfo();
            if (tempObject != null && tempObject instanceof UserInfo) {
                UserProfile tempUserProfile = null;
                UserInfo tempUserInfo = (UserInfo) tempObject;
                long tempUid = ImSessionHelper.toUserId(tempUserInfo.getUserName());
                tempUserProfile = ChatHelper.loadCachedUser(tempUid);
                if (tempUserProfile == null) {
                    tempUserProfile = ChatHelper.loadUserById(tempUid);
                }

                if (tempMsgType == CustomMsgType.JMSGCustomMsgType_PhoneExchangeRequest.code) {
                    mLastMsgContent = aContext.getString(R.string.text_you_sent_phone_exchange_ok_please_wait_she_agree);
                } else if (tempMsgType == CustomMsgType.JMSGCustomMsgType_PhoneExchangeResponse.code) {
                    JSONObject tempJsonObject = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(aMessage.getContent());
                    if (JSONUtils.getBoolean(tempJsonObject, "agree", false)) {
                        String tempPhone = JSONUtils.getString(tempJsonObject, "requestContact", "").trim();
                        mLastMsgContent = aContext.getString(R.string.text_who_phone_number_is_n, tempUserProfile != null ? tempUserProfile.getAvatar() : "对方", tempPhone);
                    } else {
                        mLastMsgContent = aContext.getString(R.string.text_i_refused_to_exchange_contact_with_you);
                    }
                } else if (tempMsgType == CustomMsgType.JMSGCustomMsgType_WeiXinExchangeRequest.code) {
                    mLastMsgContent = aContext.getString(R.string.text_you_sent_wechat_exchange_ok_please_wait_she_agree);
                } else if (tempMsgType == CustomMsgType.JMSGCustomMsgType_WeiXinExchangeResponse.code) {
                    JSONObject tempJsonObject = ImSessionHelper.CustomMsgHelper.getCustomMsgBody(aMessage.getContent());
                    if (JSONUtils.getBoolean(tempJsonObject, "agree", false)) {
                        String tempWechat = JSONUtils.getString(tempJsonObject, "requestContact", "").trim();
                        mLastMsgContent = aContext.getString(R.string.text_who_wechat_number_is_n, tempUserProfile != null ? tempUserProfile.getAvatar() : "对方", tempWechat);
                    } else {
                        mLastMsgContent = aContext.getString(R.string.text_i_refused_to_exchange_wechat_with_you);
                    }
                }
            }
        }
    }
}
