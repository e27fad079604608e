/*
 * Parses the fields every timeline entry shares, and subclasses call its constructor before
 * building their own titles. The constructor reads counters, author details, praise and spread
 * users, birthday state, comments and the industry code from one JSON object. Then
 * fillFromFriendInfo fills empty author fields from "friendInfo", so later steps and subclasses
 * see the filled values. appendTitleSuffix and appendColoredSuffix produce the bracketed company
 * and job part that every subclass title ends with.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TimelineBaseBean {
	public String extraTitle;
	public String extraContent;
	public int praiseCount;
	public int commentCount;
	public int spreadCount;
	public long modifyTime;
	public long uid;
	public String avatar;
	public String userName;
	public int vAuth;
	public boolean hasMachAuth;
	public int member;
	public int gender;
	/** The meeting or group event the item is about, when it is about one. */
	public long activityId;
	public String company;
	public String job;
	public String timeText;

	/**
	 * Index-aligned with praiseAvatars: both lists grow together, so praiseAvatars.get(i) belongs
	 * to praiseUids.get(i).
	 */
	public final ArrayList<Long> praiseUids = new ArrayList<Long>();
	/** 点赞用户的头像列表 */
	public final ArrayList<String> praiseAvatars = new ArrayList<String>();
	public int type = -1;

    /** 生日提醒 */
    public int birthMonth;
    public int birthDay;
    public boolean isBirthday;

    public String personIUCode;

    /** The entry's owner and industry under the names the comment editor reads: uid and personIUCode. */
    public long userId;
    public String industryId;

	/** 点赞用户名称列表 */
	public UserNameList praiseList;
	/** 传阅用户名称列表 */
	public UserNameList spreadList;
	/** 留言列表 */
    public final ArrayList<CommentObject> comments = new ArrayList<CommentObject>();

	public TimelineBaseBean() {
	    
	}

	@SuppressWarnings("deprecation")
	public TimelineBaseBean(Context context, JSONObject obj) {
		praiseCount = JSONUtils.getInt(obj, "praiseCount", 0);
		commentCount = JSONUtils.getInt(obj, "commentCount", 0);
		spreadCount = JSONUtils.getInt(obj, "spreadCount", 0);
		// An entry without "modifyTime" counts as modified now, so timeText then reads as just
		// posted.
		modifyTime = JSONUtils.getLong(obj, "modifyTime", System.currentTimeMillis());
		uid = JSONUtils.getLong(obj, "UID", -1);
		avatar = JSONUtils.getString(obj, "avatar", "").trim();
		userName = JSONUtils.getString(obj, "UName", "").trim();
		vAuth = JSONUtils.getInt(obj, "vAuth", 0);
		// True only when "machAuth" holds a non-empty object.
		hasMachAuth = JSONUtils.isNotEmpty(JSONUtils.getJSONObject(obj, "machAuth", JSONUtils.EMPTY_JSONOBJECT));
		member = JSONUtils.getInt(obj, "member", 0);
		gender = JSONUtils.getInt(obj, "gender", 0);
		activityId = JSONUtils.getLong(obj, "activityId", 0);
		company = JSONUtils.getString(obj, "company", "").trim();
		job = JSONUtils.getString(obj, "job", "").trim();
		type = JSONUtils.getInt(obj, "ntype", -1);
		timeText = DateHelper.timeAgo(modifyTime);

		// Tags are removed from the name because the subclasses place it inside HTML that is
		// parsed with Html.fromHtml.
		userName = InputValidator.stripHtml(userName);
		
		JSONArray praisorInfo = JSONUtils.getJSONArray(obj, "praiseUserInfo", null);

		// The "praiseUserInfo" records are preferred because they carry avatars. Only when that
		// list is absent or empty are the bare "praiseUids" used, each paired with a null avatar.
		if (JSONUtils.isNotEmpty(praisorInfo)) {
			for (int i = 0, praisoruidCount = praisorInfo.length(); i < praisoruidCount; i++) {
				JSONObject praisorObj = praisorInfo.optJSONObject(i);
				long sinUid = JSONUtils.getLong(praisorObj, "uid", -1);
				String sinAvatar = JSONUtils.getString(praisorObj, "avatar", "").trim();
				
				// Duplicate uids are skipped, so a uid listed twice keeps only its first avatar
				// and the two lists stay aligned.
				if (!praiseUids.contains(sinUid)) {
					praiseUids.add(sinUid);
					praiseAvatars.add(sinAvatar);
				}
			}
		} else {
			JSONArray praisUids = JSONUtils.getJSONArray(obj, "praiseUids", null);

			if (JSONUtils.isNotEmpty(praisUids)) {
				for (int i = 0, praisoruidCount = praisUids.length(); i < praisoruidCount; i++) {
					long sinUid = praisUids.optLong(i);
					if (!praiseUids.contains(sinUid)) {
						praiseUids.add(sinUid);
						praiseAvatars.add(null);
					}
				}
			}
		}
		
		JSONArray praisePerson = JSONUtils.getJSONArray(obj, "praisePerson", null);
		JSONArray spreadPerson = JSONUtils.getJSONArray(obj, "spreadPerson", null);
		
		// Each list is built from the name arrays with the declared count; when an array is
		// absent, the per-user info arrays supply the names instead.
		praiseList = new UserNameList(praisePerson, praiseCount);
		spreadList = new UserNameList(spreadPerson, spreadCount);

		if (praisePerson == null){
			praiseList.addUsers(UserBrief.parseList(praisorInfo));
		}

		if (spreadPerson == null){
			JSONArray spreadUserInfo = JSONUtils.getJSONArray(obj, "spreadUserInfo", null);
			spreadList.addUsers(UserBrief.parseList(spreadUserInfo));
		}

		// 时间线用户的信息如果缺少，则从 friendInfo 中填充
		fillFromFriendInfo(context, obj);

        // -1 is the fallback when the birthday is unknown. The server's "isBirthDay" flag wins,
        // and DateHelper.isUpcomingMonthDay decides only when that flag is absent.
        birthMonth = JSONUtils.getInt(obj, "birthMonth", -1);
        birthDay = JSONUtils.getInt(obj, "birthDay", -1);
		isBirthday = JSONUtils.getBoolean(obj, "isBirthDay", DateHelper.isUpcomingMonthDay(birthMonth, birthDay));

		JSONArray commentArray = JSONUtils.getJSONArray(obj, "commentArray", null);

		comments.clear();
        comments.addAll(CommentObject.fromJsonArray(commentArray));
		// The comments are kept in the reverse of the order in which "commentArray" lists them.
		Collections.reverse(comments);

		personIUCode = JSONUtils.getString(obj, "personIUCode", "").trim();
		// Copies of uid and personIUCode, made last so they carry the final parsed values.
		userId = uid;
		industryId = personIUCode;
	}

	public final static String appendTitleSuffix(StringBuilder sb, String company, String job) {
		return appendColoredSuffix(sb, company, job, "");
	}
	
	public final static String appendColoredSuffix(StringBuilder sb, String company, String job, String color) {
		
		String result = "";
		
		// Example: company "Alpha" and job "Manager" give " (Alpha Manager)", and company alone
		// gives " (Alpha)". When both are empty the result is "", yet a non-empty builder still
		// gets the separating space.
		if (StringUtils.isNotEmpty(company, job)) {
			result = "<font color='" + color + "'> (" + company + " " + job + ")</font>";
		} else if (StringUtils.isNotEmpty(company)) {
			result = "<font color='" + color + "'> (" + company + ")</font>";
		} else if (StringUtils.isNotEmpty(job)) {
			result = "<font color='" + color + "'> (" + job + ")</font>";
		}

		if (sb != null) {
			// A space is added only when the builder does not already end in one, so the suffix
			// never runs into the preceding text.
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
				sb.append(" ");
			}
			sb.append(result);
		}
		
		return result;
	}

	public User getCurrentUser() {
	    // Asks the default service for the user on every call rather than caching it.
	    return BellatroApiService.getDefault().getUser();
	}

    /** 填充时间线用户的信息 */
    void fillFromFriendInfo(Context context, JSONObject jsObj) {
        JSONObject friendInfoObj = JSONUtils.getJSONObject(jsObj, "friendInfo", null);

        // Nothing is filled when "friendInfo" is absent or empty.
        if (JSONUtils.isNotEmpty(friendInfoObj)) {
            if (StringUtils.isEmpty(company)) {
                company = JSONUtils.getString(jsObj, "company", "").trim();
            }
            if (StringUtils.isEmpty(job)) {
                job = JSONUtils.getString(jsObj, "job", "").trim();
            }

            UserAdapterBean adapterBean = new UserAdapterBean(context, friendInfoObj, false);
            if (adapterBean != null) {
                if (StringUtils.isEmpty(userName)) {
                    userName = adapterBean.mUserName.trim();
                }
                if (StringUtils.isEmpty(company)) {
                    company = adapterBean.mCompany;
                }
                if (StringUtils.isEmpty(job)) {
                    if (StringUtils.isNotEmpty(adapterBean.mJob) && StringUtils.isNotEmpty(adapterBean.mDepartment)
                            && adapterBean.mJob.startsWith(adapterBean.mDepartment)) {
                        // 职务以部门开头时，去掉部门及其后的空格
                        job = adapterBean.mJob.replace(adapterBean.mDepartment + " ", "").trim();
                    } else {
                        // Reached when job or department is empty, or when the job does not start
                        // with the department; the friend's job is used as stored.
                        job = adapterBean.mJob;
                    }
                }

                // These two overwrite the values read from the entry unconditionally, so
                // subclasses colour the name and show the VIP icon from the friend record.
                vAuth = adapterBean.mVAuth;
                member = adapterBean.mMember;
            }
        }
    }
}
