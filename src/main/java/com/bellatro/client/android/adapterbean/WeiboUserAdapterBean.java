/*
 * Turns an array of microblog user objects into beans that record how each user matches an account
 * in this app. parseList sets the ids, name, intro and avatar for each entry. It derives the
 * friend and user flags from matchState and asks the given User whether an invite was already
 * sent.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户Bean类
 * @see #mIsRMTUserInviteSent
 * @see #mIsThirdPartUserInviteSent
 * 
 *
 */
public class WeiboUserAdapterBean extends UserAdapterBean {

	private static final long serialVersionUID = 3268104635108863476L;

	// 新浪微博ID
	public long mSinaWeiboId;
	
	// 个人介绍
	public String mIntro;
	
	// 头像
	public String mAvatar;
	
	// 最近一条微博
	public long mLatestWeiboStatusId;
	
	// 新浪微博用户与人脉通用户关系 1表示 该微博用户存在人脉通帐号但不是好友,2表示 该微博用户存在人脉通帐号且是好友
	public int mMatchState;
	
	// 是否已经邀请Sina新浪微博好友注册
	public boolean mIsThirdPartUserInviteSent = false;
	
	// 该微博用户是否存在人脉通帐号（非好友）
	public boolean mIsRMTUser;
	
	// 是否是人脉通帐号好友 默认为否 true为是
	public boolean mIsRMTFriend;
	
	// 是否已经向该人脉通用户发送邀请
	public boolean mIsRMTUserInviteSent = false;
	
	/**
	 * jsonArray must be non-null, and each element must be a JSON object, otherwise getJSONObject
	 * throws JSONException. Output order follows the array.
	 */
	public static final ArrayList<WeiboUserAdapterBean> parseList(Context context, User user, JSONArray jsonArray) throws JSONException {
		ArrayList<WeiboUserAdapterBean> list = new ArrayList<WeiboUserAdapterBean>();
		for (int i = 0, length = jsonArray.length(); i < length; i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			WeiboUserAdapterBean bean = new WeiboUserAdapterBean();
			
			bean.mUid = JSONUtils.getLong(json, "rmtUID", -1);
			// A missing "rmtUID" gives mUid -1, and mServerId is -1 for every bean built here.
			bean.mServerId = -1;
			bean.mSinaWeiboId = JSONUtils.getLong(json, "idstr", -1);
			bean.mUserName = JSONUtils.getString(json, "name", "").trim();
			bean.mMember = JSONUtils.getInt(json, "member", 0);
			boolean isVerified = JSONUtils.getBoolean(json, "verified", false);
			if (isVerified) {
				bean.mIntro = JSONUtils.getString(json, "verified_reason", "").trim();
			}
			// The description is used when the user is not verified, and also when the
			// verification reason is missing or empty.
			if (StringUtils.isEmpty(bean.mIntro)) {
				bean.mIntro = JSONUtils.getString(json, "description", "").trim();
			}
			bean.mAvatar = JSONUtils.getString(json, "avatar_large", "").trim();
			bean.mLatestWeiboStatusId = JSONUtils.getLong(json, "status_id", -1);
			bean.mMatchState = JSONUtils.getInt(json, "matchState", 0);
			// matchState 2 sets only mIsRMTFriend and 1 sets only mIsRMTUser; any other value
			// leaves both false. The invite check runs only for state 1, so a friend keeps
			// mIsRMTUserInviteSent false.
			bean.mIsRMTFriend = bean.mMatchState == 2;
			bean.mIsRMTUser = bean.mMatchState == 1;
			if (bean.mIsRMTUser) {
				bean.mIsRMTUserInviteSent = user.isInviteSent(bean.mUid);
			}
			list.add(bean);
		}
		return list;
	}
}
