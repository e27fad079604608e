/*
 * Reads a spread article's title, summary, source and article name, each trimmed and "" when
 * absent, then titles the row with the poster alone.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item for an article the poster spread (op code 27, or 25 with spread type 27).
 */
public class SpreadArticleBean extends PosterTimelineBean {
    public String title;
    public String summary;
    public String source;
    public String articleName;

    public SpreadArticleBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        title = JSONUtils.getString(obj, "title", "").trim();
        summary = JSONUtils.getString(obj, "summary", "").trim();
        source = JSONUtils.getString(obj, "source", "").trim();
        articleName = JSONUtils.getString(obj, "articleName", "").trim();

        // No trailing words; the row uses view type 33.
        setPosterTitle(bean, null, 33);
    }
}
