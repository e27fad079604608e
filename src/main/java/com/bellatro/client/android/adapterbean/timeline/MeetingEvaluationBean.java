package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * Timeline item for the poster's comment on a meeting (op code 5).
 */
public class MeetingEvaluationBean extends TimelineBaseBean {
    public String content;
    public long userId;

    public MeetingEvaluationBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        content = JSONUtils.getString(obj, "content", "").trim();
        userId = JSONUtils.getLong(obj, "userId", -1);

        String nameColor = User.MemberColors.getColor(member, "");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }
        appendTitleSuffix(titleBuilder, company, job);
        titleBuilder.append(" ").append(context.getString(R.string.text_trend_comment_in));
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 5;
        }
    }
}
