package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;

import org.json.JSONObject;

/**
 * Timeline item for an article the poster shared (op code 11); shareType tells where to.
 */
public class ShareArticleBean extends PosterTimelineBean {
    public int shareType;
    public String title;

    public ShareArticleBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        shareType = JSONUtils.getInt(obj, "shareType", 0);
        title = JSONUtils.getString(obj, "title", "").trim();

        setPosterTitle(bean, null, 11);
    }
}
