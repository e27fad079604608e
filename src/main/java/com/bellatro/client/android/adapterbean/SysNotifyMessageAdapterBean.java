/*
 * Parses a system-notification record into display data. The constructor reads "sendTime" from the
 * record and everything else from its "notifyContent" object. It decodes prefixed strings ("UID/",
 * "MID/", "GID/", "id/") into numeric ids with matching boolean flags, then chooses one mViewType
 * by fixed priority. mUid can be written by the link, invite and inviteMember branches in that
 * order, so a later write wins. parseList keeps only records whose notifyContent is a JSON object,
 * so records lacking it are dropped instead of parsed with defaults.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 系统消息 */
public class SysNotifyMessageAdapterBean extends MidAdapterBean {

    private static final long serialVersionUID = 5449900802439909183L;

    /**
     * Read from the top-level record, not from notifyContent; 0 when absent.
     */
    public long mSendTime;

    public String mText;

    /**
     * A prefixed target such as "UID/123", decoded in the constructor.
     */
    public String mLink;

    public String mImg;

    public String mHref;

    public String mInvite;

    public String mRecommend;

    public String mFillProfile;

    /** "fillProfileEmail": "编辑邮箱完成信息" */
    public String mFillProfileEmail;
    /** 客户荐消息 */
    public String mCustomerRec;

    /**
     * A value containing "jgroup" selects view type 6, unless a higher-priority type matched
     * first.
     */
    public String mSysType;

    /**
     * True only when the link is "UID/" followed by a value that parses to nonzero.
     */
    public boolean mIsUser = false;

    public boolean mIsMeeting = false;

    public boolean mIsGroup = false;

    /**
     * Set for any link starting with "SDR"; no id is parsed from it.
     */
    public boolean mIsSDR = false;

    public boolean mIsInvite = false;

    public boolean mIsSDRRecommend = false;

    /** 是否是客户荐消息 */
    public boolean mRectype = false;

    public boolean mIsInviteMember = false;

    /**
     * Last written by invite or inviteMember when those carry a "UID/" value, replacing a uid
     * taken from the link.
     */
    public long mUid;

    public int mMeetingId;

    public int mGroupId;

    public long mOwner;

    public long mSysTime;

    public int mRecommend_id;

    public String mAvatar;

    /**
     * Read from the top-level record key "_flag_invite_to_group_agree", and only for view type 6.
     */
    public int _mInviteToGroupAgree = 0;

    /** 客户荐id */
    public int mCustomerRec_id;

