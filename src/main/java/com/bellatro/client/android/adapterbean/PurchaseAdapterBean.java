/*
 * Turns one purchase-request record from the server's JSON into a bean with public fields for list
 * adapters. The constructor reads the nested "userInfo" object and then the record's own keys,
 * trimming strings and using -1, 0 or "" when a key is absent. It also formats the create and
 * sold-out dates as yyyy-MM-dd text once. The two static parsers run the constructor over an array
 * with one shared view type. The instance methods derive display values from the parsed fields: a
 * bid count that depends on whether the viewer owns the record, and price text from the price
 * ceiling times the quantity.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.DateHelper;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 求购 */
public class PurchaseAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /**
     * Fixed value, so serialized beans keep deserializing as long as it is unchanged.
     */
    private static final long serialVersionUID = -2465323343283235250L;

    /** 消息ID */
    public int mId;
    /** 用户uid */
    public long mUid;
    /** 用户行业圈编码 */
    public String mUserIndustryUnionCode;
    /** 用户市名 */
    public String mUserCity;
    /** 用户认证状态 */
    public int mVAuth;
    /** 是否是会员 */
    public int mMember;
    /** 产品行业圈编码 */
    public String mProductIUCode;
    /** 产品名 */
    public String mProductName;
    /**
     * Read from "category" and trimmed; "" when absent.
     */
    public String mCategory;

    /**
     * Read from "chineseName" near the end of the constructor; "" when absent.
     */
    public String mChineseName;
    /** 购买数量 */
    public double mPurchaseCount;
    /** 单位 */
    public String mUnit;
    /** 创建时间 */
    public long mCreateTime;
    /** 创建时间显示文本 */
    public String mShowTime;
    /** 审核状态 */
    public int mReviewStatus;
    /** 报价推送数量 */
    public int mNoticeCount;
    /**
     * Defaults to 0 when absent, unlike mNoticeCount, which defaults to -1.
     */
    public int mBidCount;
    /** 下架天数 */
    public int mSoldOutDays;
    /** 下架时间 */
    public long mSoldOutTime;
    /** 下架时间显示文本 */
    public String mSoldOutShowTime;
    /** 下线时间 */
    public long mOfflineTime;
    /** 联系电话 */
    public String mTel;
    /** 描述信息 */
    public String mDescription;
    /** 联系人 */
    public String mContact;
    /** 是否需要样品 */
    public int mSample;
    /** 是否需要邮费 */
    public int mNeedPostFee;
    /** 求购类型 */
    public int mPurchaseType;
    /** 规格参数 */
    public String mSpecsParameter;
    /** 省份 */
    public String mProvince;
    /** 城市 */
    public String mCity;
    /** 地区 */
    public String mArea;
    /** 详细地址 */
    public String mAddress;
    /** 价格上限 */
    public double mPriceCeiling;
    /** 交货日期 */
    public long mDeliveryTime;
    /** 平台推送供应商数量 */
    public int mVSupplierCount;
    /** purchaseId */
    public int mPurchaseId;
    /** 出价人数 */
    public int mBidSum;
    /** 品牌 */
    public String mBrand;
    /** purchaseState 求购状态 */
    public int mPurchaseState;
    /** pic 产品图 */
    public String mPic;

    /**
     * The "chengfen" array joined with "、"; "" when the array is absent or empty.
     */
    public String mIngredient;

    /**
     * The "gongyi" array joined with "、", built the same way as mIngredient.
     */
    public String mCraft;

    /** 多图 */
    public ArrayList<String> mPicList = new ArrayList<String>();

    /**
     * Holds only pictures with a nonzero id, so it can be shorter than mPicList, and indexes in
     * the two lists need not match.
     */
    public ArrayList<PublishPurchaseImageAdapterBean> mPicBeans = new ArrayList<PublishPurchaseImageAdapterBean>();

    /** contactTel */
    public String mContactTel;
    /** 是否已评价 */
    public boolean mEvaluatePurchase = true;

    /**
     * Comes from the caller, not from the JSON.
     */
    public int mViewType;

    /** 绑定bidId */
    public int mBidId;

    /**
     * Any JSONException from a malformed "pics", "chengfen" or "gongyi" element propagates out of
     * the constructor.
     */
    public PurchaseAdapterBean(JSONObject recordObject, int viewType) throws JSONException {
        super(recordObject);

        // A missing "userInfo" becomes an empty object, so the four reads below fall back to their
        // defaults instead of failing.
        JSONObject userInfoObject = JSONUtils.getJSONObject(recordObject, "userInfo", JSONUtils.EMPTY_JSONOBJECT);
        mUserCity = JSONUtils.getString(userInfoObject, "city", "").trim();
        mUserIndustryUnionCode = JSONUtils.getString(userInfoObject, "personIUCode", "").trim();
        mVAuth = JSONUtils.getInt(userInfoObject, "vAuth", -1);
        mMember = JSONUtils.getInt(userInfoObject, "member", -1);

        mId = JSONUtils.getInt(recordObject, "id", -1);
        mUid = JSONUtils.getLong(recordObject, "uid", -1);
        mProductIUCode = JSONUtils.getString(recordObject, "industryUnionCode", "").trim();
        // "productIUCode" wins when present; otherwise the "industryUnionCode" value read on the
        // line above is kept. With only industryUnionCode "A", the result is "A".
        mProductIUCode = JSONUtils.getString(recordObject, "productIUCode", mProductIUCode).trim();
        mProductName = JSONUtils.getString(recordObject, "productName", "").trim();
        mPurchaseCount = JSONUtils.getDouble(recordObject, "purchaseCount", 0D);
        mUnit = JSONUtils.getString(recordObject, "unit", "").trim();
        mCreateTime = JSONUtils.getLong(recordObject, "createTime", -1);
        // Computed once, so a later change to mCreateTime does not update mShowTime.
        mShowTime = DateHelper.formatWithPatternFirst("yyyy-MM-dd", mCreateTime);
        mReviewStatus = JSONUtils.getInt(recordObject, "reviewStatus", -1);
        mNoticeCount = JSONUtils.getInt(recordObject, "noticeCount", -1);
        mBidCount = JSONUtils.getInt(recordObject, "bidCount", 0);
        mSoldOutDays = JSONUtils.getInt(recordObject, "days", -1);
        mSoldOutTime = JSONUtils.getLong(recordObject, "soldOutTime", -1);
        mSoldOutShowTime = DateHelper.formatWithPatternFirst("yyyy-MM-dd", mSoldOutTime);
        mOfflineTime = JSONUtils.getLong(recordObject, "offlineTime", -1);
        mTel = JSONUtils.getString(recordObject, "tel", "").trim();
        mDescription = JSONUtils.getString(recordObject, "description", "").trim();
        mContact = JSONUtils.getString(recordObject, "contact", "").trim();
        mSample = JSONUtils.getInt(recordObject, "sample", -1);
        mNeedPostFee = JSONUtils.getInt(recordObject, "needPostFee", -1);
        mPurchaseType = JSONUtils.getInt(recordObject, "purchaseType", -1);
        mSpecsParameter = JSONUtils.getString(recordObject, "specsParameter", "").trim();
        mProvince = JSONUtils.getString(recordObject, "province", "").trim();
        mCity = JSONUtils.getString(recordObject, "city", "").trim();
        // Strips the district suffixes. "北京市市辖区" fails the first alternative at the second 市 and
        // matches the second, giving "北京". "上海市辖区" matches the first alternative, giving "上海".
        if(StringUtils.isNotEmpty(mCity)) {
            mCity = mCity.replaceAll("市辖区|市市辖区", "").trim();
        }
        mArea = JSONUtils.getString(recordObject, "area", "").trim();
        mAddress = JSONUtils.getString(recordObject, "address", "").trim();

        // 0 when absent; getTotalPriceText treats 0 as no price.
        mPriceCeiling = JSONUtils.getDouble(recordObject, "priceCeiling", 0D);
        mDeliveryTime = JSONUtils.getLong(recordObject, "deliveryTime", 0);
        mVSupplierCount = JSONUtils.getInt(recordObject, "vSupplierCount", 0);
        mPurchaseId = JSONUtils.getInt(recordObject, "purchaseId", 0);
        mBidSum = JSONUtils.getInt(recordObject, "bidSum", 0);
        mBrand = JSONUtils.getString(recordObject, "brand", "").trim();
        mPurchaseState = JSONUtils.getInt(recordObject, "purchaseState", 0);
        mCategory = JSONUtils.getString(recordObject, "category", "").trim();

        mPic = JSONUtils.getString(recordObject, "pic", "").trim();

        //多图询盘
        JSONArray picArray = JSONUtils.getJSONArray(recordObject, "pics", JSONUtils.EMPTY_JSONARRAY);
        // Every nonempty pic path goes into mPicList; only those whose entry also carries a
        // nonzero id become a PublishPurchaseImageAdapterBean.
        for (int i = 0; i < picArray.length(); i++) {
            JSONObject obj = picArray.getJSONObject(i);
            if (JSONUtils.isNotEmpty(obj)) {
                int id = obj.optInt("id");
                String pic = obj.optString("pic");
                if (StringUtils.isNotEmpty(pic)) {
                    mPicList.add(obj.optString("pic"));
                    // optInt yields 0 when "id" is missing, so such images are shown but get no
                    // bean.
                    if (id != 0) {
                        mPicBeans.add(new PublishPurchaseImageAdapterBean(id, pic));
                    }
                }
            }
        }

        JSONArray ingredientArray = JSONUtils.getJSONArray(recordObject, "chengfen", JSONUtils.EMPTY_JSONARRAY);
        for (int i = 0; i < ingredientArray.length(); i++) {
            // The first element seeds the string and each later one is appended after "、";
            // ["a","b","c"] gives "a、b、c".
            if (i == 0) {
                mIngredient = ingredientArray.getString(i);
            } else {
                mIngredient += "、" + ingredientArray.getString(i);

            }
        }
        // An empty array leaves the field null, so it is normalised to "" for display.
        if (StringUtils.isEmpty(mIngredient)) {
            mIngredient = "";
        }

        JSONArray craftArray = JSONUtils.getJSONArray(recordObject, "gongyi", JSONUtils.EMPTY_JSONARRAY);
        for (int i = 0; i < craftArray.length(); i++) {
            if (i == 0) {
                mCraft = craftArray.getString(i);
            } else {
                mCraft += "、" + craftArray.getString(i);
            }
        }
        // Same null-to-"" normalisation as for mIngredient.
        if (StringUtils.isEmpty(mCraft)) {
            mCraft = "";
        }
        mChineseName = JSONUtils.getString(recordObject, "chineseName", "").trim();

        mContactTel = JSONUtils.getString(recordObject, "contactTel", "").trim();

        mViewType = viewType;
        // -1 when no bid is bound to this record.
        mBidId = JSONUtils.getInt(recordObject, "bidId", -1);
        //是否已评价
        if (JSONUtils.getInt(recordObject, "evaluatePurTime", -1) == 0) {
            mEvaluatePurchase = false;
        }
    }

    /**
     * 解析JSON对象得到适配器对象集合
     * @param recordArray
     * @return
     * @throws JSONException
     */
    public static final List<PurchaseAdapterBean> parseList(JSONArray recordArray, int viewType) throws JSONException {
        // Returns an empty list for a null or empty array. An element that is not an object makes
        // getJSONObject throw, and the whole parse fails.
        List<PurchaseAdapterBean> adapterBeans = new ArrayList<PurchaseAdapterBean>();
        if (JSONUtils.isNotEmpty(recordArray)) {
            int length = recordArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject recordObject = recordArray.getJSONObject(i);
                PurchaseAdapterBean adapterBean = new PurchaseAdapterBean(recordObject, viewType);
                adapterBeans.add(adapterBean);
            }
        }
        return adapterBeans;
    }

    /**
     * Same behaviour as parseList: one bean per element, in order, with the same view type.
     */
    public static final List<PurchaseAdapterBean> parseBeanList(JSONArray recordArray, int viewType) throws JSONException {
        List<PurchaseAdapterBean> adapterBeans = new ArrayList<PurchaseAdapterBean>();
        if (JSONUtils.isNotEmpty(recordArray)) {
            int length = recordArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject recordObject = recordArray.getJSONObject(i);
                PurchaseAdapterBean adapterBean = new PurchaseAdapterBean(recordObject, viewType);
                adapterBeans.add(adapterBean);
            }
        }
        return adapterBeans;
    }

    /**
     * 获取出价数量
     * @param user
     * @return
     */
    public final int getBidCountFor(User user) {
        int count = 0;
        // The owner sees only real bids; everyone else also sees the platform-pushed supplier
        // count. With mBidSum 3 and mVSupplierCount 5, the owner gets 3 and others get 8. user
        // must not be null.
        if (mUid == user.uid) {
            // 采购商
            count = mBidSum;
        } else {
            count = mBidSum + mVSupplierCount;
        }
        return count;
    }

    private String _mCityAndIndustryShowLineInfo;

    /**
     * @return the total price text
     */
    public final String getTotalPriceText() {
        StringBuilder totalPriceText = new StringBuilder();
        // Returns "" unless both the price and the quantity are positive. With 12.5 and 100, it
        // formats 1250.0 through toThousandSymbolString and appends 元.
        if (mPriceCeiling > 0 && mPurchaseCount > 0) {
            totalPriceText.append(NumberUtils.toThousandSymbolString(mPriceCeiling * mPurchaseCount)).append("元");
        }
        return totalPriceText.toString();
    }

    private String _mProviceCityAreaAddressShowLineInfo;
    /**
     * 获取求购价格展示文案
     *
     * @return
     */
    public final String getPriceText() {
        // Has no positive-value guard. The quantity is concatenated as a double, so with ceiling
        // 12.5, count 100 and unit kg, the text ends "元/100.0kg".
        return NumberUtils.toThousandSymbolString(mPriceCeiling * mPurchaseCount) + "元/"
                + mPurchaseCount + mUnit;
    }
}
