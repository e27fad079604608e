/*
 * Builds the timeline text for a group activity entry. From the first event it reads the group and
 * event identifiers, name, time and address. It picks a localized phrase by the event's gtype,
 * appends it to the actor header and stores the result on the adapter bean. eventDate is filled
 * only for a positive event time.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.User;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupUpdate extends TimelineBaseBean {
    public int groupId;
    public int groupType;
    public int eventId;
    public String groupName;
    public long eventTime;
    public String address;
    public String eventDate;

    public GroupUpdate(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job );
        desc.append(" ");

        // Without events, every field keeps its Java default (0 or null) rather than the -1
        // fallbacks used below, and the text is just the header and a space.
        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        if (JSONUtils.isNotEmpty(eventJsonArray)) {
            JSONObject event = eventJsonArray.optJSONObject(0);
            this.groupId = JSONUtils.getInt(event, "groupId", -1);
            this.groupType = JSONUtils.getInt(event, "gtype", -1);
            this.eventId = JSONUtils.getInt(event, "id", -1);
            this.groupName = JSONUtils.getString(event, "name", "").trim();
            this.eventTime = JSONUtils.getLong(event, "eventTime", -1);
            this.address = JSONUtils.getString(event, "address", "").trim();

            // The name is escaped first and newlines become br tags afterwards, so the inserted
            // line breaks stay markup while other characters in the name show literally.
            String groupNameHtml = TextUtils.htmlEncode(groupName).replaceAll("\n", "<br/>");
            // A gtype from 0 to 4 selects one template with the name inserted. Any other value,
            // including -1 when gtype is absent, adds nothing after the header.
            switch (groupType) {
                case 0:
                    desc.append(context.getString(R.string.text_trend_update_a_group_info
                            , "<font color='#0099FF'>" + groupNameHtml + "</font>"));
                    break;
                case 1:
                    desc.append(context.getString(R.string.text_trend_publish_a_group_event
                            , "<font color='#0099FF'>" + groupNameHtml + "</font>"));
                    break;
                case 2:
                    desc.append(context.getString(R.string.text_trend_publish_a_group_topic
                            , "<font color='#0099FF'>" + groupNameHtml + "</font>"));
                    break;
                case 3:
                    desc.append(context.getString(R.string.text_trend_join_a_group
                            , "<font color='#0099FF'>" + groupNameHtml + "</font>"));
                    break;
                case 4:
                    desc.append(context.getString(R.string.text_trend_join_a_group_event
                            , "<font color='#0099FF'>" + groupNameHtml + "</font>"));
                    break;
                default:
                    break;
            }
            // A missing or non-positive eventTime leaves eventDate null; a positive one is
            // formatted with the yyyy-MM-dd pattern.
            if (this.eventTime > 0) {
                this.eventDate = DateHelper.formatWithPatternFirst("yyyy-MM-dd", this.eventTime);
            }
        }
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 15;
        }
    }
}
