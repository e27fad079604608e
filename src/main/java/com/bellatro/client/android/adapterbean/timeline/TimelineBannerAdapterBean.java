/*
 * Holds one banner entry read from JSON: its id, image, redirect, online and offline times, and
 * position. parseBanners builds the entries in array order.
 */
package com.bellatro.client.android.adapterbean.timeline;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineBannerAdapterBean extends AbstractBaseAdapter.AdapterBean {

    public int mPosition;
    public int mId;
    public String mBannerPic;
    public String mRedirectUrl;
    public long mOnlineTime;
    public long mOfflineTime;

    public TimelineBannerAdapterBean(JSONObject jo) throws JSONException {
        super(jo);
        // Missing keys fall back to zero, or an empty string for the two text fields.
        mId = JSONUtils.getInt(jo, "id", 0);
        mBannerPic = JSONUtils.getString(jo, "bannerPic", "");
        mRedirectUrl = JSONUtils.getString(jo, "redirectUrl", "");
        mOnlineTime = JSONUtils.getLong(jo, "onlineTime", 0L);
        mOfflineTime = JSONUtils.getLong(jo, "offlineTime", 0L);
        mPosition = JSONUtils.getInt(jo, "position", 0);
    }

    /**
     * Returns an empty list when JSONUtils.isNotEmpty rejects the array; an element that is not an
     * object makes getJSONObject throw, which stops the whole parse.
     */
    public static final List<TimelineBannerAdapterBean> parseBanners(final JSONArray ja) throws JSONException {
        final List<TimelineBannerAdapterBean> bannerAdapterBeans = new ArrayList<TimelineBannerAdapterBean>();
        if (JSONUtils.isNotEmpty(ja)) {
            for (int i = 0, size = ja.length(); i < size; i++) {
                final TimelineBannerAdapterBean bannerAdapterBean = new TimelineBannerAdapterBean(ja.getJSONObject(i));
                bannerAdapterBeans.add(bannerAdapterBean);
            }
        }
        return bannerAdapterBeans;
    }


}
