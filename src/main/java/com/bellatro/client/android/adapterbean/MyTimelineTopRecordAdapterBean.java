/*
 * Parses one top-placement record of a timeline post and precomputes its display texts: a date, a
 * start–end range, a coloured impression count, an industry label and a position/duration line.
 * The constructor needs a Context for colour and string resources. parseList builds beans from a
 * JSON array and keeps only records whose status is -1, 0, 1 or 2.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.DateHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTimelineTopRecordAdapterBean extends AbstractBaseAdapter.AdapterBean {

    public int mNewsId;
    public String mMessageInfo;
    public String mShowTopStartEndTime;
    public String mPersonIUCode;
    public String mShowIndustryName;
    public int mPosition;
    public String mShowPositionAndTime;
    public int mStickHour;
    public SpannableString mShowCount;
    public int mStatus;
    public String mOfflineReason;
    public final ArrayList<String> mImageUrls = new ArrayList<String>();
    public String mShowDate;
    public int mTopItCount;
    public long mCreateTime;
    public long mExpireTime;

    public MyTimelineTopRecordAdapterBean(Context context, JSONObject jsonObject) {
        mNewsId = JSONUtils.getInt(jsonObject, "newsId", 0);
        mMessageInfo = JSONUtils.getString(jsonObject, "newsInfo", "").trim();
        mPersonIUCode = JSONUtils.getString(jsonObject, "personIUCode", "").trim();
        mPosition = JSONUtils.getInt(jsonObject, "position", 0);
        mStickHour = JSONUtils.getInt(jsonObject, "stickHour", 0);
        mStatus = JSONUtils.getInt(jsonObject, "status", 0);
        mCreateTime = JSONUtils.getLong(jsonObject, "createTime", 0);
        mExpireTime = JSONUtils.getLong(jsonObject, "expireTime", 0);
        // With no expiry from the server, it is derived from the stick duration. For example,
        // stickHour 24 adds 24 * 60 * 60 * 1000 = 86,400,000 ms to mCreateTime. The 60L makes the
        // product a long, so large hour counts do not overflow int.
        if (mExpireTime <= 0) {
            mExpireTime = mCreateTime + mStickHour * 60L * 60 * 1000;
        }
        mTopItCount = JSONUtils.getInt(jsonObject, "showCount", 0);
        mOfflineReason = JSONUtils.getString(jsonObject, "rejectReason", "").trim();
        JSONArray newsImgs = JSONUtils.getJSONArray(jsonObject, "newsImgs", JSONUtils.EMPTY_JSONARRAY);
        // Blank image entries are dropped, so mImageUrls can be shorter than newsImgs.
        for (int i = 0; i < newsImgs.length(); i++) {
            String string = newsImgs.optString(i);
            if (StringUtils.isNotEmpty(string)) {
                mImageUrls.add(string);
            }
        }

        mShowDate = DateHelper.formatWithPatternFirst("MM-dd", mCreateTime);
        // The range uses the computed mExpireTime, so it also works when the server omits
        // expireTime.
        mShowTopStartEndTime = DateHelper.formatWithPatternFirst("MM-dd HH:mm", mCreateTime) + "——"
                + DateHelper.formatWithPatternFirst("MM-dd HH:mm", mExpireTime);

        mShowCount = new SpannableString("展现量：" + mTopItCount);
        // The span starts at 4, the length of the "展现量：" prefix, so only the number is orange; a
        // count of 120 colours indices 4 to 7.
        mShowCount.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 4, mShowCount
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When no industry matches the code, the label falls back to the all-industries string
        // resource.
        IndustryUniteCode iuCode = UserIndustryConstant.getIndustryUniteCode(mPersonIUCode);
        if (iuCode != null) {
            mShowIndustryName = iuCode.name;
        } else {
            mShowIndustryName = context.getResources().getString(R.string.text_all_industry_2);
        }
        // For example, position 3 and stickHour 24 give "位置3, 24小时".
        mShowPositionAndTime = "位置" + mPosition + ", " + mStickHour + "小时";
    }

    /**
     * Never returns null; entries that are not non-empty JSON objects are skipped.
     */
    public static Collection<? extends MyTimelineTopRecordAdapterBean> parseList(Context context, JSONArray jsonArray) {
        ArrayList<MyTimelineTopRecordAdapterBean> tempResult = new ArrayList<MyTimelineTopRecordAdapterBean>();
        if (JSONUtils.isNotEmpty(jsonArray)) {
            final int itemSize = jsonArray.length();
            for (int i = 0; i < itemSize; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(jsonObject)) {
                    MyTimelineTopRecordAdapterBean myTimelineTopRecordAdapterBean = new MyTimelineTopRecordAdapterBean(context, jsonObject);
                    // Records with any other status are left out of the list.
                    if (myTimelineTopRecordAdapterBean.mStatus == -1 || myTimelineTopRecordAdapterBean.mStatus == 0 || myTimelineTopRecordAdapterBean.mStatus == 1
                            || myTimelineTopRecordAdapterBean.mStatus == 2) {
                        tempResult.add(myTimelineTopRecordAdapterBean);
                    }
                }
            }
        }
        return tempResult;
    }

}