    public SysNotifyMessageAdapterBean(Context context, JSONObject recordObject) throws JSONException {
        mSendTime = JSONUtils.getLong(recordObject, "sendTime", 0);
        // A missing notifyContent becomes an empty object, so every field below falls back to ""
        // or 0.
        JSONObject notifyContentObject = JSONUtils.getJSONObject(recordObject, "notifyContent", JSONUtils.EMPTY_JSONOBJECT);
        mText = JSONUtils.getString(notifyContentObject, "text", "").trim();
        mLink = JSONUtils.getString(notifyContentObject, "link", "").trim();

        mImg = JSONUtils.getString(notifyContentObject, "img", "").trim();

        mHref = JSONUtils.getString(notifyContentObject, "href", "").trim();
        mInvite = JSONUtils.getString(notifyContentObject, "invite", "").trim();
        mRecommend = JSONUtils.getString(notifyContentObject, "recommend", "").trim();
        mFillProfile = JSONUtils.getString(notifyContentObject, "fillProfile", "").trim();
        mFillProfileEmail = JSONUtils.getString(notifyContentObject, "fillProfileEmail", "").trim();
        mCustomerRec = JSONUtils.getString(notifyContentObject, "customerRec", "").trim();
        mSysType = JSONUtils.getString(notifyContentObject, "sysType", "").trim();

        if (StringUtils.isNotEmpty(mLink)) {
            // Only the first matching prefix branch runs. "UID/123" gives mUid 123 and mIsUser
            // true; a suffix that yields 0 leaves the flag false.
            if (mLink.startsWith("UID/")) {
                mUid = NumberUtils.getLong(mLink.replace("UID/", "").trim(), 0);
                mIsUser = mUid != 0;
            } else if (mLink.startsWith("MID/")) {
                mMeetingId = NumberUtils.getInt(mLink.replace("MID/", "").trim(), 0);
                mIsMeeting = mMeetingId != 0;
            } else if (mLink.startsWith("GID/")) {
                mGroupId = NumberUtils.getInt(mLink.replace("GID/", "").trim(), 0);
                mIsGroup = mGroupId != 0;
            } else if (mLink.startsWith("SDR")) {
                mIsSDR = true;
            }
        }

        if (StringUtils.isNotEmpty(mInvite)) {
            if (mInvite.startsWith("UID/")) {
                // Runs after the link block, so an invite uid replaces one taken from "UID/" in
                // the link.
                mUid = NumberUtils.getInt(mInvite.replace("UID/", "").trim(), 0);
                mIsInvite = mUid != 0;
            }
        }

        if (StringUtils.isNotEmpty(mRecommend)) {
            if (mRecommend.startsWith("id/")) {
                mRecommend_id = NumberUtils.getInt(mRecommend.replace("id/", "").trim(), 0);
                mIsSDRRecommend = mRecommend_id != 0;
            }
        }

        if (StringUtils.isNotEmpty(mCustomerRec)) {
            if (mCustomerRec.startsWith("id/")) {
                mCustomerRec_id = NumberUtils.getInt(mCustomerRec.replace("id/", "").trim(), 0);
                mRectype = mCustomerRec_id != 0;
            }
        }

        // 解析viewType
        mViewType = 0;
        // Priority order: recommend 2, customer recommendation 5, fillProfile 3, fillProfileEmail
        // 4, jgroup 6, otherwise 0. A record with both recommend "id/9" and fillProfile gets 2.
        if (mIsSDRRecommend) {
            mViewType = 2;
        } else if (mRectype) {
            mViewType = 5;
        } else if (StringUtils.isNotEmpty(mFillProfile)) {
            mViewType = 3;
        } else if (StringUtils.isNotEmpty(mFillProfileEmail)) {
            mViewType = 4;
        } else if (StringUtils.isNotEmpty(mSysType) && mSysType.contains("jgroup")) {
            mViewType = 6;
            // Replaces any group id taken from a "GID/" link with notifyContent's "groupId".
            mGroupId = JSONUtils.getInt(notifyContentObject, "groupId", 0);
            mOwner = JSONUtils.getLong(notifyContentObject, "owner", 0);
            mSysTime = JSONUtils.getLong(notifyContentObject, "sysTime", 0);
            _mInviteToGroupAgree = JSONUtils.getInt(recordObject,
                    "_flag_invite_to_group_agree", 0);
        } else {
            // Reached only when no other type matched, and mViewType stays 0. Any nonempty
            // inviteMember sets the flag, even one without the "UID/" prefix, which leaves mUid
            // unchanged.
            String invite = JSONUtils.getString(notifyContentObject, "inviteMember", "").trim();
            if (StringUtils.isNotEmpty(invite)) {
                mIsInviteMember = true;
                if (invite.startsWith("UID/")) {
                    mUid = NumberUtils.getInt(invite.replace("UID/", "").trim(), 0);
                }
            }
        }


    }

    /**
     * 解析JSON对象得到适配器对象集合
     *
     * @param recordArray
     * @return
     * @throws JSONException
     */
    public static final ArrayList<SysNotifyMessageAdapterBean> parseList(Context context, JSONArray recordArray) throws JSONException {
        ArrayList<SysNotifyMessageAdapterBean> adapterBeans = new ArrayList<SysNotifyMessageAdapterBean>();
        int length = recordArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject recordObject = recordArray.getJSONObject(i);

            // Skips empty records and those whose notifyContent is null or not an object, so the
            // output can be shorter than the input.
            if (JSONUtils.isNotEmpty(recordObject)
                    && !recordObject.isNull("notifyContent")
                    && recordObject.get("notifyContent") instanceof JSONObject) {
                SysNotifyMessageAdapterBean adapterBean = new SysNotifyMessageAdapterBean(context, recordObject);
                adapterBeans.add(adapterBean);
            }
        }
        return adapterBeans;
    }
}
