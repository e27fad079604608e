/*
 * Builds the one-line timeline text for a VIP-upgrade-by-invitation entry from the actor's
 * coloured name, an optional VIP icon, the title suffix and a localized phrase. The HTML and its
 * parsed form are stored on the adapter bean when one is given.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

public class VipInvited extends TimelineBaseBean {

    public VipInvited(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job);
        desc.append(" ").append(context.getString(R.string.text_trend_user_already_advance_vip_of_invited_friends));
        // With a null bean, the built text is simply discarded.
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 27;
        }
    }
}
