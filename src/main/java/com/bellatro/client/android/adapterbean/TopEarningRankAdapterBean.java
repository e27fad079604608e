/*
 * Converts revenue-ranking records into display fields: uid, avatar, name, a two-line company and
 * job text, revenue as a number and as yuan text, and rank. parseList reads elements with
 * optJSONObject and skips empty ones, so a non-object entry is dropped rather than aborting the
 * list.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 服务排行榜-订单收入榜Bean */
public class TopEarningRankAdapterBean extends AbstractBaseAdapter.AdapterBean {
    /** 排名 UID */
    public long mUserUid;
    /** 用户头像 avatar */
    public String mUserAvatar;
    /** UName */
    public String mUserName;
    /** 公司与职位 */
    public String mUserSubject;
    /** 用户收入 income */
    public double mUserRevenue;
    /** 显示的用户收入 */
    public String mShowUserRevenue;

    /**
     * -1 when "rank" is absent.
     */
    public int mRank;

    public TopEarningRankAdapterBean(JSONObject recordObject) {
        // UID : 用户uid
        mUserUid = JSONUtils.getLong(recordObject, "UID", 0);

        // avatar : 用户头像
        mUserAvatar = JSONUtils.getString(recordObject, "avatar", "").trim();

        // UName : 用户名
        mUserName = JSONUtils.getString(recordObject, "UName", "").trim();
        // company : 用户公司名称
        // job : 用户职位
        // 显示 =》 company \n job
        String companyText = JSONUtils.getString(recordObject, "company", "").trim() + "\n"
                + JSONUtils.getString(recordObject, "job", "").trim();
        // Company and job are always joined by a newline, even when one is empty; "" and "manager"
        // give "\nmanager".
        mUserSubject = companyText;
        mUserRevenue = JSONUtils.getDouble(recordObject, "income", 0);
        // The number is formatted by NumberUtils.toThousandString and wrapped in ￥…元; an absent
        // income formats 0.
        mShowUserRevenue = "￥" + NumberUtils.toThousandString(mUserRevenue) + "元";

        // rank :排名
        mRank = JSONUtils.getInt(recordObject, "rank", -1);
    }

    public static final ArrayList<TopEarningRankAdapterBean> parseList(JSONArray recordArray) {
        ArrayList<TopEarningRankAdapterBean> adapterBeans = new ArrayList<TopEarningRankAdapterBean>();
        if (JSONUtils.isNotEmpty(recordArray)) {
            int length = recordArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for a non-object element, and the check below then
                // skips it.
                JSONObject recordObject = recordArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(recordObject)) {
                    TopEarningRankAdapterBean adapterBean = new TopEarningRankAdapterBean(recordObject);
                    adapterBeans.add(adapterBean);
                }
            }
        }
        return adapterBeans;
    }
}
