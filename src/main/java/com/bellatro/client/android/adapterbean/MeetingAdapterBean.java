/*
 * Meeting rows for a list, parsed from JSON, plus section header rows made by createSplitHeader
 * with viewType 1 and mSplitTitle. The JSON constructor parses the start and end date strings into
 * Dates. It also precomputes the start's month, day of month, weekday and epoch millis, and fills
 * up to five check-in user slots with ids and avatars. Check-in users come from the JSON user info
 * list when it yields a non-empty array. Otherwise they come from the comma-separated id list,
 * which gives ids but no avatars.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingAdapterBean extends AbstractBaseAdapter.AdapterBean {

	/**
	 * serial id
	 */
	private static final long serialVersionUID = -2563816981605237080L;

	/**
	 * id
	 */
	public int mMeetingId;
	/**
	 * name
	 */
	public String mMeetingName;
	
	public String mMeetingPlace;
	/**
	 * start date
	 */
	public Date mStartDate;
	
	/**
	 * Values come from java.util.Date. The month is zero-based, so a March start gives 2, and
	 * mStartDateDay is the weekday, with 0 for Sunday.
	 */
	public int mStartDateMonth;
	
	public int mStartDateDate;

	public int mStartDateDay;
	
	/**
	 * Epoch milliseconds of mStartDate; stays 0 when "StartDateTime" is missing or empty.
	 */
	public long mStartDateMilliSeconds;
	/**
	 * end-date
	 */
	public Date mEndDate;
	
	public long mEndDateMilliSeconds;

	public int mCheckinCount;
	
	/**
	 * uid1,uid2,uid3,...,uidn
	 */
	public String mCheckinList;
	
	public String mCheckinUserInfoList;

	/**
	 * Five fixed slots for the first check-in users; an unused slot keeps id 0 and a null avatar.
	 */
	public long mCheckinUid0;

	public String mCheckinUid0Avatar;
	
	public long mCheckinUid1;
	
	public String mCheckinUid1Avatar;
	
	public long mCheckinUid2;
	
	public String mCheckinUid2Avatar;
	
	public long mCheckinUid3;
	
	public String mCheckinUid3Avatar;
	
	public long mCheckinUid4;
	
	public String mCheckinUid4Avatar;
	
	/**
	 * Set to 0 for a meeting row and 1 for a header row.
	 */
	public int viewType;
	
	public String mSplitTitle;

	/**
	 * Private, so header rows can only come from createSplitHeader.
	 */
	private MeetingAdapterBean() {

	}

	public MeetingAdapterBean(JSONObject jsonObj) throws JSONException {
		super(jsonObj);
		mMeetingId = JSONUtils.getInt(jsonObj, "id", 0);
		mMeetingName = JSONUtils.getString(jsonObj, "meetingName", "");
		mMeetingPlace = JSONUtils.getString(jsonObj, "meetingPlace", "");
		
		//start-date
		String startDateString = JSONUtils.getString(jsonObj, "StartDateTime", null);
		// A missing or empty start date leaves mStartDate null and all fields derived from it at
		// 0.
		if (StringUtils.isNotEmpty(startDateString)) {
			try {
				mStartDate = DateHelper.parseFileName(startDateString);
			} catch (ParseException e) {
				// A start date that cannot be parsed falls back to the current time, so the
				// derived month, day and millis describe now.
				mStartDate = new Date();
				LogUtils.printStackTrace(e);
			}
			mStartDateMonth = mStartDate.getMonth();
			mStartDateDate = mStartDate.getDate();
			mStartDateDay = mStartDate.getDay();
			
			mStartDateMilliSeconds = mStartDate.getTime();
		}
		
		//end-date
		String endDateString = JSONUtils.getString(jsonObj, "EndDateTime", null);
		if (StringUtils.isNotEmpty(endDateString)) {
			try {
				// The end date is parsed with parseDateAdjusted rather than the start's
				// parseFileName, and it also falls back to now on failure.
				mEndDate = DateHelper.parseDateAdjusted(endDateString);
			} catch (ParseException e) {
				mEndDate = new Date();
				LogUtils.printStackTrace(e);
			}
			
			mEndDateMilliSeconds = mEndDate.getTime();
		}
		
		//checkin's users
		mCheckinCount = JSONUtils.getInt(jsonObj, "checkinCount", 0);
		mCheckinList = JSONUtils.getString(jsonObj, "checkinList", mCheckinList);
		mCheckinUserInfoList = JSONUtils.getString(jsonObj, "checkinUserInfoList", null);
		
		// When the text yields no array, or an empty one, the comma-separated id list below is
		// used instead.
		final JSONArray checkinUserInfoListArray = JSONUtils.newJSONArray(mCheckinUserInfoList);
		if (JSONUtils.isNotEmpty(checkinUserInfoListArray)) {
			// Capped at five, so a list of eight users fills slots 0 to 4 and ignores the rest.
			final int numOfUsers = Math.min(5, checkinUserInfoListArray.length());
			for (int i = 0; i < numOfUsers; i++) {
				final JSONObject checkinUserItemObj = checkinUserInfoListArray.optJSONObject(i);
				final long userId = JSONUtils.getLong(checkinUserItemObj, "uid", -1L);
				final String avatar = JSONUtils.getString(checkinUserItemObj, "avatar", "").trim();
				switch (i) {
				case 0:
					mCheckinUid0 = userId;
					mCheckinUid0Avatar = avatar;
					break;
				case 1:
					mCheckinUid1 = userId;
					mCheckinUid1Avatar = avatar;
					break;
				case 2:
					mCheckinUid2 = userId;
					mCheckinUid2Avatar = avatar;
					break;
				case 3:
					mCheckinUid3 = userId;
					mCheckinUid3Avatar = avatar;
					break;
				case 4:
					mCheckinUid4 = userId;
					mCheckinUid4Avatar = avatar;
					break;

				default:
					break;
				}
			}
		} else {
			// For example, "12, 34,56" splits into three entries, trimmed to 12, 34 and 56 for
			// slots 0 to 2, while slots 3 and 4 stay 0. Each entry must be numeric text that fits
			// an int, or Integer.valueOf throws NumberFormatException.
			final String[] checkinUserIdArray = StringUtils.isNotEmpty(mCheckinList) ? mCheckinList.split(",") : StringUtils.EMPTY_STRING_ARRAY;
			final int numOfUsers = Math.min(5, checkinUserIdArray.length);
			for (int i = 0; i < numOfUsers; i++) {
				switch (i) {
				case 0:
					mCheckinUid0 = Integer.valueOf(checkinUserIdArray[0].trim());
					break;
				case 1:
					mCheckinUid1 = Integer.valueOf(checkinUserIdArray[1].trim());
					break;
				case 2:
					mCheckinUid2 = Integer.valueOf(checkinUserIdArray[2].trim());
					break;
				case 3:
					mCheckinUid3 = Integer.valueOf(checkinUserIdArray[3].trim());
					break;
				case 4:
					mCheckinUid4 = Integer.valueOf(checkinUserIdArray[4].trim());
					break;
				}
			}
		}
		
		this.viewType = 0;
	}

	/**
	 * A header row carries only mSplitTitle; all meeting fields stay at their defaults.
	 */
	public static MeetingAdapterBean createSplitHeader(String splitText) {
		MeetingAdapterBean bean = new MeetingAdapterBean();
		bean.mSplitTitle = splitText;
        bean.viewType = 1;
		return bean;
	}

	public static final List<MeetingAdapterBean> parseList(JSONArray jsonArray)
			throws JSONException {
		final List<MeetingAdapterBean> meetingList = new ArrayList<MeetingAdapterBean>();

		// jsonArray must not be null. Any bad element throws, and no list is returned.
		final int numOfAllMeetings = jsonArray.length();
		for (int i = 0; i < numOfAllMeetings; i++) {
			meetingList.add(new MeetingAdapterBean(jsonArray.getJSONObject(i)));
		}

		return meetingList;
	}
}
