package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.quadavik.R;

import org.json.JSONObject;

/**
 * Timeline item for a meeting the poster checked in to (op code 2).
 */
public class MeetingSigninBean extends PosterTimelineBean {

    public MeetingSigninBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);

        setPosterTitle(bean, context.getString(R.string.text_trend_join_in), 2);
    }
}
