/*
 * Turns a card-exchange timeline entry into display text and avatar data. The constructor writes
 * an HTML sentence naming the actor and every user in the events array onto the adapter bean. It
 * then copies the uid and avatar of up to the first seven events into numbered fields and the uids
 * list for the avatar row. Numbered fields past the array length keep their Java defaults of 0 and
 * null.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;
import android.text.Html;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.helpers.InputValidator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardExchange extends TimelineBaseBean {

    public long firstUid;
    public String firstAvatar;
    public long secondUid;
    public String secondAvatar;
    public long thirdUid;
    public String thirdAvatar;
    public long fourthUid;
    public String fourthAvatar;
    public long fifthUid;
    public String fifthAvatar;
    public long sixthUid;
    public String sixthAvatar;
    public long seventhUid;
    public String seventhAvatar;
    /**
     * Holds the uids of at most the first seven events, in order; events beyond the seventh appear
     * only in the text.
     */
    public ArrayList<Long> uids = new ArrayList<Long>();

    public CardExchange(TimelineAdapterBean bean, Context context, JSONObject timelineObject, int timelineItemIndex) {
        super(context, timelineObject);
        JSONArray eventJsonArray = JSONUtils.getJSONArray(timelineObject, "events", JSONUtils.EMPTY_JSONARRAY);
        String color = User.MemberColors.getColor(member, "#0099FF");
        StringBuilder desc = new StringBuilder("<font color='" + color + "'>" + userName + "</font>");
        // The birthday icon is inserted at the very front, so it comes before the coloured name
        // and the VIP icon appended after it.
        if (isBirthday) desc.insert(0,"<img src='ic_birthday.png' />");
        if (member > 0) desc.append(" <img src='ic_list_vip.png' />");
        appendTitleSuffix(desc, company, job);
        desc.append(" " + context.getString(R.string.text_trend_and) + " ");
        int uSize = eventJsonArray.length();
        // Each event user's name has stripHtml applied and is followed by that user's own title
        // suffix. A coloured comma goes between entries but not after the last one, so three users
        // read as A, B, C.
        for (int i = 0; i < uSize; i++) {
            JSONObject user = eventJsonArray.optJSONObject(i);
            String uname = JSONUtils.getString(user, "uName", "");
            String ucompany = JSONUtils.getString(user, "company", "").trim(),
                    ujob = JSONUtils.getString(user, "job", "").trim();
            desc.append("<font color='#0099FF'>" + InputValidator.stripHtml(uname) + "</font>");
            appendTitleSuffix(desc, ucompany, ujob);
            if (i < uSize - 1)
                desc.append("<font color='#0099FF'>, </font>");
        }
        desc.append(" " + context.getString(R.string.text_trend_card_is_exchanged));
        if (bean != null) {
            bean.mHtmlTextInfo = desc.toString();
            bean.mTextInfo = Html.fromHtml(bean.mHtmlTextInfo, TimelineAdapter.imageGetter, null);
            // The text is written even when the events array is empty, giving the actor, the
            // and-phrase and the exchanged phrase with no names between.
            bean.mViewType = 1;
        }

        // Each block runs only when the array is long enough. With three events, the fourth to
        // seventh fields stay unset and uids has three entries. A missing uid reads as -1 and a
        // missing avatar as an empty string.
        if (uSize > 0) {
            JSONObject firstUser = eventJsonArray.optJSONObject(0);
            firstUid = JSONUtils.getLong(firstUser, "uid", -1L);
            firstAvatar = JSONUtils.getString(firstUser, "avatar", "").trim();
            this.uids.add(firstUid);
        }
        if (uSize > 1) {
            JSONObject secondUser = eventJsonArray.optJSONObject(1);
            secondUid = JSONUtils.getLong(secondUser, "uid", -1L);
            secondAvatar = JSONUtils.getString(secondUser, "avatar", "").trim();
            this.uids.add(secondUid);
        }
        if (uSize > 2) {
            JSONObject thirdUser = eventJsonArray.optJSONObject(2);
            thirdUid = JSONUtils.getLong(thirdUser, "uid", -1L);
            thirdAvatar = JSONUtils.getString(thirdUser, "avatar", "").trim();
            this.uids.add(thirdUid);
        }
        if (uSize > 3) {
            JSONObject fourthUser = eventJsonArray.optJSONObject(3);
            fourthUid = JSONUtils.getLong(fourthUser, "uid", -1L);
            fourthAvatar = JSONUtils.getString(fourthUser, "avatar", "").trim();
            this.uids.add(fourthUid);
        }
        if (uSize > 4) {
            JSONObject fifthUser = eventJsonArray.optJSONObject(4);
            fifthUid = JSONUtils.getLong(fifthUser, "uid", -1L);
            fifthAvatar = JSONUtils.getString(fifthUser, "avatar", "").trim();
            this.uids.add(fifthUid);
        }
        if (uSize > 5) {
            JSONObject sixthUser = eventJsonArray.optJSONObject(5);
            sixthUid = JSONUtils.getLong(sixthUser, "uid", -1L);
            sixthAvatar = JSONUtils.getString(sixthUser, "avatar", "").trim();
            this.uids.add(sixthUid);
        }
        if (uSize > 6) {
            JSONObject seventhUser = eventJsonArray.optJSONObject(6);
            seventhUid = JSONUtils.getLong(seventhUser, "uid", -1L);
            seventhAvatar = JSONUtils.getString(seventhUser, "avatar", "").trim();
            this.uids.add(seventhUid);
        }
    }
}
