/*
 * Parses a comment timeline entry into two texts: the actor header stored on the adapter bean, and
 * a group description from the first event kept in htmlText. The first event also supplies the
 * group's id, type and link, plus a meeting id taken from that link. The same StringBuilder serves
 * both texts, so it is emptied once the header has been stored.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment extends TimelineBaseBean {
    public long id;
    public String desc;
    public int groupType;
    public String href;
    public String comment;
    public int meetingId;
    public Spanned htmlText;

    public Comment(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font> ");
        if (member > 0) desc.append("<img src='ic_list_vip.png' /> ");
        appendTitleSuffix(desc, company, job);
        desc.append(context.getString(R.string.text_comment_it));
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            bean.mViewType = 9;
        }
        // Clearing here keeps the header out of htmlText; without it the header would be repeated
        // in front of the description.
        desc.delete(0, desc.length());

        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        if (JSONUtils.isNotEmpty(eventJsonArray)) {
            JSONObject group = eventJsonArray.optJSONObject(0);
            this.desc = JSONUtils.getString(group, "desc", "").trim();
            // A missing gtype falls back to 2, while a missing id becomes -1.
            this.groupType = JSONUtils.getInt(group, "gtype", 2);
            this.href = JSONUtils.getString(group, "href", "").trim();
            this.id = JSONUtils.getLong(group, "id", -1);
            if (StringUtils.isNotEmpty(href)) {
                try {
                    // For a href containing Nid=123, the first match gives meetingId 123. With no
                    // match, or with digits too large for an int, the exception is swallowed and
                    // meetingId stays 0.
                    Pattern pattern = Pattern.compile("Nid=\\d+");
                    Matcher matcher = pattern.matcher(href);
                    if (matcher.find()) {
                        String temp = matcher.group();
                        if (StringUtils.isNotEmpty(temp))
                            this.meetingId = Integer.valueOf(temp.replaceAll("Nid=", ""));
                    }
                } catch (Exception e) {
                }
            }
            if (StringUtils.isNotEmpty(this.desc)) {
                desc.append(TextUtils.htmlEncode(this.desc));
            }
        }
        // The description is HTML-escaped before newlines become br tags, so only those line
        // breaks act as markup. Without events, htmlText is empty.
        this.htmlText = Html.fromHtml(
                desc.toString().replaceAll("\n", "<br/>"),
                TimelineAdapter.imageGetter,
                null);
        this.comment = JSONUtils.getString(timelineObject, "comment", "").trim();
        // An absent or empty comment is stored as a single space, so comment is never empty after
        // construction.
        if (StringUtils.isEmpty(this.comment)) {
            this.comment = " ";
        }
    }
}
