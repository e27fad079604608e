/*
 * Turns one bid record from JSON into a flat bean for a list adapter. Each field is read through
 * JSONUtils, with a default when the key is absent. The constructor also builds three display
 * values: a date string from createTime, a bracketed city and industry header, and a main picture
 * taken from the first non-empty entry in the pics array. fromJsonArray maps each array element to
 * a bean in array order, passing the same context and view type to every bean. The context is used
 * only for the fallback industry text.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.helpers.DateHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购竞标适配器Bean
 */
public class BidAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 2587470800059094838L;

	/**
	 * _id
	 */
	public int mId;

	/**
	 * 采购供应_id
	 */
	public int mPurchaseId;

	/**
	 * 供货商品_id
	 */
	public int mProductId;

	/**
	 * 创建时间
	 */
	public long mCreateTime;

	/**
	 * 展示在列表上的最终发布时间
	 */
	public String mShowTime;

	/**
	 * 是否已经评价出价
	 */
	public boolean mEvaluateBid = true;

	/**
	 * 职位
	 */
	public String mJob;

	/**
	 * 公司名称
	 */
	public String mCompany;

	/**
	 * 会员
	 */
	public int mMember;

	/**
	 * 商品名称
	 */
	public String mProName;

	/**
	 * 姓名
	 */
	public String mUName;

	/**
	 * 展示价格
	 */
	public double mShowBidPrice;

	/**
	 * 商品品牌
	 */
	public String mBrand;

	/**
	 * 商品产地
	 */
	public String mProductArea;

	/**
	 * 商品基本信息唯一编号
	 */
	public String mProductIUCode;

	/**
	 * 评价审核状态
	 */
	public int mReviewStatus;

	/**
	 * 城市
	 */
	public String mCity;

	/**
	 * 大行业的International unite code
	 */
	public String mPersonIUCode;

	/**
	 * 供应、求购展示行业、地址信息头字符串
	 */
	public String mShowCityAndIndustryInfo;

	/**
	 * 竞标商品的描述
	 */
	public String mDescription;

	/**
	 * 联系方式
	 */
	public String mContactTel;

	/**
	 * 供货商品名称
	 */
	public String mProductName;

	/**
	 * 支撑类型
	 */
	public int mSupportType;

	/**
	 * 供货价格
	 */
	public double mBidPrice;

	/**
	 * 单位
	 */
	public String mUnit;

	/**
	 * 用户标识
	 */
	public long mUID;

	/**
	 * 审核状态
	 */
	public int mVAuth;

	/**
	 * 商品支持数
	 */
	public int mSupportMax;

	/**
	 * 商品中文名称
	 */
	public String mChineseName;

	/**
	 * 商品主图
	 */
	public String mPic;

	/**
	 * 封面图URL列表
	 */
	public ArrayList<String> mPicList = new ArrayList<String>();

	/**
	 * 视图类型
	 */
	public int mViewType;

	/**
	 * 解析竞标供货数据
	 * 
	 * @param context
	 * @param json
	 * @param viewType
	 * @throws JSONException
	 */
	public BidAdapterBean(Context context, JSONObject json, int viewType) throws JSONException {
		super(json);

		mMember = JSONUtils.getInt(json, "member", -1);
		mId = JSONUtils.getInt(json, "id", -1);
		mPurchaseId = JSONUtils.getInt(json, "purchaseId", -1);
		mCreateTime = JSONUtils.getLong(json, "createTime", -1);
		// Depends on mCreateTime being read first; when createTime is absent, the -1 default is
		// what gets formatted.
		mShowTime = DateHelper.formatWithPatternFirst("yyyy-MM-dd", mCreateTime);
		mProName = JSONUtils.getString(json, "proName", "").trim();
		mVAuth = JSONUtils.getInt(json, "vAuth", -1);
		mCompany = JSONUtils.getString(json, "company", "").trim();
		mJob = JSONUtils.getString(json, "job", "").trim();
		mUName = JSONUtils.getString(json, "UName", "").trim();
		mUID = JSONUtils.getLong(json, "uid", -1L);
		mSupportMax = JSONUtils.getInt(json, "supportMax", 0);
		mProductId = JSONUtils.getInt(json, "productId", -1);
		mBrand = JSONUtils.getString(json, "brand", "").trim();

		// Defaults to an empty array, so the picture loop below runs zero times when the pics key
		// is absent.
		JSONArray picArray = JSONUtils.getJSONArray(json, "pics", JSONUtils.EMPTY_JSONARRAY);
		mProductArea = JSONUtils.getString(json, "productArea", "").trim();
		mProductIUCode = JSONUtils.getString(json, "productIUCode", "").trim();
		mReviewStatus = JSONUtils.getInt(json, "reviewStatus", -1);

		String pic = null;
		for (int i = 0; i < picArray.length(); i++) {
			pic = picArray.getString(i);
			// Empty entries are skipped, so mPicList can be shorter than the pics array.
			if (StringUtils.isNotEmpty(pic)) {
				mPicList.add(pic);
			}
		}
		// The first kept picture becomes mPic, or "" when none survived. For example, pics ["",
		// "a.jpg", "b.jpg"] gives mPicList [a.jpg, b.jpg] and mPic a.jpg.
		mPic = mPicList.isEmpty() ? "" : mPicList.get(0);
		mCity = JSONUtils.getString(json, "city", "").trim();
		mPersonIUCode = JSONUtils.getString(json, "personIUCode", "").trim();

		// mPersonIUCode must already be set before this lookup. A null result means no known
		// industry and selects the text_other string below.
		IndustryUniteCode iuCode = UserIndustryConstant.getIndustryUniteCode(mPersonIUCode);
		// The result is always wrapped in brackets, and the comma appears only when a city is
		// present. For example, city Shanghai with a known industry name X gives "[Shanghai,X]",
		// while an empty city with an unknown code gives "[" plus text_other plus "]".
		mShowCityAndIndustryInfo = "[";
		if (StringUtils.isNotEmpty(mCity)) {
			mShowCityAndIndustryInfo += mCity;
			mShowCityAndIndustryInfo += ",";
		}
		if (iuCode != null) {
			mShowCityAndIndustryInfo += iuCode.name;
		} else {
			mShowCityAndIndustryInfo += context.getString(R.string.text_other);
		}
		mShowCityAndIndustryInfo += "]";

		mDescription = JSONUtils.getString(json, "description", "").trim();
		mContactTel = JSONUtils.getString(json, "contactTel", "").trim();
		mProductName = JSONUtils.getString(json, "productName", "").trim();
		mSupportType = JSONUtils.getInt(json, "supportType", -1);
		mBidPrice = JSONUtils.getDouble(json, "bidPrice", 0);
		mUnit = JSONUtils.getString(json, "unit", "").trim();
		mChineseName = JSONUtils.getString(json, "chineseName", "").trim();
		mViewType = viewType;

		// mEvaluateBid starts true and becomes false only when evaluateBidTime is exactly 0. An
		// absent key, which gives -1, or any other value leaves it true.
		if (JSONUtils.getInt(json, "evaluateBidTime", -1) == 0) {
			mEvaluateBid = false;
		}
	}

	/**
	 * 批量解析竞标供货数据
	 * 
	 * @param context
	 * @param myBidsJSONArray
	 * @param viewType
	 * @return
	 * @throws JSONException
	 */
	public static final List<BidAdapterBean> fromJsonArray(Context context, JSONArray myBidsJSONArray, int viewType) throws JSONException {

		List<BidAdapterBean> beans = new ArrayList<BidAdapterBean>();

		// An array that fails JSONUtils.isNotEmpty yields an empty list. getJSONObject throws
		// JSONException on a non-object element, which abandons the whole list rather than
		// skipping that element.
		if (JSONUtils.isNotEmpty(myBidsJSONArray)) {
			int size = myBidsJSONArray.length();

			for (int i = 0; i < size; i++) {
				BidAdapterBean adapterBean = new BidAdapterBean(context, myBidsJSONArray.getJSONObject(i), viewType);
				beans.add(adapterBean);
			}
		}

		return beans;
	}
}
