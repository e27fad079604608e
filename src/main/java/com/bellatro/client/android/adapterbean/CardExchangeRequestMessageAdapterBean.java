/*
 * Parses a card exchange request message from JSON into a display bean. It trims strings, joins
 * the complaint counts into one text and attaches a DB object built from the same JSON. Beans come
 * either from server JSON through fromJsonArray or from stored JSON text through fromDbObjects.
 * Both paths rebuild each bean through the constructor and drop message types 1 and 3 unless the
 * sender is a friend of the given user. A private no-argument constructor backs createEmptyTips,
 * which makes a placeholder row with view type 1 instead of parsed data.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.db.CardExchangeRequestMessageAdapterBeanFixDBObject;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardExchangeRequestMessageAdapterBean extends UserAdapterBean {

	private static final long serialVersionUID = 7021535315354597515L;
	/**
	 * Used only by createEmptyTips; every field keeps its Java default.
	 */
	private CardExchangeRequestMessageAdapterBean() {}

	/**
	 * 表示在列表为空时要显示的提示图片，仅当viewType=1时，有效
	 */
	public int tipsEmptyImageResouceId;

	/**
	 * 头像
	 */
	public String mAvatar;

	/**
	 * 用户标识
	 */
	public long mUid;

	/**
	 * 是否是会员
	 */
	public int member;

	/**
	 * 名字
	 */
	public String mUName;

	/**
	 * 审核状态
	 */
	public int mVAuth;

	/**
	 * 公司
	 */
	public String mCompany;

	/**
	 * 职位
	 */
	public String mJob;

	/**
	 * 来源类型
	 */
	public int mSourceType;

	/**
	 * 名片分享消息类型
	 */
	public int mTypeOf;

	/**
	 * _id
	 */
	public int mId;

	/**
	 * 请求发起时间
	 */
	public long mRequestTime;

	/**
	 * 消息提示
	 */
	public String mMessage;

	/**
	 * 供应信息
	 */
	public String mSupplyInfo;

	/**
	 * 需求信息
	 */
	public String mDemandInfo;

	/**
	 * 招聘信息
	 */
	public String mRecruitInfo;

	/**
	 * 发送名片对应的部门
	 */
	public String mDepartment;

	/**
	 * 发送名片对应的投诉情况
	 */
	public String mComplaint;

	/**
	 * 投诉情况的json文本
	 */
	public String mComplaintJson;

	/**
	 * 与之对应的db对象
	 */
	public CardExchangeRequestMessageAdapterBeanFixDBObject mDBObject;

	/**
	 * 解析名片交换请求消息
	 * 
	 * @param context
	 * @param json
	 * @throws JSONException
	 */
	public CardExchangeRequestMessageAdapterBean(Context context, JSONObject json) throws JSONException {
		super(context, json, false);

		mId = JSONUtils.getInt(json, "id", -1);
		mUid = JSONUtils.getLong(json, "UID", -1);
		// Unlike the other strings, the avatar defaults to null and is not trimmed.
		mAvatar = JSONUtils.getString(json, "avatar", null);
		mVAuth = JSONUtils.getInt(json, "vAuth", 0);
		mRequestTime = JSONUtils.getLong(json, "requestTime", 0);
		mTypeOf = JSONUtils.getInt(json, "typeOf", -1);
		mUName = JSONUtils.getString(json, "UName", "").trim();
		mCompany = JSONUtils.getString(json, "company", "").trim();
		// Always empty here; nothing in this constructor fills it from the JSON.
		mDepartment = "";
		mJob = JSONUtils.getString(json, "job", "").trim();
		JSONArray complaintJSONArray = JSONUtils.getJSONArray(json, "complaint", JSONUtils.EMPTY_JSONARRAY);
        // Starts empty so that the loop's length check can recognise the first kept complaint.
        // mComplaintJson keeps the raw array text alongside it.
        mComplaint = "";
        mComplaintJson = complaintJSONArray.toString().trim();

		mMessage = JSONUtils.getString(json, "message", "").trim();
		// Absent supplyInfo, demandInfo and recruitInfo stay null, which is distinct from an empty
		// string. Each is trimmed only when present.
		mSupplyInfo = JSONUtils.getString(json, "supplyInfo", null);
		if (mSupplyInfo != null) {
			mSupplyInfo = mSupplyInfo.trim();
		}
		mDemandInfo = JSONUtils.getString(json, "demandInfo", null);
		if (mDemandInfo != null) {
			mDemandInfo = mDemandInfo.trim();
		}
		mRecruitInfo = JSONUtils.getString(json, "recruitInfo", null);
		if (mRecruitInfo != null) {
			mRecruitInfo = mRecruitInfo.trim();
		}

		// 拼接各项举报次数的说明文字
		if (JSONUtils.isNotEmpty(complaintJSONArray)) {
			int size = complaintJSONArray.length();
			for (int i = 0; i < size; i++) {
				// getJSONObject throws JSONException on a non-object element, which aborts the
				// whole constructor.
				JSONObject complaintJson = complaintJSONArray.getJSONObject(i);
				String content = JSONUtils.getString(complaintJson, "content", "").trim();
				int count = JSONUtils.getInt(complaintJson, "count", 0);
				// Entries with empty content or a count of 0 or less are skipped. For example,
				// [{content:"A",count:2},{content:"B",count:1}] gives "因A被举报了2次\n因B被举报了1次". The
				// newline goes only between kept entries.
				if (StringUtils.isNotEmpty(content) && count > 0) {
					if (mComplaint.length() > 0) { // 非第一个选项，换行拼接
						mComplaint += "\n";
					}
					mComplaint += "因" + content + "被举报了" + count + "次";
				}
			}
		}

		mSourceType = JSONUtils.getInt(json, "sourceType", 0);

		// Created only after every other field has been set, and it receives both this bean and
		// the raw json.
		mDBObject = new CardExchangeRequestMessageAdapterBeanFixDBObject(this, json);

		// 0 marks a normal message row; createEmptyTips uses 1 for the empty-list tip.
		mViewType = 0;
	}

	/**
	 * 创建列表为空的提示对象
	 * 
	 * @param tipsEmptyImageResouceId
	 * @return
	 */
	public static CardExchangeRequestMessageAdapterBean createEmptyTips(int tipsEmptyImageResouceId) {
		CardExchangeRequestMessageAdapterBean messageAdapterBean = new CardExchangeRequestMessageAdapterBean();
		// View type 1 is the only case in which tipsEmptyImageResouceId is meaningful.
		messageAdapterBean.mViewType = 1;
		messageAdapterBean.tipsEmptyImageResouceId = tipsEmptyImageResouceId;

		return messageAdapterBean;
	}

	/**
	 * 解析来自db的CardExchangeRequestMessageAdapterBeanFixDBObject
	 * 
	 * @param context
	 * @param user
	 * @param dbObjects
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<CardExchangeRequestMessageAdapterBean> fromDbObjects(Context context, User user,
			ArrayList<CardExchangeRequestMessageAdapterBeanFixDBObject> dbObjects) throws JSONException {

		ArrayList<CardExchangeRequestMessageAdapterBean> beans = new ArrayList<CardExchangeRequestMessageAdapterBean>();

		int size = dbObjects.size();
		for (int i = 0; i < size; i++) {
			CardExchangeRequestMessageAdapterBeanFixDBObject dbObject = dbObjects.get(i);
			JSONObject jsonObject = null;
            // mJsonText must hold the text of a JSON object. Otherwise JSONException aborts the
            // whole list, not just this entry.
            jsonObject = new JSONObject(dbObject.mJsonText);
			CardExchangeRequestMessageAdapterBean bean = new CardExchangeRequestMessageAdapterBean(context, jsonObject);

			// Types 1 and 3 are kept only when user.isFriend accepts the sender's mUid; every
			// other type is always kept. For example, typeOf 3 from uid 42 is dropped when 42 is
			// not a friend. fromJsonArray applies the same rule, so both methods must change
			// together.
			if (bean.mTypeOf == 1 || bean.mTypeOf == 3) {
				if (user.isFriend(bean.mUid)) {
					beans.add(bean);
				}
			} else {
				beans.add(bean);
			}
		}

		return beans;
	}

	/**
	 * 解析名片交换请求列表
	 *
	 * @param context
	 * @param user
	 * @param userMessagesJSONArray
	 * @return
	 * @throws JSONException
	 */
	public static ArrayList<CardExchangeRequestMessageAdapterBean> fromJsonArray(Context context, User user, JSONArray userMessagesJSONArray)
			throws JSONException {
		ArrayList<CardExchangeRequestMessageAdapterBean> beans = new ArrayList<CardExchangeRequestMessageAdapterBean>();

		// userMessagesJSONArray is dereferenced directly, so null throws NullPointerException. A
		// non-object element makes getJSONObject throw and abandons the list.
		int size = userMessagesJSONArray.length();
		for (int i = 0; i < size; i++) {
			CardExchangeRequestMessageAdapterBean adapterBean = new CardExchangeRequestMessageAdapterBean(context, userMessagesJSONArray.getJSONObject(i));

			if (adapterBean.mTypeOf == 1 || adapterBean.mTypeOf == 3) {
				if (user.isFriend(adapterBean.mUid)) {
					beans.add(adapterBean);
				}
			} else {
				beans.add(adapterBean);
			}
		}

		return beans;
	}
}
