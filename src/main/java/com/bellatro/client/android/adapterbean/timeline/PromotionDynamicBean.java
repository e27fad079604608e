package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * Timeline item of the market management (op code 21).
 */
public class PromotionDynamicBean extends TimelineBaseBean {
    public String title;
    public String content;
    public String iconUrl;

    public PromotionDynamicBean(TimelineAdapterBean bean, Context context, JSONObject obj, int parentElementOpCode) {
        super(context, obj);
        title = JSONUtils.getString(obj, "title", "").trim();
        content = JSONUtils.getString(obj, "content", "").trim();
        iconUrl = JSONUtils.getString(obj, "iconUrl", "").trim();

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
            bean.mViewType = 25;
        }
    }
}
