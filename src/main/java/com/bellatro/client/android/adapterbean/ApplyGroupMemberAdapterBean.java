/*
 * Parses members who asked to join a group into adapter beans. parseList builds one bean per array
 * element through the constructor. The constructor copies the JSON fields with trimmed-string or
 * numeric fallbacks, then calls initDisplayInfo. That method derives the display text and the
 * binding flags from the copied fields.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 申请加入群组的成员
 *
 */
public class ApplyGroupMemberAdapterBean extends MidAdapterBean {

    private static final long serialVersionUID = -906794606964181296L;

    public int groupId;

    public long uid;

    public String avatar;

    public long time;

    public String uName;

    public String job;

    public int industry;

    public String company;

    public String personIUCode;

    public String city;
    /**
     * LinkedInid
     */
    public String linkedInId;
    /**
     * 新浪微博id
     */
    public long sinaWeiboId;
    /**
     * 微信号
     */
    public String weChat;
    /**
     * qq号
     */
    public String imQq;
    /**
     * 腾讯QQ号(亦指腾讯QQopenid)
     */
    public String qqOpenId;

    public String department;

    public String supplyInfo;

    public String demandInfo;

    public String recruitInfo;

    public int markCode;

    public int vAuth;

    public int member;

    public String groupName;

    public boolean mHasSinaWeibo;
    /**
     * 新浪微博是否认证
     */
    public boolean mSinaWeiboverified;

    public boolean mHasBindTencentQQ;

    public boolean mIsAgreeOrDisAgress;

    public String mShowCityAndIndustryInfo;

    public boolean mLinkedInIsBinded;

    public int mSourceType;

    public int mIdentityCode;
    /**
     * 申请加入群组的提示消息
     */
    public String mReasonMessage;

    public ApplyGroupMemberAdapterBean(Context context, JSONObject jObj) throws JSONException {
        groupId = JSONUtils.getInt(jObj, "groupId", -1);
        // The keys here are "UID" and, below, "UName", spelled differently from the lower-case
        // keys used for the other fields.
        uid = JSONUtils.getLong(jObj, "UID", -1);
        avatar = JSONUtils.getString(jObj, "avatar", "").trim();
        time = JSONUtils.getLong(jObj, "time", -1);
        uName = JSONUtils.getString(jObj, "UName", "").trim();
        job = JSONUtils.getString(jObj, "job", "").trim();
        industry = JSONUtils.getInt(jObj, "industry", -1);
        company = JSONUtils.getString(jObj, "company", "").trim();
        personIUCode = JSONUtils.getString(jObj, "personIUCode", "").trim();
        city = JSONUtils.getString(jObj, "city", "").trim();
        linkedInId = JSONUtils.getString(jObj, "linkedInId", "").trim();
        sinaWeiboId = JSONUtils.getLong(jObj, "sinaWeiboId", 0L);
        weChat = JSONUtils.getString(jObj, "weChat", "").trim();
        imQq = JSONUtils.getString(jObj, "imQq", "").trim();
        qqOpenId = JSONUtils.getString(jObj, "qqOpenId", "").trim();
        // Not read from JSON; department is always the empty string for these beans.
        department = "";
        supplyInfo = JSONUtils.getString(jObj, "supplyInfo", "").trim();
        demandInfo = JSONUtils.getString(jObj, "demandInfo", "").trim();
        recruitInfo = JSONUtils.getString(jObj, "recruitInfo", "").trim();
        markCode = JSONUtils.getInt(jObj, "markCode", 0);
        vAuth = JSONUtils.getInt(jObj, "vAuth", -1);
        member = JSONUtils.getInt(jObj, "member", 0);
        groupName = JSONUtils.getString(jObj, "groupName", "").trim();
        mSourceType = JSONUtils.getInt(jObj, "sourceType", 0);
        mIdentityCode = JSONUtils.getInt(jObj, "identityType", 0);
        // Sets the inherited view type to 1 for every bean of this class.
        mViewType = 1;
        // Must run last, since it reads personIUCode, city, sinaWeiboId, imQq, linkedInId and
        // groupName assigned above.
        initDisplayInfo(context);
    }

    /**
     * An element that is not a JSON object makes getJSONObject throw, which aborts the whole list
     * instead of skipping that element.
     */
    public static final ArrayList<ApplyGroupMemberAdapterBean> parseList(Context context, JSONArray jArr) throws JSONException {
        ArrayList<ApplyGroupMemberAdapterBean> applyList = new ArrayList<ApplyGroupMemberAdapterBean>();
        if (JSONUtils.isNotEmpty(jArr)) {
            for (int i = 0; i < jArr.length(); i++) {
                ApplyGroupMemberAdapterBean applyGroupMemberAdapterBean = new ApplyGroupMemberAdapterBean(context, jArr.getJSONObject(i));
                applyList.add(applyGroupMemberAdapterBean);
            }
        }
        return applyList;
    }


    /**
     * Builds the bracketed label. For city "Shanghai" and an unknown industry code, the result is
     * "[Shanghai," + the text_other string + "]". With an empty city it is just "[" + industry
     * name + "]", with no comma.
     */
    private void initDisplayInfo(Context context) {
        IndustryUniteCode iuCode = UserIndustryConstant.getIndustryUniteCode(personIUCode);
        mShowCityAndIndustryInfo = "[";
        if (StringUtils.isNotEmpty(city)) {
            mShowCityAndIndustryInfo += city;
            mShowCityAndIndustryInfo += ",";
        }
        if (iuCode != null) {
            mShowCityAndIndustryInfo += iuCode.name;
        } else {
            mShowCityAndIndustryInfo += context.getString(R.string.text_other);
        }
        mShowCityAndIndustryInfo += "]";
        // A stored id below -1 marks a verified account, and the sign is then dropped. For
        // example, -12345 gives verified true and id 12345. An id of -1 is not verified, becomes
        // 1, and still counts as having Weibo.
        mSinaWeiboverified = sinaWeiboId < -1;
        sinaWeiboId = Math.abs(sinaWeiboId);
        mHasSinaWeibo = sinaWeiboId != 0;
        // 长度大于1视为已绑定QQ
        mHasBindTencentQQ = imQq.length() > 1;
        mLinkedInIsBinded = StringUtils.isNotEmpty(linkedInId);
        // The message is the resource text with the group name appended directly after it.
        mReasonMessage = context.getString(R.string.text_member_apply_group_in_system_message) + groupName;
        mIsAgreeOrDisAgress = false;
    }

}
