package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * Timeline item for something the poster praised (op code 17).
 */
public class PraiseDynamicBean extends TimelineBaseBean {
    public int praiseType;

    public PraiseDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        praiseType = JSONUtils.getInt(obj, "praiseType", 0);

        String nameColor = User.MemberColors.getColor(member, "");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("<font color='").append(nameColor).append("'>").append(userName).append("</font>");
        if (member > 0) {
            titleBuilder.append(" <img src='ic_list_vip.png' />");
        }
        appendTitleSuffix(titleBuilder, company, job);
        if (bean != null) {
            bean.mHtmlTextInfo = titleBuilder.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 21;
        }
    }
}
