/*
 * Turns a JSON array of LinkedIn contacts into user rows that reuse the Weibo user bean's fields.
 * It joins the first and last names, takes the headline as the intro, and maps the match state
 * onto the friend and user flags.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInUserAdapterBean extends WeiboUserAdapterBean {
    private static final long serialVersionUID = -2142477134610727535L;

    /**
     * jsonArray must not be null, since its length is read without a check, and a non-object
     * element throws JSONException. Each bean gets mServerId -1, and mUid comes from "rmtUID",
     * defaulting to -1.
     */
    public static ArrayList<LinkedInUserAdapterBean> parseList(Context context, JSONArray jsonArray)
            throws JSONException {
        final ArrayList<LinkedInUserAdapterBean> dataList = new ArrayList<LinkedInUserAdapterBean>();

        int numOfData = jsonArray.length();
        for (int i = 0; i < numOfData; i++) {
            final JSONObject jsonObj = jsonArray.getJSONObject(i);
            final LinkedInUserAdapterBean bean = new LinkedInUserAdapterBean();

            bean.mUid = JSONUtils.getLong(jsonObj, "rmtUID", -1L);
            bean.mServerId = -1L;
            String firstName = JSONUtils.getString(jsonObj, "firstName", "").trim();
            String lastName = JSONUtils.getString(jsonObj, "lastName", "").trim();
            String headline = JSONUtils.getString(jsonObj, "headline", "").trim();

            // A single space is added only before a present last name: "Ann" and "Ray" give "Ann
            // Ray", and "Ann" alone gives "Ann".
            final StringBuilder strBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(firstName)) {
                strBuilder.append(firstName);
            }
            if (StringUtils.isNotEmpty(lastName)) {
            	strBuilder.append(" ").append(lastName);
            }

            bean.mUserName = strBuilder.toString();
            bean.mMember = JSONUtils.getInt(jsonObj, "member", 0);
            bean.mIntro = headline;
            bean.mAvatar = JSONUtils.getString(jsonObj, "pictureUrl", "").trim();
            bean.mLinkedInId = JSONUtils.getString(jsonObj, "id", "").trim();
            bean.mMatchState = JSONUtils.getInt(jsonObj, "matchState", 0);
            // A matchState of 2 sets mIsRMTFriend, 1 sets mIsRMTUser, and any other value sets
            // neither, so the two flags are never both true.
            bean.mIsRMTFriend = (bean.mMatchState == 2);
            bean.mIsRMTUser = (bean.mMatchState == 1);

            dataList.add(bean);
        }

        return dataList;
    }
}
