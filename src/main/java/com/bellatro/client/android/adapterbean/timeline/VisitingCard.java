/*
 * Builds a visiting-card exchange summary by collecting the event ids and the distinct users of
 * every event, then adding the entry's own uid and avatar. The distinct user count feeds a title
 * span and the text stored on the adapter bean. When the bean's mOpCode is -2, the bean shows the
 * server title instead and gets a different view type.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.TimelineUserIconsRecyclerViewAdapterBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitingCard extends TimelineBaseBean {

    public ArrayList<Long> userIds;
    public ArrayList<TimelineUserIconsRecyclerViewAdapterBean> iconBeans;
    public ArrayList<String> avatars;
    public JSONArray eventIds;
    public String title2;
    public String subtitle2;
    public SpannableString titleSpan;

    public VisitingCard(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);

        title2 = JSONUtils.getString(timelineObject, "title", "").trim();
        subtitle2 = JSONUtils.getString(timelineObject, "subtitle", "").trim();

        userIds = new ArrayList<Long>();
        avatars = new ArrayList<String>();
        // eventIds keeps every event id, duplicates included, with the bean's mId appended at the
        // end when a bean is given.
        eventIds = new JSONArray();
        iconBeans = new ArrayList<TimelineUserIconsRecyclerViewAdapterBean>();

        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        int length = eventJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject event = eventJsonArray.optJSONObject(i);

            // A missing id or uid reads as -1, so all events lacking a uid collapse into a single
            // -1 user entry.
            long eventId = JSONUtils.getLong(event, "id", -1L);
            eventIds.put(eventId);

            long uid = JSONUtils.getLong(event, "uid", -1);
            String uavatar = JSONUtils.getString(event, "avatar", "").trim();

            //只有当userIds中不包含uid时，才加进去
            if (!userIds.contains(uid)) {
                userIds.add(uid);
                avatars.add(uavatar);

                TimelineUserIconsRecyclerViewAdapterBean iconBean = new TimelineUserIconsRecyclerViewAdapterBean(uid, uavatar);
                iconBeans.add(iconBean);
            }
        }

        if (bean != null) {
            eventIds.put(bean.mId);
        }
        // The entry's own uid and avatar join the list last unless an event already named that
        // uid. Event uids 5, 7, 5 with own uid 9 give userIds 5, 7, 9 and a count of 3.
        if (!userIds.contains(uid)) {
            userIds.add(uid);
            avatars.add(avatar);

            TimelineUserIconsRecyclerViewAdapterBean iconBean = new TimelineUserIconsRecyclerViewAdapterBean(uid, avatar);
            iconBeans.add(iconBean);
        }

        //设置titleSpan
        String userNumS = String.valueOf(userIds.size());
        String tempTitle = context.getString(R.string.text_n_friends_name_card_exchanged, userNumS);
        titleSpan = new SpannableString(tempTitle);
        // The span covers the first occurrence of the count text in the formatted title, and its
        // 1.0 scale leaves the text size as it is.
        int tempTitleIndex = tempTitle.indexOf(userNumS);
        int tempTitleLen = userNumS.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
        titleSpan.setSpan(sizeSpan, tempTitleIndex, tempTitleIndex + tempTitleLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        StringBuilder desc = new StringBuilder(context.getString(R.string.text_visiting_card_num, userIds.size()));

        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 20;
            // For mOpCode -2, a non-empty title replaces the count text; an empty title keeps the
            // count text but still switches the view type.
            if (bean.mOpCode == -2) {
                if (StringUtils.isNotEmpty(title2)) {
                    bean.mHtmlTextInfo = title2;
                    bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
                }
                bean.mViewType = 42;
            }
        }
    }
}
