/*
 * Turns one product JSON object from the server into a list-item bean whose fields are ready for
 * display. Raw values are read first, then alternate keys used by favorite records override them,
 * and finally the image size, picture URL variant and summary strings are derived from those
 * values using the screen metrics and string resources of the given Context. parseProductList
 * builds one bean per array entry and stamps it with a list type and the locally stored favorite
 * flag. removeDuplicateProducts serves paging: it trims a newly loaded page by positive product
 * id, both against the list already shown and against itself.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.R;
import com.quadavik.db.ProductFavoriteLocaleTempStore;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;
import com.bellatro.client.android.image.ProductImageLoader;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * 品牌实体类
 */
public class ProductAdapterBean extends AbstractBaseAdapter.AdapterBean {

    /**
     * 数据类类型-普通类型
     */
    public static final int TYPE_BEAN_PRODUCT_DEFAULT_LIST = 0;
    /**
     * 数据类类型-个人品牌列表
     */
    public static final int TYPE_BEAN_PRODUCT_USER_LIST = TYPE_BEAN_PRODUCT_DEFAULT_LIST+1;
    /**
     * 数据类类型-我的商品库列表
     */
    public static final int TYPE_BEAN_PRODUCT_MY_LIST = TYPE_BEAN_PRODUCT_USER_LIST+1;
    /**
     * 数据类类型-我发布的推广列表
     */
    public static final int TYPE_BEAN_PRODUCT_MY_SPREAD_LIST = TYPE_BEAN_PRODUCT_MY_LIST+1;
    /**
     * 数据类类型-搜索商品列表
     */
    public static final int TYPE_BEAN_PRODUCT_SEARCH_LIST = TYPE_BEAN_PRODUCT_MY_SPREAD_LIST+1;

    /**
     * Kept fixed so that serialized beans stay compatible with this class.
     */
    private static final long serialVersionUID = 1779191037508970184L;

    /** 商品ID */
    public int mId;
    /**用户id**/
    public long mUid;
    /** 商品名称 */
    public String mName;
    /** 商品销售区域 */
    public String mSalesArea;
    /** 单位 */
    public String mSupportUnit;
    /** 供应信息user表的code码 */
    public String mPersonIUCode;
    /** 商品信息code码N（icType） */
    public String mProductIUCode;
    /** 跨行业产品 */
    public String mIndustryUnionCode;
    /** 业务模式 */
    public int mBusinessModel;
    /** 商品零售价 */
    public float mPrice;
    /** 图片路径 */
    public String mPicUrl;
    /** 更新时间 */
    public long mUpdateTime;
    /** 最小起订量 */
    public int mSupportMin;
    /**
     * Read from "bestCode", defaulting to 0.
     */
    public int mBestCode;
    /** 原图的宽度 */
    public int mWidth;
    /** 原图的高度 */
    public int mHeight;

    /** 计算后的图片宽度 */
    public int mImageWidth = -1;
    /** 计算后的图片高度 */
    public int mImageHeight = -1;

    /**
     * RULE_WIDTH and RULE_HEIGHT form a fixed width-to-height ratio, used instead of the real
     * ratio for very tall images.
     */
    static final int RULE_WIDTH = 226;
    static final int RULE_HEIGHT = 280;

    /** 商品被收藏的次数 */
    public int mFavoriteCount;
    /** 是否已下架或被删除 **/
    public int mIsDelete;

    /** 推广数量 */
    public int mPromoteCount;
    /** 聚推率 */
    public int mPromoteNo;
    /** 推广状态：0不推广，非零推广 */
    public int mPromoted;
    /**
     * Unlike the name and URL fields, tag and brand are stored untrimmed.
     */
    public String mTag;
    public String mBrand;
    /** 生产地 */
    public String mProductArea;
    /** 介绍信息 */
    public String mDesc;
    /** 权限匹配状态，0待审核，1审核通过，2审核未通过 */
    public int mReviewStatus;
    /** 竞价价格 */
    public float mBidPrice ;
    /** 成交佣金 */
    public double mPromoteMoney ;
    /** 在拼团中的成交价 */
    public double mSellMoneyDiscount ;
    /** 原价格 */
    public double mSellMoney ;
    /** 拼团的成交价上个版本 */
    public double mSellMoneyDiscountLastModify ;
    /**原价格上个版本 */
    public double mSellMoneyLastModify ;
    /** 是否是拼团商品 */
    public boolean mIsPinTuan ;
    /** 最低价格* */
    public double mMinPrice;
    /** 最高价格* */
    public double mMaxPrice;

