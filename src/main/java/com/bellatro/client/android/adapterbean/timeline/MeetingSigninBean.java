package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * Timeline item for a meeting the poster checked in to (op code 2).
 */
public class MeetingSigninBean extends TimelineBaseBean {

    public MeetingSigninBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);

        String nameColor = User.MemberColors.getColor(member, "");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }
        appendTitleSuffix(titleBuilder, company, job);
        titleBuilder.append(" ").append(context.getString(R.string.text_trend_join_in));
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 2;
        }
    }
}
