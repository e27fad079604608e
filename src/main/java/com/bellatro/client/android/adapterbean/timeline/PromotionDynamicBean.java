/*
 * Reads a promotion's title, content and icon URL, each trimmed and "" when absent, then titles
 * the row with the poster alone.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item of the market management (op code 21).
 */
public class PromotionDynamicBean extends PosterTimelineBean {
    public String title;
    public String content;
    public String iconUrl;

    public PromotionDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        title = JSONUtils.getString(obj, "title", "").trim();
        content = JSONUtils.getString(obj, "content", "").trim();
        iconUrl = JSONUtils.getString(obj, "iconUrl", "").trim();

        // No trailing words; the row uses view type 25.
        setPosterTitle(bean, null, 25);
    }
}
