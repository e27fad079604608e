package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.quadavik.R;

import org.json.JSONObject;

/**
 * Timeline item for the poster becoming a senior member (op code 20).
 */
public class SeniorMemberBean extends PosterTimelineBean {

    public SeniorMemberBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);

        setPosterTitle(bean, context.getString(R.string.text_trend_user_already_advance_vip), 24);
    }
}
