/*
 * Reads a shared product's share text, HTML text, price, unit, minimum order and icon status, each
 * text trimmed and "" when absent. It then titles the row with the poster alone under view type
 * 32.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Timeline item for a product the poster shared (op code 26).
 */
public class ShareProductBean extends PosterTimelineBean {
    public String shareText;
    public String htmlText;
    public String price;
    public String unit;
    public String minOrder;
    public int iconStatus;
    public ArrayList<String> productImages;

    public ShareProductBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        shareText = JSONUtils.getString(obj, "shareText", "").trim();
        htmlText = JSONUtils.getString(obj, "htmlText", "").trim();
        price = JSONUtils.getString(obj, "price", "").trim();
        unit = JSONUtils.getString(obj, "unit", "").trim();
        minOrder = JSONUtils.getString(obj, "minOrder", "").trim();
        // 0 when the JSON has no iconStatus.
        iconStatus = JSONUtils.getInt(obj, "iconStatus", 0);
        // Uses the shared reader, so a missing array gives an empty list rather than null.
        productImages = ReleaseProductDynamicBean.readStrings(obj, "productImages");

        setPosterTitle(bean, null, 32);
    }
}
