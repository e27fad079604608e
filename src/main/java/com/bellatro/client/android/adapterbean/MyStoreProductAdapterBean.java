/*
 * Product beans for a store list, built in three ways. Parsed products get view type 0, promo-text
 * rows get view type 1, and special rows take the view type the caller supplies. parseList drives
 * the JSON path: after the parent constructor reads the product, it sets the favourite flag from
 * the local store and decides whether the product belongs to the logged-in user. It builds the
 * coloured promotion tip for other users' products with mIsDelete 0 and mStore above 0, and it
 * clears the waiting income ids for the user's own products.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quadavik.db.ProductFavoriteLocaleTempStore;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.timeline.SpecialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyStoreProductAdapterBean extends ProductAdapterBean {

    private static final long serialVersionUID = -8763157983501239761L;

    /** 是否我的产品 */
    public boolean mIsMyProduct = false;

    /** 候选收益管道 */
    public ArrayList<Integer> mWaitingOpenIncomeIds = new ArrayList<Integer>();

    /** 产品推广灰色提示 */
    public SpannableString mPromoteGrayTips;

    public SpecialBean mSpecialBean;

    public int mViewType;

    public String mPromoText;

    /**
     * Special rows carry only the SpecialBean and the view type; no product fields are parsed.
     */
    public MyStoreProductAdapterBean(int viewType, SpecialBean specialBean) {
        mSpecialBean = specialBean;
        mViewType = viewType;
    }

    public MyStoreProductAdapterBean(String promoText) {
        mPromoText = promoText;

        mViewType = 1;
    }

    public MyStoreProductAdapterBean(Context context, JSONObject jsonObject) {
        super(context, jsonObject);

        mViewType = 0;

        // The ids arrive as one comma-separated string, so "3, 7,,x" becomes [3, 7]: tokens are
        // trimmed, and blank or non-digit tokens are skipped.
        String waitingOpenIncomeIdsString = JSONUtils.getString(jsonObject, "waitingOpenIncomeIds", null);
        if (StringUtils.isNotEmpty(waitingOpenIncomeIdsString)) {
            // 转换ids
            String[] ids = waitingOpenIncomeIdsString.split(",");
            for (String id : ids) {
                String tempId = id.trim();
                // The emptiness check comes first because TextUtils.isDigitsOnly returns true for
                // an empty string.
                if (StringUtils.isNotEmpty(tempId) && TextUtils.isDigitsOnly(tempId)) {
                    mWaitingOpenIncomeIds.add(Integer.valueOf(tempId));
                }
            }
        }
    }

    public static List<MyStoreProductAdapterBean> parseList(Context context, long currentLoginUid, JSONArray array) {
        final ArrayList<MyStoreProductAdapterBean> datalist = new ArrayList<MyStoreProductAdapterBean>();
        if (JSONUtils.isNotEmpty(array)) {
            final int arrayCount = array.length();
            for (int index = 0; index < arrayCount; index++) {
                JSONObject dataJSONObject = array.optJSONObject(index);
                if (JSONUtils.isNotEmpty(dataJSONObject)) {
                    MyStoreProductAdapterBean productBean = new MyStoreProductAdapterBean(context, dataJSONObject);
                    // Without a logged-in uid, the favourite flag keeps the value it already has.
                    if (currentLoginUid > 0) {
                        productBean.mIsFavorited = ProductFavoriteLocaleTempStore.isFavorite(currentLoginUid, productBean.mId);
                    }

                    // 是否我的产品
                    productBean.mIsMyProduct = currentLoginUid == productBean.mUid;

                    // 需要显示推广提示
                    if (!productBean.mIsMyProduct && productBean.mIsDelete == 0 && productBean.mStore > 0) {
                        // Only reached for another user's product; otherwise mPromoteGrayTips
                        // stays null.
                        productBean.buildPromoteTips();
                    }

                    if (productBean.mIsMyProduct) {
                        // 如果是我的商品，可以屏蔽候选收益管道
                        productBean.mWaitingOpenIncomeIds.clear();
                    }

                    datalist.add(productBean);
                }
            }
        }

        return datalist;
    }

    /**
     * Builds the bracketed tip from mPromoteMoney and mSellMoneyDiscount and colours each amount
     * orange. With both positive the text is "（推广最高可赚P，成交可赚S）". With one positive only that part
     * appears, and with neither the result is an empty SpannableString with no spans.
     */
    private final void buildPromoteTips() {
        // 推广金额
        double sellMoneyDiscount = mSellMoneyDiscount;
        double promoteMoney = mPromoteMoney;

        // Both amount texts are built even when unused, because the span search below needs the
        // exact substrings.
        String promoteMoneyText = "￥" + NumberUtils.toThousandString(promoteMoney) + "元";
        String sellMoneyText = "￥" + NumberUtils.toThousandString(sellMoneyDiscount) + "元";

        String maxPromoteMoneyText = "推广最高可赚" + promoteMoneyText;
        String sellMoneyText2 = "成交可赚" + sellMoneyText;

        StringBuilder promoteTips = new StringBuilder();
        if (promoteMoney > 0 || sellMoneyDiscount > 0) {
            if (promoteMoney > 0) {
                promoteTips.append("（").append(maxPromoteMoneyText);
                if (sellMoneyDiscount > 0) {
                    promoteTips.append("，").append(sellMoneyText2);
                }
            } else if (sellMoneyDiscount > 0) {
                promoteTips.append("（").append(sellMoneyText2);
            }
            promoteTips.append("）");
        } else {
            promoteTips.delete(0, promoteTips.length());
        }

        // 构建推广提示
        SpannableString result = new SpannableString(promoteTips.toString());

        // 推广最高可赚
        if (promoteMoney > 0) {
            // 最高金额
            int maxPromoteMoneyStartIndex = result.toString().indexOf(promoteMoneyText);
            // indexOf is enough here, because the promote amount always comes first in the text.
            int maxPromoteMoneyEndIndex = maxPromoteMoneyStartIndex + promoteMoneyText.length();
            // The positive check above already puts the amount in the text; the guard just keeps
            // setSpan from getting a start of -1.
            if (maxPromoteMoneyStartIndex != -1) {
                result.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF7817")), maxPromoteMoneyStartIndex,
                        maxPromoteMoneyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 成交可赚
        if (sellMoneyDiscount > 0) {
            // 成交金额
            int sellMoneyDiscountStartIndex = result.toString().lastIndexOf(sellMoneyText);
            // The search uses lastIndexOf because the sell amount follows the promote amount. If
            // both format to the same text, indexOf would land on the promote amount and leave the
            // sell amount uncoloured.
            int sellMoneyDiscountEndIndex = sellMoneyDiscountStartIndex + sellMoneyText.length();
            if (sellMoneyDiscountStartIndex != -1) {
                result.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF7817")), sellMoneyDiscountStartIndex,
                        sellMoneyDiscountEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mPromoteGrayTips = result;
    }
}
