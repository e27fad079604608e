/*
 * Holds one item awaiting evaluation, read from a JSON object, plus a helper that turns a JSON
 * array into a list of these items. The constructor passes the JSON to the base adapter bean
 * first, then copies each field with its own default.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待评价实体 Bean
 *
 */
public class WaitEvaluateBean extends AbstractBaseAdapter.AdapterBean {
	private static final long serialVersionUID = 2284831976137028820L;

	/** 类型 */
	public int mType;
	public int mPurchaseId;
	public int mBidId;
	public int mId;
	public String mProductName;
	public String mBrand;
	public double mPurchaseCount;
	public double mBidPrice;
	public String mUnit;
	public String mPic;
	public int mSupportType;
	public String mDescription;
	public String mContactTel;
	public long mCreateTime;
	public String mCity;
	public String mCompany;
	public String mUName;



	public WaitEvaluateBean(Context context, JSONObject json) throws JSONException {
		super(json);

		// An empty JSON leaves every field at its Java default (0 and null) instead of the
		// defaults below, such as -1 for type, purchaseId and bidId and "" for strings.
		if (JSONUtils.isNotEmpty(json)) {
			mType = JSONUtils.getInt(json, "type", -1);
			mPurchaseId = JSONUtils.getInt(json, "purchaseId", -1);
			mBidId = JSONUtils.getInt(json, "bidId", -1);
			mId = JSONUtils.getInt(json, "id", 0);
			mProductName = JSONUtils.getString(json, "productName", "");
			mBrand = JSONUtils.getString(json, "brand", "");
			mPurchaseCount = JSONUtils.getDouble(json, "purchaseCount", 0.0D);
			mBidPrice = JSONUtils.getDouble(json, "bidPrice", 0.0D);
			mUnit = JSONUtils.getString(json, "unit", "");
			mPic = JSONUtils.getString(json, "pic", "");
			mSupportType = JSONUtils.getInt(json, "supportType", 0);
			mDescription = JSONUtils.getString(json, "description", "");
			mContactTel = JSONUtils.getString(json, "contactTel", "");
			mCreateTime = JSONUtils.getLong(json, "createTime", 0);
			mCity = JSONUtils.getString(json, "city", "");
			mCompany = JSONUtils.getString(json, "company", "");
			mUName = JSONUtils.getString(json, "uName", "");
		}
	}
	
	/**
	 * An empty array yields an empty list. An element that is not a JSON object makes
	 * getJSONObject throw JSONException, so no list is returned.
	 */
	public static final ArrayList<WaitEvaluateBean> parseList(Context context, JSONArray jsonArray) throws JSONException {
		ArrayList<WaitEvaluateBean> list = new ArrayList<WaitEvaluateBean>();
		if (JSONUtils.isNotEmpty(jsonArray)) {
			for (int i = 0, length = jsonArray.length(); i < length; i++) {
				list.add(new WaitEvaluateBean(context, jsonArray.getJSONObject(i)));
			}
		}
		return list;
	}
}
