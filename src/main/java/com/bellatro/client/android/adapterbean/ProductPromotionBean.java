/*
 * Holds one promotion-history record per JSON object, storing time, deal amount, sales count, page
 * views and unique visitors. parsePromotionList turns a server array into these beans in order.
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
 * 商品推广记录的实体
 */
public class ProductPromotionBean extends AbstractBaseAdapter.AdapterBean {
    /**
     * 推广时间
     **/
    public long createDT;
    /**
     * 成交金额
     **/
    public double promoteMoney;
    /**
     * 销量
     **/
    public int promoteCount;
    /**
     * 页面浏览量
     **/
    public int  pv;
    /**
     * 独立访客
     **/
    public int uv;


    public ProductPromotionBean(Context context, JSONObject json) {
        // The Context is not passed on; an empty JSON object leaves every field at 0.
        super(json);
        if (JSONUtils.isNotEmpty(json)) {
            createDT = JSONUtils.getLong(json,"createDT",0);
            promoteMoney = JSONUtils.getDouble(json,"promoteMoney",0);
            promoteCount = JSONUtils.getInt(json,"promoteCount",0);
            uv = JSONUtils.getInt(json,"uv",0);
            pv = JSONUtils.getInt(json,"pv",0);
        }
    }



    /**
     * getJSONObject throws JSONException for a non-object entry, and that exception aborts the
     * whole parse and propagates to the caller.
     */
    public static final ArrayList<ProductPromotionBean> parsePromotionList(Context context,JSONArray jsonArray)throws JSONException{
        ArrayList<ProductPromotionBean> productPromotionBeens = new ArrayList<ProductPromotionBean>();
        if (JSONUtils.isNotEmpty(jsonArray)){
            for (int i = 0;i<jsonArray.length();i++){
                productPromotionBeens.add(new ProductPromotionBean(context,jsonArray.getJSONObject(i)));
            }
        }
        return productPromotionBeens;
    }
}
