package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * A timeline item whose row title is its poster: the name in the member colour, a VIP mark for
 * members, then company and job.
 */
public abstract class PosterTimelineBean extends TimelineBaseBean {

    public PosterTimelineBean(Context context, JSONObject obj) {
        super(context, obj);
    }

    /**
     * Gives bean (when there is one) the poster title, followed by words when they are not null,
     * and the row's view type.
     */
    protected final void setPosterTitle(TimelineAdapterBean bean, String words, int viewType) {
        String nameColor = User.MemberColors.getColor(member, "");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }
        appendTitleSuffix(titleBuilder, company, job);
        if (words != null) {
            titleBuilder.append(" ").append(words);
        }
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = viewType;
        }
    }
}
