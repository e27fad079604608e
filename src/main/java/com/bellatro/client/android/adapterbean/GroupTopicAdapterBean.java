/*
 * Models one topic in a group feed: the author's profile fields, counters, and a preview of the
 * last reply, whose author's fields are the members ending in 2. Beans come from server JSON
 * through parseList, from a Parcel, or from the given User through createFromUser. The first two
 * call formatTimeTexts to turn createTime and lastReplyTime into relative time strings. Only
 * server-backed fields are parceled, in a fixed order shared by writeToParcel and the Parcel
 * constructor, so display state such as the five-line flags resets on unparceling.
 */
package com.bellatro.client.android.adapterbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子主题数据实体类
 * 
 */
public class GroupTopicAdapterBean extends AbstractBaseAdapter.AdapterBean implements Parcelable {

    private static final long serialVersionUID = 1595445931106185004L;
	public int id;
	public int groupId;
	public long uid;
	public String avatar;
	public String subject;
	public int replyCount;
	public int shareCount;
	public int praiseCount;
	public long lastReplyTime;
	/**
	 * Fields ending in 2 describe the author of the latest reply; uid2 is -1 and its strings are
	 * empty when the key is absent or the bean comes from createFromUser.
	 */
	public long uid2;
	public String avatar2;
	public String lastReplyComment;
	public long createTime;
	public String uName;
	public String job;
	public String company;
	public int vAuth;
	public int member;
	public String uName2;
	public int vAuth2;
	public int member2;
	/**
	 * Integer flags that default to 0 when the key is absent or the bean is built by
	 * createFromUser.
	 */
	public int isJing;
	public int isTop;
	
	/**
	 * View state only; not parceled, so both return to false after a Parcel round trip.
	 */
	public boolean mIsOver5Lines = false;
	public boolean mIsShowAllAtIsOver5Lines = false;
	/**
	 * Null until formatTimeTexts runs with a positive time; createFromUser does not call it.
	 */
	public String mCreateTimeText;
	public String mLastReplyTimeText;

	/**
	 * Field order must mirror writeToParcel exactly; a mismatch shifts every later read.
	 */
	public GroupTopicAdapterBean(Parcel in) {
		
		this.id = in.readInt();
		this.groupId = in.readInt();
		this.uid = in.readLong();
		this.avatar = in.readString();
		this.subject = in.readString();
		this.replyCount = in.readInt();
		this.shareCount = in.readInt();
		this.praiseCount = in.readInt();
		this.lastReplyTime = in.readLong();
		this.uid2 = in.readLong();
		this.avatar2 = in.readString();
		this.lastReplyComment = in.readString();
		this.createTime = in.readLong();
		this.uName = in.readString();
		this.job = in.readString();
		this.company = in.readString();
		this.vAuth = in.readInt();
		this.member = in.readInt();
		this.uName2 = in.readString();
		this.vAuth2 = in.readInt();
		this.member2 = in.readInt();
		this.isJing = in.readInt();
		this.isTop = in.readInt();

		formatTimeTexts();
	}

	public GroupTopicAdapterBean(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		this.id = JSONUtils.getInt(jsonObject, "id", -1);
		this.groupId = JSONUtils.getInt(jsonObject, "groupId", -1);
		// Keys are case-sensitive: the server keys UID, UID2, UName and UName2 are in upper case,
		// unlike the field names.
		this.uid = JSONUtils.getLong(jsonObject, "UID", -1);
		this.avatar = JSONUtils.getString(jsonObject, "avatar", "").trim();
		this.subject = JSONUtils.getString(jsonObject, "subject", "").trim();
		this.replyCount = JSONUtils.getInt(jsonObject, "replyCount", 0);
		this.shareCount = JSONUtils.getInt(jsonObject, "shareCount", 0);
		this.praiseCount = JSONUtils.getInt(jsonObject, "praiseCount", 0);
		// -1 means there is no reply yet, a value formatTimeTexts skips.
		this.lastReplyTime = JSONUtils.getLong(jsonObject, "lastReplyTime", -1);
		this.uid2 = JSONUtils.getLong(jsonObject, "UID2", -1);
		this.avatar2 = JSONUtils.getString(jsonObject, "avatar2", "").trim();
		this.lastReplyComment = JSONUtils.getString(jsonObject,
				"lastReplyComment", "").trim();
		this.createTime = JSONUtils.getLong(jsonObject, "createTime", -1);
		this.uName = JSONUtils.getString(jsonObject, "UName", "").trim();
		this.job = JSONUtils.getString(jsonObject, "job", "").trim();
		this.company = JSONUtils.getString(jsonObject, "company", "").trim();
		this.vAuth = JSONUtils.getInt(jsonObject, "vAuth", 0);
		this.member = JSONUtils.getInt(jsonObject, "member", 0);
		this.uName2 = JSONUtils.getString(jsonObject, "UName2", "").trim();
		this.vAuth2 = JSONUtils.getInt(jsonObject, "vAuth2", 0);
		this.member2 = JSONUtils.getInt(jsonObject, "member2", 0);
		this.isJing = JSONUtils.getInt(jsonObject, "isJing", 0);
		this.isTop = JSONUtils.getInt(jsonObject, "isTop", 0);
		formatTimeTexts();
	}

