/*
 * Carries the two search ids returned with a search result, reads them from JSON, passes them
 * between Android components through a Parcel, and copies them into a request parameter map.
 */
package com.bellatro.client.android.entity.constant;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索回传统计信息(搜索会话ID和搜索ID)
 */
public final class SearchListResultBackStatisticsBean implements Parcelable {

    /** 搜索会话ID */
    public String searchkeyid = "";
    /** 搜索ID */
    public String searchId = "";

    public void parse(JSONObject json) throws JSONException {
        // A missing key keeps the field's current value, and both values are trimmed.
        searchkeyid = JSONUtils.getString(json, "searchkeyid", searchkeyid).trim();
        searchId = JSONUtils.getString(json, "searchId", searchId).trim();
    }

    public SearchListResultBackStatisticsBean() {
    }

    /**
     * Takes searchId first and searchkeyid second, which is the reverse of the field order.
     */
    public SearchListResultBackStatisticsBean(String searchId, String searchkeyid) {
        this.searchkeyid = searchkeyid;
        this.searchId = searchId;
    }

    /**
     * Reads in the same order writeToParcel writes, searchkeyid then searchId; changing either
     * order swaps the two values.
     */
    public SearchListResultBackStatisticsBean(Parcel source) {
        this.searchkeyid = source.readString();
        this.searchId = source.readString();
    }

    /** 添加统计参数 */
    public static void addStatisticsParam(final Map<String, String> map, final SearchListResultBackStatisticsBean searchStatisticsBean) {

        // Adds nothing when the map or bean is null, or when both ids are empty; if only one id is
        // set, both keys are still added, and the empty one is written as "".
        if (map == null || searchStatisticsBean == null) {
            return;
        }
        if (StringUtils.isEmpty(searchStatisticsBean.searchkeyid) && StringUtils.isEmpty(searchStatisticsBean.searchId)) {
            return;
        }
        map.put("searchkeyid", searchStatisticsBean.searchkeyid);
        map.put("searchId", searchStatisticsBean.searchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchkeyid);
        dest.writeString(this.searchId);
    }

    /**
     * Android uses this creator to rebuild the bean from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SearchListResultBackStatisticsBean> CREATOR = new Parcelable.Creator<SearchListResultBackStatisticsBean>() {
        @Override
        public SearchListResultBackStatisticsBean createFromParcel(Parcel source) {
            return new SearchListResultBackStatisticsBean(source);
        }

        @Override
        public SearchListResultBackStatisticsBean[] newArray(int size) {
            return new SearchListResultBackStatisticsBean[size];
        }
    };
}
