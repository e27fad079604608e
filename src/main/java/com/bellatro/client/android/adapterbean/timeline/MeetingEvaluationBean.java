/*
 * Reads a meeting comment's trimmed text and commenter id from the timeline JSON, then titles the
 * row with the poster followed by the comment-in phrase and gives it view type 5.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item for the poster's comment on a meeting (op code 5).
 */
public class MeetingEvaluationBean extends PosterTimelineBean {
    public String content;
    public long userId;

    public MeetingEvaluationBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        content = JSONUtils.getString(obj, "content", "").trim();
        // -1 is kept when the JSON has no userId.
        userId = JSONUtils.getLong(obj, "userId", -1);

        setPosterTitle(bean, context.getString(R.string.text_trend_comment_in), 5);
    }
}