    /**消除图片Html语言的简介**/
    public String mClearImageDesc;
    /** 产品标识 */
    public boolean product;
    /**库存**/
    public int mStore;
    /**是否被收藏**/
    public boolean mIsFavorited = false;
    /** 收藏的产品 id */
    public int mFavoriteId;
    /**创建时间**/
    public long mCreateTime;
    /**图片是否符合某个规则**/
    public boolean isImageRules;

    /**多图片**/
    public ArrayList<String> mPicList = new ArrayList<String>();

    /**瀑布流图片路径**/
    public String mPicInWaterFallUrl;
    /** 广告产品插入的位置 */
    public int mInsertPosition;
    /**
     * Defaults to -1; a positive value or -987 makes the waterfall use the original picture URL
     * instead of a resized variant.
     */
    public int mOpType;
    /**
     * Trimmed, and "" when the key is absent.
     */
    public String mHref;

    /**显示城市和行业信息*/
    public String mShowCityAndIndustryInfo;

    /**列表显示基本信息*/
    public String mShowInfo;
    /**我发布的推广列表显示信息*/
    public String mSpraedItemShowInfo;
    /**我的求购列表显示信息*/
    public String mMyWantSaleItemShowInfo;

    /**瀑布流显示信息*/
    public String mWaterfallShowInfo;

    /**已经选择**/
    public boolean mIsSelected;

    /**是否是认证用户*/
    public boolean mIsCompanyAuth;

    /** 瀑布流频道列表的类型 */
    public int mViewType;

    //产品特殊
    public SpecialBean mSpecialBean;

    /** 主页增加浏览总数*/
    public long mBrowseCount;

    /**数据类型*/
    public int mBeanType;

    /**
     * 默认构造方法
     */
    public ProductAdapterBean() {
    }

