/*
 * Reads a published product's name, image, price, unit, minimum order, picture list and
 * description, each text trimmed and "" when absent. It then titles the row with the poster alone
 * under view type 10. Its readStrings helper is shared by the other timeline beans that carry
 * picture lists.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Timeline item for a product the poster published (op code 10).
 */
public class ReleaseProductDynamicBean extends PosterTimelineBean {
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
        // The list entries are not trimmed, unlike the other fields.
        productImages = readStrings(obj, "productImages");
        picUrl = JSONUtils.getString(obj, "picUrl", "").trim();
        description = JSONUtils.getString(obj, "description", "").trim();

        setPosterTitle(bean, null, 10);
    }

    /** The strings of the named array in json; empty when it is missing. */
    static ArrayList<String> readStrings(JSONObject json, String name) {
        ArrayList<String> list = new ArrayList<String>();
        // A missing array falls back to the shared empty array, so the loop simply runs zero
        // times.
        JSONArray array = JSONUtils.getJSONArray(json, name, JSONUtils.EMPTY_JSONARRAY);
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string elements into text, so ["a", 3] yields "a" and "3".
            list.add(array.optString(i));
        }
        return list;
    }
}
