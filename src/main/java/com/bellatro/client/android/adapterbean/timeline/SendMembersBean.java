/*
 * Reads sendType (0 when absent), title and icon URL of members sent by the centre, then titles
 * the row with the poster alone.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item for members sent by the centre (op code 22).
 */
public class SendMembersBean extends PosterTimelineBean {
    public int sendType;
    public String title;
    public String iconUrl;

    public SendMembersBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        sendType = JSONUtils.getInt(obj, "sendType", 0);
        title = JSONUtils.getString(obj, "title", "").trim();
        iconUrl = JSONUtils.getString(obj, "iconUrl", "").trim();

        // No trailing words; the row uses view type 26.
        setPosterTitle(bean, null, 26);
    }
}
