package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Timeline item for a product the poster published (op code 10).
 */
public class ReleaseProductDynamicBean extends TimelineBaseBean {
    public String productName;
    public String imageUrl;
    public String price;
    public String unit;
    public String minOrder;
    public ArrayList<String> productImages;
    public String picUrl;
    public String description;

    public ReleaseProductDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        productName = JSONUtils.getString(obj, "productName", "").trim();
        imageUrl = JSONUtils.getString(obj, "imageUrl", "").trim();
        price = JSONUtils.getString(obj, "price", "").trim();
        unit = JSONUtils.getString(obj, "unit", "").trim();
        minOrder = JSONUtils.getString(obj, "minOrder", "").trim();
        productImages = readStrings(obj, "productImages");
        picUrl = JSONUtils.getString(obj, "picUrl", "").trim();
        description = JSONUtils.getString(obj, "description", "").trim();

        String nameColor = User.MemberColors.getColor(member, "");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }
        appendTitleSuffix(titleBuilder, company, job);
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 10;
        }
    }

    /** The strings of the named array in json; empty when it is missing. */
    static ArrayList<String> readStrings(JSONObject json, String name) {
        ArrayList<String> list = new ArrayList<String>();
        JSONArray array = JSONUtils.getJSONArray(json, name, JSONUtils.EMPTY_JSONARRAY);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
