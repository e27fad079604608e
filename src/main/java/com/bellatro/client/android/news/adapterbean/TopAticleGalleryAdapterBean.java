/*
 * Builds top-article records from JSON objects, reading each field with a default. The publish
 * time is rewritten from a compact numeric date into a slash-separated date with a weekday, and a
 * picture path without a scheme gets a fixed host prefix. convert maps a JSON array to a list of
 * these records.
 */
package com.bellatro.client.android.news.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description [头条Gallery数据类]
 */
public class TopAticleGalleryAdapterBean {
    private static final SimpleDateFormat TIME_FORMAT_1 = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat TIME_FORMAT_1_2 = new SimpleDateFormat("yyMMdd");
    /**
     * Weekday text from EEE follows the default locale of the device.
     */
    private static final SimpleDateFormat TIME_FORMAT_2 = new SimpleDateFormat("yyyy/MM/dd EEE");

    public int mId;
    public int mSiteId;
    public String mArticleName;
    public int mContentId;
    public String mPublishTime;
    public String mPic;

    public TopAticleGalleryAdapterBean(JSONObject jsonObject) throws JSONException {
        mId = JSONUtils.getInt(jsonObject, "id", -1);
        mSiteId = JSONUtils.getInt(jsonObject, "webSitId", -1);
        mArticleName = JSONUtils.getString(jsonObject, "articleName", "").trim();
        mContentId = JSONUtils.getInt(jsonObject, "contentid", -1);

        mPublishTime = JSONUtils.getString(jsonObject, "publishTime", "").trim();
        // An empty or missing publish time is kept as an empty string.
        if (StringUtils.isNotEmpty(mPublishTime)) {
            // The eight-digit form is tried first and the six-digit form only if that parse
            // throws; if both throw, the trimmed raw text is kept as it is.
            try {
                mPublishTime = TIME_FORMAT_2.format(TIME_FORMAT_1.parse(mPublishTime));
            } catch (ParseException e) {
                try {
                    mPublishTime = TIME_FORMAT_2.format(TIME_FORMAT_1_2.parse(mPublishTime));
                } catch (ParseException e1) {
                }
            }
        }

        mPic = JSONUtils.getString(jsonObject, "pic", "");
        // Absolute http or https addresses are kept as they are; an empty value stays empty and is
        // not prefixed.
        if (StringUtils.isNotEmpty(mPic) && !mPic.startsWith("http://") && !mPic.startsWith("https://")) {
            mPic = "http://news.example" + mPic;
        }
    }

    public static List<TopAticleGalleryAdapterBean> convert(JSONArray jsonArray) throws JSONException {
        List<TopAticleGalleryAdapterBean> datas = new ArrayList<TopAticleGalleryAdapterBean>();

        // A null or empty array gives an empty list; an element that is not an object makes
        // getJSONObject throw JSONException.
        if (JSONUtils.isNotEmpty(jsonArray)) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                datas.add(new TopAticleGalleryAdapterBean(jsonObject));
            }
        }

        return datas;
    }
}
