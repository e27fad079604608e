/*
 * Reads praiseType (0 when absent) and titles the row with the poster alone, with no trailing
 * words, under view type 21.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item for something the poster praised (op code 17).
 */
public class PraiseDynamicBean extends PosterTimelineBean {
    public int praiseType;

    public PraiseDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        praiseType = JSONUtils.getInt(obj, "praiseType", 0);

        setPosterTitle(bean, null, 21);
    }
}