    /**
     * <p>Decription:商品 </p>
     * @param json json对象
     */
    public ProductAdapterBean(Context context,JSONObject json) {
        // The parent bean is built from the same Context and JSON before any field here is read.
        super(context,json);

        // A missing id gives -1; removeDuplicateProducts never treats ids of 0 or below as
        // duplicates.
        mId = JSONUtils.getInt(json, "id", -1);
        mUid = JSONUtils.getLong(json, "UID", -1);
        // String fields default to "", so trim() always has a value to act on.
        mName = JSONUtils.getString(json, "name", "").trim();
        mSalesArea = JSONUtils.getString(json, "salesArea", "").trim();
        mSupportUnit = JSONUtils.getString(json, "supportUnit", "").trim();
        mPersonIUCode = JSONUtils.getString(json, "personIUCode", "").trim();
        mProductIUCode = JSONUtils.getString(json, "productIUCodeN", "").trim();
        mIndustryUnionCode= JSONUtils.getString(json, "industryUnionCode", "").trim();
        mBusinessModel = JSONUtils.getInt(json, "businessModel", 0);
        mPrice = JSONUtils.getFloat(json, "price", 0.0f);
        mPicUrl = JSONUtils.getString(json, "url", "").trim();
        mUpdateTime = JSONUtils.getLong(json, "updateTime", 0);
        mSupportMin = JSONUtils.getInt(json, "supportMin", 0);
        mBestCode = JSONUtils.getInt(json, "bestCode", 0);

        // A missing size is taken as 600 x 600; zero values are replaced with 600 further down,
        // before any division by them.
        mWidth = JSONUtils.getInt(json, "width", 600);
        mHeight = JSONUtils.getInt(json, "height", 600);
        mFavoriteCount = JSONUtils.getInt(json, "favoriteCount", 0);
        // -1 means the server sent no isDelete value.
        mIsDelete = JSONUtils.getInt(json, "isDelete", -1);
        mPromoteCount = JSONUtils.getInt(json, "promoteCount", 0);
        mPromoteNo = JSONUtils.getInt(json, "promoteNo", 0);
        mPromoted = JSONUtils.getInt(json, "promoted", 0);
        // These four are stored as received; only mDesc is cleaned and trimmed later.
        mTag = JSONUtils.getString(json, "tag","");
        mBrand=JSONUtils.getString(json, "brand","");
        mProductArea=JSONUtils.getString(json, "productArea", "");
        mDesc=JSONUtils.getString(json, "description","");
        mReviewStatus=JSONUtils.getInt(json, "reviewStatus",0);
        mBidPrice=JSONUtils.getFloat(json, "bidPrice",0f);
        mPromoteMoney = JSONUtils.getDouble(json,"promoteMoney",0d);
        mSellMoneyDiscount = JSONUtils.getDouble(json,"sellMoneyDiscount",0d);
        mSellMoney = JSONUtils.getDouble(json,"sellMoney",0d);
        mSellMoneyDiscountLastModify = JSONUtils.getDouble(json,"sellMoneyDiscountLastModify",0d);
        mSellMoneyLastModify = JSONUtils.getDouble(json,"sellMoneyLastModify",0d);
        // True only when a non-empty topicProductDetail object is present.
        mIsPinTuan = JSONUtils.isNotEmpty(JSONUtils.getJSONObject(json, "topicProductDetail", null));

        // Collects every positive price1, price2 and price3 across all spec entries. For example,
        // specs {10, 0, 8} and {12} give the list [10, 8, 12], so mMinPrice is 8 and mMaxPrice is
        // 12.
        final JSONArray specsJsonArray = JSONUtils.getJSONArray(json, "productSpecs", JSONUtils.EMPTY_JSONARRAY);
        List<Double> specsPriceList = new ArrayList<Double>();
        if (specsJsonArray != null && specsJsonArray.length() > 0) {
            for (int i = 0; i < specsJsonArray.length(); i++) {
                try {
                    JSONObject specsJson = (JSONObject) specsJsonArray.get(i);
                    double price1 = JSONUtils.getDouble(specsJson, "price1", 0.0d);
                    double price2 = JSONUtils.getDouble(specsJson, "price2", 0.0d);
                    double price3 = JSONUtils.getDouble(specsJson, "price3", 0.0d);
                    if (price1 > 0) {
                        specsPriceList.add(price1);
                    }
                    if (price2 > 0) {
                        specsPriceList.add(price2);
                    }
                    if (price3 > 0) {
                        specsPriceList.add(price3);
                    }

                } catch (JSONException e) {
                    // An entry that cannot be read is logged and skipped, so the remaining specs
                    // still count.
                    e.printStackTrace();
                }
            }
        }

        if (specsPriceList.size() > 0) {
            mMinPrice = Collections.min(specsPriceList);
            mMaxPrice = Collections.max(specsPriceList);
        } else {
            // With no positive spec price, the range collapses to the "price" value. This runs
            // before bidPrice may override mPrice, so the range never reflects bidPrice.
            mMinPrice = mMaxPrice = mPrice;
        }


        // Only &lt; and &gt; are unescaped, so that Jsoup sees real tags. mClearImageDesc then
        // holds the text with the markup removed.
        mDesc = mDesc.replaceAll("\\&lt;", "<").replaceAll("\\&gt;", ">").trim();
        // Jsoup parses the description as a body fragment and keeps only its text content.
        mClearImageDesc = Jsoup.parseBodyFragment(mDesc).text().trim();

        final JSONObject dynamicAttrJSON = JSONUtils.getJSONObject(json, "dynamicAttr", JSONUtils.EMPTY_JSONOBJECT);
        if(JSONUtils.isNotEmpty(dynamicAttrJSON)){
            // The stock value inside dynamicAttr is preferred when that object is non-empty.
            mStore = JSONUtils.getInt(dynamicAttrJSON,"productStore", 0);
        }
        // A stock of 0 from dynamicAttr also triggers the fallback, so 0 cannot override a
        // top-level value.
        if(mStore == 0){
            //兼容老数据字段
            mStore = JSONUtils.getInt(json,"productStore", 0);
        }

        final JSONArray picsJson = JSONUtils.getJSONArray(json, "pics", JSONUtils.EMPTY_JSONARRAY);
        for(int i = 0 ; i < picsJson.length();i++){
            final String picUrl = picsJson.optString(i);
            // Blank entries are dropped, so mPicList holds only non-empty URLs.
            if(StringUtils.isNotEmpty(picUrl)){
                mPicList.add(picUrl);
            }
        }

        // 兼容 productId、uid、productName、pic 等字段
        final int favoriteProductId = JSONUtils.getInt(json, "productId", -1);
        // Favorite records carry the product id under "productId", while "id" then holds the
        // favorite record's own id. For example, id 55 with productId 1200 gives mFavoriteId 55
        // and mId 1200. When the two match, mFavoriteId stays 0.
        if (favoriteProductId > 0) {
            if (mId != favoriteProductId) {
                mFavoriteId = mId;
            }
            mId = favoriteProductId;
        }
        // Each alternate key falls back to the value already read, so records without it keep the
        // earlier field.
        mUid = JSONUtils.getLong(json, "uid", mUid);
        mName = JSONUtils.getString(json, "productName", mName).trim();
        mPicUrl = JSONUtils.getString(json, "pic", mPicUrl).trim();

        mCreateTime = JSONUtils.getLong(json, "createTime", 0);
        // org.json's isNull is true for both a missing key and an explicit null, so only a real
        // bidPrice replaces mPrice; the display strings below use the result.
        if (!json.isNull("bidPrice")) {
            mPrice = JSONUtils.getFloat(json, "bidPrice", mPrice);
        }

        /**
         * 根据手机屏宽度和设置不同的rule来设置图片的高度
         */
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        // Half the screen width minus the 12dp margin plus 2px. For example, a 1080px screen with
        // a 36px margin gives (1080 - 38) / 2 = 521.
        mImageWidth = (screenWidth - (DisplayUtil.dip2px(12, density) +2))/2;
        if (mWidth == 0) {
            mWidth = 600;
        }

        if (mHeight == 0) {
            mHeight = 600;
        }

        // Integer division, so only ratios of at least 4 count as tall. For example, 2400/600 = 4
        // uses the fixed ratio, while 2300/600 = 3 keeps the real one.
        if (mHeight / mWidth > 3) {
            // With a width of 521: 280 * 521 / 226 = 645.
            mImageHeight = RULE_HEIGHT * mImageWidth / RULE_WIDTH;
            isImageRules = true;
        } else {
            // Multiplies before dividing so the integer result keeps precision. For example, 600 *
            // 521 / 800 = 390 for an 800 x 600 original.
            mImageHeight = mHeight * mImageWidth / mWidth;
            isImageRules = false;
        }

        String url300 = JSONUtils.getString(json, "url300", "").trim();
        String url500 = JSONUtils.getString(json, "url500", "").trim();
        // The URL variant is chosen by column width: up to 250 uses the thumbnail, up to 400 uses
        // url300, up to 620 uses url500, and wider columns use the original. Within each tier, an
        // original no wider than the variant is used directly. A 521 column with an 800-wide
        // original takes url500.
        if (mImageWidth <= 250) {
            mPicInWaterFallUrl = ProductImageLoader.toThumbnailUrl(mPicUrl);
            if (mWidth <= 150) {
                mPicInWaterFallUrl = mPicUrl;
            }
        } else if (mImageWidth <= 400) {
            mPicInWaterFallUrl = url300;
            if (mWidth <= 300) {
                mPicInWaterFallUrl = mPicUrl;
            }
        } else if (mImageWidth <= 620) {
            mPicInWaterFallUrl = url500;

            if (mWidth <= 500) {
                mPicInWaterFallUrl = mPicUrl;
            }
        } else {
            mPicInWaterFallUrl = mPicUrl;
            // In the widest tier the original is replaced by url500 only when it is at least 700
            // wide.
            if (mWidth >= 700) {
                mPicInWaterFallUrl = url500;
            }
        }

        // Any tier whose variant key was absent or empty falls back to the original URL.
        if (StringUtils.isEmpty(mPicInWaterFallUrl)) {
            mPicInWaterFallUrl = mPicUrl;
        }

        mInsertPosition = JSONUtils.getInt(json, "insertPosition", -1);
        mOpType = JSONUtils.getInt(json, "opType", -1);
        mHref = JSONUtils.getString(json,"href", "").trim();

        // Runs after tier selection, so it overrides every tier.
        if (mOpType > 0 || mOpType == -987){
            mPicInWaterFallUrl = mPicUrl;
        }

        final String productCodeName = ProductIndustryConstantNew.getCodesName(mProductIUCode, "/");
        // Built only when the sales area or the industry name is non-empty; otherwise the field
        // stays null. Both present give "【area•name】", and one present gives "【area】" or "【name】".
        if(StringUtils.isNotEmpty(mSalesArea) || StringUtils.isNotEmpty(productCodeName)){
            mShowCityAndIndustryInfo = "【";
            if(StringUtils.isNotEmpty(mSalesArea)){
                mShowCityAndIndustryInfo += mSalesArea;
            }
            if(StringUtils.isNotEmpty(productCodeName)){
                if(StringUtils.isNotEmpty(mSalesArea)){
                    mShowCityAndIndustryInfo += "•";
                }
                mShowCityAndIndustryInfo += productCodeName;
            }
            mShowCityAndIndustryInfo += "】";
        }

        StringBuilder signStrBuilder = new StringBuilder();
        final String[] sign = context.getResources().getStringArray(R.array.product_sale_mode);
        StringBuilder waterfallPrice = new StringBuilder();
        // Bits 0, 1 and 2 of mBusinessModel select entries 0, 1 and 2 of
        // R.array.product_sale_mode, joined by ", ". For example, 5 (binary 101) yields entry 0
        // and entry 2.
        if (((mBusinessModel >> 0)) % 2 == 1) {
            signStrBuilder.append(sign[0]);
        }

        if (((mBusinessModel >> 1)) % 2 == 1) {
            if (signStrBuilder.length() > 0) {
                signStrBuilder.append(", ");
            }

            signStrBuilder.append(sign[1]);
        }

        if (((mBusinessModel >> 2)) % 2 == 1) {
            if (signStrBuilder.length() > 0) {
                signStrBuilder.append(", ");
            }
            signStrBuilder.append(sign[2]);
        }

        // Two spaces separate the mode labels from the price that may follow.
        if (signStrBuilder.length() > 0) {
            signStrBuilder.append("  ");
        }

        String priceText;
        if (mPrice - (int) mPrice > 0) {
            priceText = NumberUtils.toThousandSymbolString(mPrice);
        } else {
            priceText = NumberUtils.toThousandSymbolString(mPrice);
        }

        StringBuilder spreadSigPrice = new StringBuilder();
        StringBuilder myWantSaleSign = new StringBuilder();

        // A price of 0 or less is left out of every summary string. mShowInfo and
        // mMyWantSaleItemShowInfo add "元" after the price, mSpreadItemShowInfo does not, and the
        // waterfall text holds the bare price.
        if (mPrice > 0) {
            signStrBuilder.append(priceText);
            signStrBuilder.append("元");

            spreadSigPrice.append("售价: ");
            spreadSigPrice.append(priceText);

            myWantSaleSign.append("售价: ");
            myWantSaleSign.append(priceText);
            myWantSaleSign.append("元");

            waterfallPrice.append(priceText);
        }

        // The "/unit" suffix is added only when a price was shown, so a unit never appears alone.
        if(StringUtils.isNotEmpty(mSupportUnit) && mPrice > 0){
            signStrBuilder.append("/");

            spreadSigPrice.append("/");

            myWantSaleSign.append("/");

            spreadSigPrice.append(mSupportUnit);
            signStrBuilder.append(mSupportUnit);
            myWantSaleSign.append(mSupportUnit);
        }

        // The trailing two spaces are added only when something was written, so an empty result
        // stays "".
        if(signStrBuilder.length() > 0){
            signStrBuilder.append("  ");
        }

        mSpraedItemShowInfo = spreadSigPrice.toString();
        mMyWantSaleItemShowInfo = myWantSaleSign.toString();
        mShowInfo = signStrBuilder.toString();


        mWaterfallShowInfo = waterfallPrice.toString();

        // True when a non-empty machAuth object is present.
        mIsCompanyAuth = JSONUtils.isNotEmpty(JSONUtils.getJSONObject(json, "machAuth", JSONUtils.EMPTY_JSONOBJECT));

        mBrowseCount = JSONUtils.getLong(json,"viewCount",0);
    }

