/*
 * Reads one group activity from a JSON object into public fields, using the given default when a
 * key is absent: -1 for myApplyState, 0 or an empty string for the others. parseList turns a JSON
 * array into a list of these beans.
 */
package com.bellatro.client.android.jmessage.chat.adapter.bean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An activity of a chat group, as listed by the group's activity list.
 */
public class ImGroupActivityBean extends AbstractBaseAdapter.AdapterBean {
	private static final long serialVersionUID = 1L;
	public long mId;
	public String mTitle;
	public String mLongTitle;
	public String mAddress;
	public long mStartTime;
	/** 1 while the activity is running. */
	public int mStatus;
	/** The user's sign-up state; below 0 when not signed up. */
	public int myApplyState;

	public ImGroupActivityBean(JSONObject json) {
		mId = JSONUtils.getLong(json, "id", 0);
		mTitle = JSONUtils.getString(json, "title", "");
		mLongTitle = JSONUtils.getString(json, "longTitle", "");
		mAddress = JSONUtils.getString(json, "address", "");
		mStartTime = JSONUtils.getLong(json, "startTime", 0);
		mStatus = JSONUtils.getInt(json, "status", 0);
		myApplyState = JSONUtils.getInt(json, "myApplyState", -1);
	}

	public static ArrayList<ImGroupActivityBean> parseList(JSONArray jsonArray) {
		ArrayList<ImGroupActivityBean> list = new ArrayList<ImGroupActivityBean>();
		// A null array gives an empty list, and entries that aren't JSON objects are skipped, so
		// the list can be shorter than the array.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			if (json != null) {
				list.add(new ImGroupActivityBean(json));
			}
		}
		return list;
	}
}