	public GroupTopicAdapterBean() {

	}

	/**
	 * 获取圈子主题
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	public static final Collection<? extends GroupTopicAdapterBean> parseList(
			JSONArray jsonArray) throws JSONException {
		// Throws on the first element that is not a JSON object, so one bad entry fails the whole
		// list.
		List<GroupTopicAdapterBean> results = new ArrayList<GroupTopicAdapterBean>();
		for (int i = 0, length = jsonArray.length(); i < length; i++) {
			GroupTopicAdapterBean bean = new GroupTopicAdapterBean(
					jsonArray.getJSONObject(i));
			results.add(bean);
		}
		return results;
	}

	/**
	 * 从User基本信息，创建主题数据
	 * 
	 * @param user
	 * @param id
	 * @param groupId
	 * @param topic
	 * @return
	 */
	public static final GroupTopicAdapterBean createFromUser(User user, int id,
			int groupId, String topic) {
		// Builds a row from the given user's profile fields with createTime set to now. Counters
		// start at 0 and the reply fields at their empty values (-1 uid, empty strings), matching
		// what the JSON constructor gives when the reply keys are absent.
		GroupTopicAdapterBean result = new GroupTopicAdapterBean();
		result.company = user.company;
		result.createTime = System.currentTimeMillis();
		result.groupId = groupId;
		result.id = id;
		result.job = user.job;
		result.lastReplyComment = "";
		result.lastReplyTime = -1;
		result.praiseCount = 0;
		result.replyCount = 0;
		result.shareCount = 0;
		result.subject = topic;
		result.uid = user.uid;
		result.avatar = user.avatar;
		result.uName = user.chineseName;
		result.vAuth = user.vAuth;
		result.member = user.member;
		result.uid2 = -1;
		result.avatar2 = "";
		result.uName2 = "";
		result.vAuth2 = 0;
		result.member2 = 0;
		result.isJing = 0;
		result.isTop = 0;
		return result;
	}

	/**
	 * Each text is refreshed only for a positive time; a zero or -1 time leaves that text as it
	 * was, which is null on a new bean.
	 */
	public void formatTimeTexts() {
		if (this.createTime > 0) {
			mCreateTimeText = DateHelper.timeAgo(this.createTime);
		}

		if (this.lastReplyTime > 0) {
			mLastReplyTimeText = DateHelper.timeAgo(this.lastReplyTime);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field here requires reading it at the same position in the Parcel constructor.
		dest.writeInt(this.id);
		dest.writeInt(this.groupId);
		dest.writeLong(this.uid);
		dest.writeString(this.avatar);
		dest.writeString(this.subject);
		dest.writeInt(this.replyCount);
		dest.writeInt(this.shareCount);
		dest.writeInt(this.praiseCount);
		dest.writeLong(this.lastReplyTime);
		dest.writeLong(this.uid2);
		dest.writeString(this.avatar2);
		dest.writeString(this.lastReplyComment);
		dest.writeLong(this.createTime);
		dest.writeString(this.uName);
		dest.writeString(this.job);
		dest.writeString(this.company);
		dest.writeInt(this.vAuth);
		dest.writeInt(this.member);
		dest.writeString(this.uName2);
		dest.writeInt(this.vAuth2);
		dest.writeInt(this.member2);
		dest.writeInt(this.isJing);
		dest.writeInt(this.isTop);
	}

	public static final Parcelable.Creator<GroupTopicAdapterBean> CREATOR = new Parcelable.Creator<GroupTopicAdapterBean>() {
		@Override
		public GroupTopicAdapterBean createFromParcel(Parcel in) {
			return new GroupTopicAdapterBean(in);
		}

		@Override
		public GroupTopicAdapterBean[] newArray(int size) {
			return new GroupTopicAdapterBean[size];
		}
	};
}