    /**
     * 解析商品(包括我的品牌、首页推广、品牌收藏、个人品牌)
     */
    public static List<ProductAdapterBean> parseProductList(Context context, long uid, JSONArray jsonArray, int type) {
        // Always returns a list, possibly empty. Entries that are not non-empty objects are
        // skipped.
        List<ProductAdapterBean> adapterBeans = new ArrayList<ProductAdapterBean>();
        if (JSONUtils.isNotEmpty(jsonArray)) {
            final int length = jsonArray.length();
            ProductAdapterBean adapterBean = null;
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(jsonObject)) {
                    adapterBean = new ProductAdapterBean(context,jsonObject);
                    // The favorite flag is looked up in the local store only for a positive uid;
                    // otherwise it stays false.
                    if (uid > 0) {
                        adapterBean.mIsFavorited = ProductFavoriteLocaleTempStore.isFavorite(uid, adapterBean.mId);
                    }
                    // type is expected to be one of the TYPE_BEAN_PRODUCT_ constants, so adapters
                    // can tell lists apart.
                    adapterBean.mBeanType = type;
                    adapterBeans.add(adapterBean);
                }
            }
        }
        return adapterBeans;
    }

    /**
     * 清除重复数据
     */
    public static final List<ProductAdapterBean> removeDuplicateProducts(List<? extends AbstractBaseAdapter.AdapterBean> sourceData, List<ProductAdapterBean> appendData) {
        // Works on appendData in place and returns that same list; a null or empty appendData is
        // returned unchanged.
        if (appendData != null && !appendData.isEmpty()) {
            ProductAdapterBean appendDataBean = null;
            AbstractBaseAdapter.AdapterBean sourceDataBean = null;

            List<ProductAdapterBean> removeDuplicateDatas = new ArrayList<ProductAdapterBean>();
            if (sourceData != null && !sourceData.isEmpty()) {
                // 清除在当前列表已经存在的商品
                for (int i = 0, sourceLength = sourceData.size(),appendLength = appendData.size(); i < appendLength; i++) {
                    appendDataBean = appendData.get(i);

                    for (int a = 0; a < sourceLength; a++) {
                        sourceDataBean = sourceData.get(a);
                        if (sourceDataBean != null) {
                            // Non-product beans in the displayed list are ignored, and only
                            // positive ids are compared.
                            if (sourceDataBean instanceof ProductAdapterBean) {
                                // 如果跟第n个商品Id相同则移除
                                if (appendDataBean.mId > 0
                                        && (appendDataBean.mId == ((ProductAdapterBean) sourceDataBean).mId)) {
                                    removeDuplicateDatas.add(appendDataBean);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Removal is done after the scan so that appendData is not changed while it is
                // being indexed.
                if (!removeDuplicateDatas.isEmpty()) {
                    appendData.removeAll(removeDuplicateDatas);
                    removeDuplicateDatas.clear();
                }
            }

            // 删除列表中重复的项，保留第一个（即删除重复项中较后面的元素）
            for (int i = appendData.size() - 1; i >= 0; i--) {
                appendDataBean = appendData.get(i);

                for (int a = 0; a < i; a++) {
                    // 如果跟第n个商品Id相同则移除
                    if (appendDataBean.mId > 0 && (appendDataBean.mId == appendData.get(a).mId)) {
                        // An item equal to several earlier items is collected more than once,
                        // which removeAll tolerates.
                        removeDuplicateDatas.add(appendDataBean);
                    }
                }
            }

            if (!removeDuplicateDatas.isEmpty()) {
                appendData.removeAll(removeDuplicateDatas);
                removeDuplicateDatas.clear();
            }
        }

        return appendData;
    }
}
