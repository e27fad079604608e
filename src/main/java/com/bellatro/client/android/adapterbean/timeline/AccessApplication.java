/*
 * Builds the one-line timeline text for an access-application entry: the actor's name in a
 * member-dependent colour, a VIP icon for members, the title suffix and a localized closing
 * phrase. The HTML and its parsed Spanned are stored on the adapter bean.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

public class AccessApplication extends TimelineBaseBean {

    public AccessApplication(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        // A member value above zero adds the VIP image tag, which TimelineAdapter.imageGetter
        // resolves when the HTML is parsed.
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job);
        desc.append(" ").append(context.getString(R.string.text_trend_access_application_v));
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 13;
        }
    }
}
