/*
 * Builds the text for a meeting-collection entry: the actor header and collect phrase, then each
 * event's description on its own line. Meeting ids are parsed from each event's href into
 * meetingIds.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingCollect extends TimelineBaseBean {
    /**
     * Only hrefs that parse to an integer add an id, so positions in this list need not match
     * positions in the events array.
     */
    public ArrayList<Integer> meetingIds = new ArrayList<Integer>();

    public MeetingCollect(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job);
        desc.append(" " + context.getString(R.string.text_trend_collect_in));
        String href;
        int uSize = eventJsonArray.length();
        for (int i = 0; i < uSize; i++) {
            JSONObject user = eventJsonArray.optJSONObject(i);
            String uname = JSONUtils.getString(user, "desc", "");
            href = JSONUtils.getString(user, "href", "");
            // href must be exactly "/meeting/showDetail.do?id=" plus an integer. Anything else
            // adds no meeting id for this event.
            try {
                // replace removes the path text wherever it occurs and parses the rest:
                // "/meeting/showDetail.do?id=42" gives 42, while an empty href throws
                // NumberFormatException and adds nothing.
                meetingIds.add(Integer.valueOf(href.replace("/meeting/showDetail.do?id=", "").trim()));
            } catch (NumberFormatException e) {
                // no usable meeting id for this event
            }
            // Descriptions are escaped before newlines become br tags, and entries are joined by
            // br. One more break is appended after the loop, even when there are no events.
            desc.append(TextUtils.htmlEncode(uname).replaceAll("\n", "<br/>"));
            if (i < uSize - 1) desc.append("<br/>");
        }
        desc.append("<br/>");
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 3;
        }
    }
}
