/*
 * Parses bargain bids from JSON and filters them for the current user. Each element becomes a bean
 * through the constructor, which reads the bid fields, formats the creation time and, when
 * present, reads the product owner's name and phone. filterBids keeps a bid only by its state and
 * by whether the user placed the bid or owns the product.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BargainBidAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 284036780304830107L;

	public int mId;
	public int mState;
	public int mProductId;
	public long mProductOwner;
	public long mUid;

	public long mCreateTime;
	public long mLastTime;

	public String mProductName;
	public String mPurchaseCount;
	public String mUnit;
	public String mProductDesc;
	public String mMobilePhone;
	public String mPrice;
	public String mAmount;

	/**
	 * 产品发布者的名字
	 */
	public String mProductOwnerName;
	public String mProductOwnerMobilePhone;

	/**
	 *  显示在列表时的时间
	 */
	public String mShowTime;

	public BargainBidAdapterBean(final Context context, final JSONObject jObj) throws JSONException {
		// Passes the raw JSON to the base bean before the fields here are read.
		super(jObj);

		mId = JSONUtils.getInt(jObj, "id", -1);
		mProductId = JSONUtils.getInt(jObj, "productId", -1);
		mProductOwner = JSONUtils.getLong(jObj, "productOwner", -1L);
		mUid = JSONUtils.getLong(jObj, "uid", -1L);
		mProductName = JSONUtils.getString(jObj, "productName", "").trim();
		// The count is read as a double, defaulting to 0, and turned into text by
		// StringUtils.doubleTrans.
		mPurchaseCount = StringUtils.doubleTrans(JSONUtils.getDouble(jObj, "purchaseCount", 0));
		mUnit = JSONUtils.getString(jObj, "unit", "").trim();
		mMobilePhone = JSONUtils.getString(jObj, "mobilePhone", "").trim();
		mProductDesc = JSONUtils.getString(jObj, "productDesc", "").trim();
		mCreateTime = JSONUtils.getLong(jObj, "createTime", -1L);
		mState = JSONUtils.getInt(jObj, "state", -1);
		mPrice = JSONUtils.getString(jObj, "price", "");
		mAmount = JSONUtils.getString(jObj, "amount", "");
		mLastTime = JSONUtils.getLong(jObj, "lastTime", -1L);
		// Formatted from mCreateTime, so a missing createTime passes -1L to the formatter.
		mShowTime = DateHelper.formatWithPatternFirst("yyyy-MM-dd HH:mm", mCreateTime);

		// When the owner info is missing, the owner name and phone stay null rather than "".
		final JSONObject productOwnerInfoObj = JSONUtils.getJSONObject(jObj, "productOwnerInfo", JSONUtils.EMPTY_JSONOBJECT);
		if (JSONUtils.isNotEmpty(productOwnerInfoObj)) {
			mProductOwnerMobilePhone = JSONUtils.getString(productOwnerInfoObj, "mobilePhone", "").trim();
			mProductOwnerName = JSONUtils.getString(productOwnerInfoObj, "chineseName", "").trim();
		}
	}

	/**
	 * user is dereferenced for every element, so it must be non-null whenever the array has
	 * entries. Bids where the user is neither bidder nor owner are dropped. If the user is both,
	 * the first branch wins, so only state 3 is kept.
	 */
	public static final List<BargainBidAdapterBean> filterBids(final Context context, final JSONArray jArray, final User user) throws JSONException {
		final ArrayList<BargainBidAdapterBean> bargainBidAdapterBeanArrayList = new ArrayList<BargainBidAdapterBean>();
		if (JSONUtils.isNotEmpty(jArray)) {
			for (int i = 0, j = jArray.length(); i < j; i++) {
				final BargainBidAdapterBean bargainBidAdapterBean = new BargainBidAdapterBean(context, jArray.getJSONObject(i));
				if (user.uid == bargainBidAdapterBean.mUid) {
					// 自己发出的出价只保留状态 3
					switch (bargainBidAdapterBean.mState) {
						case 3:
							bargainBidAdapterBeanArrayList.add(bargainBidAdapterBean);
							break;
					}
				} else if (user.uid == bargainBidAdapterBean.mProductOwner) {
					// 产品发布者保留状态 2 和 3
					switch (bargainBidAdapterBean.mState) {
						// States 2 and 3 lead to the same add; any other state is dropped.
						case 2:
							bargainBidAdapterBeanArrayList.add(bargainBidAdapterBean);
							break;
						case 3:
							bargainBidAdapterBeanArrayList.add(bargainBidAdapterBean);
							break;
					}
				}
			}
		}
		return bargainBidAdapterBeanArrayList;
	}

}
