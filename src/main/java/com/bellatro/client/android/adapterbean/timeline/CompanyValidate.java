/*
 * Builds the timeline text for a company-validation entry. The actor header is followed, when
 * events exist, by a localized phrase naming the company from the first event, and the result is
 * stored on the adapter bean.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyValidate extends TimelineBaseBean {
    public int companyId;
    public String companyName;

    public CompanyValidate(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job);
        desc.append(" ");

        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        // With no events, companyId keeps 0, companyName stays null and the text ends after the
        // header's trailing space.
        if (JSONUtils.isNotEmpty(eventJsonArray)) {
            JSONObject event = eventJsonArray.optJSONObject(0);
            this.companyId = JSONUtils.getInt(event, "id", -1);
            this.companyName = JSONUtils.getString(event, "companyName", "").trim();
            // The company name is HTML-escaped before being wrapped in the blue font tag, so any
            // markup in the name shows as literal text.
            desc.append(context.getString(R.string.text_trend_company_already_validate, "<font color='#0099FF'>" + TextUtils.htmlEncode(companyName) + "</font>"));
        }
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 22;
        }
    }
}
