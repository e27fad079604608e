/*
 * Holds one meeting row for a list adapter, built either from a server JSON object or from a
 * Parcel. The JSON constructor reads the raw fields and lets parseable StartDateTime/EndDateTime
 * strings replace the numeric times. It then precomputes display strings from those times: a date
 * range, a month, a day and a weekday label. writeToParcel and the Parcel constructor must keep
 * the same field order, because the Parcel is read back by position. parseList turns a JSON array
 * into beans and stamps each one with the caller's flag status.
 */
package com.bellatro.client.android.adapterbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.DateHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表数据封装类
 */
@NBSInstrumented
public class MeetingInfoAdapterBean extends UserAdapterBean implements Parcelable {

	/**
	 * Day precision only; shared by every instance and used just for mShowMeetingDataTimes.
	 */
	private static final SimpleDateFormat SHOW_DATA_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public MeetingInfoAdapterBean() {
	}

	public MeetingInfoAdapterBean(JSONObject jsonObject) {
		// Called on the same JSON object before any meeting field below is read.
		__parse_statistics_result(jsonObject);
		
		// Every JSON-built meeting gets view type 4; the Parcel path restores whatever value was
		// written instead.
		mViewType = 4;
		mId = JSONUtils.getInt(jsonObject, "id", 0);
		mMeetingName = JSONUtils.getString(jsonObject, "meetingName", "").trim();
		mMeetingPlace = JSONUtils.getString(jsonObject, "meetingPlace", "").trim();
		
		// The numeric times are the fallback: a parseable StartDateTime or EndDateTime below
		// replaces them, and 0 remains when neither source is present.
		mMeetingTime = JSONUtils.getLong(jsonObject, "meetingTime", 0);
		mMeetingEndTime = JSONUtils.getLong(jsonObject, "meetingEndTime", 0);
		
		mImChatGroupId = JSONUtils.getInt(jsonObject, "groupId", 0);
		mImChatGroupMemberCount = JSONUtils.getInt(jsonObject, "groupMemberCount", 0);
		
		// isNull is true for both a missing key and a JSON null. An unparseable string is
		// swallowed, so mMeetingTime keeps its numeric value.
		if(!jsonObject.isNull("StartDateTime")) {
			String meetingStartDateTimeString = JSONUtils.getString(jsonObject, "StartDateTime", "").trim();
			if(StringUtils.isNotEmpty(meetingStartDateTimeString)) {
				try {
					java.util.Date meetingStartTime = DateHelper.parseFileName(meetingStartDateTimeString);
					mMeetingTime = meetingStartTime.getTime();
				} catch (ParseException e) {
				}
			}
		}
		
		// Same rule as the start time: a failed parse leaves mMeetingEndTime at its numeric value.
		if(!jsonObject.isNull("EndDateTime")) {
			String meetingEndDateTimeString = JSONUtils.getString(jsonObject, "EndDateTime", "").trim();
			if(StringUtils.isNotEmpty(meetingEndDateTimeString)) {
				try {
					java.util.Date meetingEndTime = DateHelper.parseFileName(meetingEndDateTimeString);
					mMeetingEndTime = meetingEndTime.getTime();
				} catch (ParseException e) {
				}
			}
		}
		
		mCheckinCount = JSONUtils.getInt(jsonObject, "checkinCount", 0);
		mOrderId = JSONUtils.getInt(jsonObject, "orderId", 0);
		// A missing buyPrice defaults to 18.0, not 0.
		mBuyPrice = JSONUtils.getDouble(jsonObject, "buyPrice", 18.0d);
		// Coordinates stay strings, and a missing value becomes "0".
		mLatitude = JSONUtils.getString(jsonObject, "latitude", "0").trim();
		mLongitude = JSONUtils.getString(jsonObject, "longitude", "0").trim();
		mStory = JSONUtils.getString(jsonObject, "Story", "").trim();
		mOrganizerArray = JSONUtils.getJSONArray(jsonObject, "organizerArray", JSONUtils.EMPTY_JSONARRAY);
		
		// 活动展示数据时间段
		mShowMeetingDataTimes = SHOW_DATA_TIME_FORMAT.format(new Date(mMeetingTime)) + " 至 " + SHOW_DATA_TIME_FORMAT.format(new Date(mMeetingEndTime));
		
		// The date range above and the fields below all come from the same final mMeetingTime.
		// With a time of 0 they show the epoch date in the device's default time zone.
		Calendar meetingDayTimeCalendar = Calendar.getInstance();
		meetingDayTimeCalendar.setTimeInMillis(mMeetingTime);
		// Calendar.MONTH is zero-based, so a start in March gives 2 + 1 and the text "3月".
		mShowMeetingDateMonth = String.valueOf(meetingDayTimeCalendar.get(Calendar.MONTH)+1) + "月";
		mShowMeetingDateDay = String.valueOf(meetingDayTimeCalendar.get(Calendar.DAY_OF_MONTH));
		// All seven DAY_OF_WEEK values are covered, so the weekday label is always set.
		switch (meetingDayTimeCalendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			mShowMeetingDateWeek = "SUN";
			break;
		case Calendar.MONDAY:
			mShowMeetingDateWeek = "MON";
			break;
		case Calendar.TUESDAY:
			mShowMeetingDateWeek = "TUE";
			break;
		case Calendar.WEDNESDAY:
			mShowMeetingDateWeek = "WED";
			break;
		case Calendar.THURSDAY:
			mShowMeetingDateWeek = "THU";
			break;
		case Calendar.FRIDAY:
			mShowMeetingDateWeek = "FRI";
			break;
		case Calendar.SATURDAY:
			mShowMeetingDateWeek = "SAT";
			break;
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
	 * one side only would shift every later value. The organizer array comes back from its JSON
	 * text through JSONUtils.newJSONArray.
	 */
	@SuppressWarnings("unchecked")
	public MeetingInfoAdapterBean(Parcel source) {
		mId = source.readInt();
		mMeetingName = source.readString();
		mMeetingPlace = source.readString();
		mMeetingTime = source.readLong();
		mMeetingEndTime = source.readLong();
		mCheckinCount = source.readInt();
		mOrderId = source.readInt();
		mBuyPrice = source.readDouble();
		mShowMeetingDataTimes = source.readString();
		mViewType = source.readInt();
		mFlagStatus = source.readInt();
		mShowMeetingDateMonth = source.readString();
		mShowMeetingDateDay = source.readString();
		mShowMeetingDateWeek = source.readString();
		mLatitude = source.readString();
		mLongitude = source.readString();
		mOrganizerArray = JSONUtils.newJSONArray(source.readString());
		mStory = source.readString();
		mImChatGroupId = source.readInt();
		mImChatGroupMemberCount = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeString(mMeetingName);
		dest.writeString(mMeetingPlace);
		dest.writeLong(mMeetingTime);
		dest.writeLong(mMeetingEndTime);
		dest.writeInt(mCheckinCount);
		dest.writeInt(mOrderId);
		dest.writeDouble(mBuyPrice);
		dest.writeString(mShowMeetingDataTimes);
		dest.writeInt(mViewType);
		dest.writeInt(mFlagStatus);
		dest.writeString(mShowMeetingDateMonth);
		dest.writeString(mShowMeetingDateDay);
		dest.writeString(mShowMeetingDateWeek);
		dest.writeString(mLatitude);
		dest.writeString(mLongitude);
		// The organizer array travels as its JSON text and is rebuilt in the Parcel constructor.
		dest.writeString(mOrganizerArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(mOrganizerArray) : mOrganizerArray.toString());
		dest.writeString(mStory);
		dest.writeInt(mImChatGroupId);
		dest.writeInt(mImChatGroupMemberCount);
	}
	
	/**
	 * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<MeetingInfoAdapterBean> CREATOR = new Creator<MeetingInfoAdapterBean>() {
		
		@Override
		public MeetingInfoAdapterBean createFromParcel(Parcel source) {
			
			return new MeetingInfoAdapterBean(source);
		}
		
		@Override
		public MeetingInfoAdapterBean[] newArray(int size) {
			return new MeetingInfoAdapterBean[size];
		}
	};

	/** 活动描述 */
	public String 	mStory;
	/** 活动纬度 */
	public String 	mLatitude;
	/** 活动经度 */
	public String 	mLongitude;
	/** 活动主办方信息 */
	public JSONArray mOrganizerArray;
	
	public String mShowMeetingDateMonth;
	
	public String mShowMeetingDateDay;
	
	public String mShowMeetingDateWeek;
	
	public long mMeetingTime;
	
	public long mMeetingEndTime;
	
	public int mCheckinCount;
	
	public int mOrderId;
	
	public int mId;
	
	public String mMeetingName;
	
	public String mMeetingPlace;
	
	/** 活动展示数据时间段<br/>格式如：yyyy-MM-dd 至 yyyy-MM-dd
	 */
	public String mShowMeetingDataTimes;
	
	/** 活动收藏标识 */
	public int mFlagStatus;
	
	public double mBuyPrice;
	
	public int mImChatGroupId;
	
	public int mImChatGroupMemberCount;
	
	/** 活动主办单位信息
	 */
	public String getOrganizerText() {
		// Joins the organizer entries with newlines, so ["A", "B"] gives "A\nB". An empty array
		// yields an empty string.
		final StringBuffer organizerText = new StringBuffer();
		if(JSONUtils.isNotEmpty(mOrganizerArray)) {
			organizerText.append(mOrganizerArray.optString(0));
			for (int index = 1; index < mOrganizerArray.length(); index++) {
				organizerText.append("\n").append(mOrganizerArray.optString(index));
			}
		}
		return organizerText.toString();
	}
	
	/**
	 * Never returns null, and skips entries that are not non-empty JSON objects. Every bean gets
	 * the same flagStatus, because the JSON constructor leaves mFlagStatus at 0.
	 */
	public static ArrayList<MeetingInfoAdapterBean> parseList(JSONArray array, int flagStatus) {
		final ArrayList<MeetingInfoAdapterBean> resultList = new ArrayList<MeetingInfoAdapterBean>();
		if(JSONUtils.isNotEmpty(array)) {
			final int itemCount = array.length();
			for (int index = 0; index < itemCount; index++) {
				JSONObject jsonObject = array.optJSONObject(index);
				if(JSONUtils.isNotEmpty(jsonObject)) {
					MeetingInfoAdapterBean meetingInfoAdapterBean = new MeetingInfoAdapterBean(jsonObject);
					meetingInfoAdapterBean.mFlagStatus = flagStatus;
					resultList.add(meetingInfoAdapterBean);
				}
			}
		}
		return resultList;
	}
	
}
