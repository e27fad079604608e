/*
 * Reads an order message in which the order details sit in a nested content object, while the
 * modify time sits on the outer object. fromJsonArray maps every array element to a bean in order,
 * with no filtering.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 采销商订单消息
 */
public class BuySalesOrderMessageAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = -1266115661644754875L;

	/**
	 * 订单主键
	 */
	public long mOrderId;

	/**
	 * 消息类型
	 */
	public int mMsgType;

	/**
	 * 客户名称；下单人
	 */
	public String mCustomerName;

	/**
	 * 商品名
	 */
	public String mProductName;

	/**
	 * 商品数量
	 */
	public int mProductCount;

	/**
	 * 订单总价
	 */
	public double mAmount;

	/**
	 * 商品展示图
	 */
	public String mPic;

	/**
	 * 快递单号
	 */
	public String mDeliveryNo;

	/**
	 * 时间戳
	 */
	public long mModifyTime;

	public BuySalesOrderMessageAdapterBean(JSONObject json) {
		JSONObject contentJson = JSONUtils.getJSONObject(json, "content", null);
		// The defaults here are the fields' own current values. Nothing has assigned them yet, so
		// they are the Java defaults of 0.
		mOrderId = JSONUtils.getLong(contentJson, "orderID", mOrderId);
		mMsgType = JSONUtils.getInt(contentJson, "msgType", mMsgType);
		mCustomerName = JSONUtils.getString(contentJson, "customerName", "").trim();
		mProductName = JSONUtils.getString(contentJson, "productName", "").trim();
		mProductCount = JSONUtils.getInt(contentJson, "productCount", 0);
		mAmount = JSONUtils.getDouble(contentJson, "amount", 0);
		mPic = JSONUtils.getString(contentJson, "pic", "").trim();
		mDeliveryNo = JSONUtils.getString(contentJson, "deliveryNo", "").trim();
		// Read from the outer json, not from contentJson, because modifyTime sits beside content
		// rather than inside it.
		mModifyTime = JSONUtils.getLong(json, "modifyTime", 0L);
	}

	public static final ArrayList<BuySalesOrderMessageAdapterBean> fromJsonArray(JSONArray jsonArray) {

		ArrayList<BuySalesOrderMessageAdapterBean> beans = new ArrayList<BuySalesOrderMessageAdapterBean>();
		if (JSONUtils.isNotEmpty(jsonArray)) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				// optJSONObject gives null for a missing or non-object element, and that null is
				// passed into the constructor as is.
				JSONObject json = jsonArray.optJSONObject(i);
				beans.add(new BuySalesOrderMessageAdapterBean(json));
			}
		}
		return beans;
	}

}
