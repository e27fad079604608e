/*
 * Turns topic entries from a JSON array into adapter beans for a list. The constructor reads one
 * entry: its id, position, type, a list of picture and price items, a remaining count, banner and
 * link fields, a title and text, and up to three image URLs taken from a comma-separated string.
 * parseSpecialBeans builds a bean for each object in the array, keeps only types 2 and 3, and
 * sorts them by position. SpecialBeanItem holds one detail entry: its picture URL, a formatted
 * price and a selection flag.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题列表Bean
 */

public class SpecialBean extends AbstractBaseAdapter.AdapterBean {

    private static final long serialVersionUID = 2275920398107745275L;
    /**
     * 专题详情列表
     */
    public ArrayList<SpecialBeanItem> specialBeanItemForTopics = new ArrayList<SpecialBean.SpecialBeanItem>();
    /**
     * 剩余数量
     */
    public int mDetailListRemaining = -1;
    /**
     * 顶部导航广告Pic
     */
    public String mBannerPic;
    /**
     * 顶部导航广告链接
     */
    public String mSpecialLinkUrl;
    /**
     * 单图专题中间的标题
     */
    public String mSpecialOneTitle;
    /**
     * 单图专题中间的内容
     */
    public String mSpecialOneContent;
    /**
     * 单图专题中间的内容的第一张图片
     */
    public String mSpecialOneImageUrl_1;
    /**
     * 单图专题中间的内容的第二张图片
     */
    public String mSpecialOneImageUrl_2;
    /**
     * 单图专题中间的内容的第三张图片
     */
    public String mSpecialOneImageUrl_3;
    /**
     * 双图专题的图片高度
     */
    public int mTwoImageHeight = 200;
    /**
     * 双图专题的图片宽度
     */
    public int mTwoImageWidth = 750;
    /**
     * 专题位置
     */
    public int mPosition = -1;
    /**
     * 专题类型
     */
    public int mSpecialType = -9999;
    /**
     * 专题Id
     */
    public int mId;

    /**
     * For an empty object, every field keeps its initial value: position -1, type -9999, remaining
     * -1, id 0, width 750 and height 200. A non-empty object that lacks topicType gets type -1
     * instead.
     */
    public SpecialBean(Context context, JSONObject innerJsonObj) {
        if (JSONUtils.isNotEmpty(innerJsonObj)) {
            mId = JSONUtils.getInt(innerJsonObj, "id", -1);
            mPosition = JSONUtils.getInt(innerJsonObj, "pos", -1);
            mSpecialType = JSONUtils.getInt(innerJsonObj, "topicType", -1);// 专题类型
            /* 处理详情列表list */
            JSONArray detailList = JSONUtils.getJSONArray(innerJsonObj, "detailList", null);
            if (JSONUtils.isNotEmpty(detailList)) {
                int listSize = detailList.length();
                for (int i = 0; i < listSize; i++) {
                    // One item is added for each index of detailList, so the item order follows
                    // the array.
                    SpecialBeanItem item = new SpecialBeanItem();
                    JSONObject jsonObject = detailList.optJSONObject(i);
                    String picUrl = JSONUtils.getString(jsonObject, "pic", "");
                    Double price = JSONUtils.getDouble(jsonObject, "finishedPrice", 0.0);
                    item.setPicUrl(picUrl);
                    // The Double is turned into text by its toString, so 12.5 gives "¥12.5" and 12
                    // gives "¥12.0".
                    item.setPrice("¥" + price);
                    specialBeanItemForTopics.add(item);
                }
            }
            mDetailListRemaining = JSONUtils.getInt(innerJsonObj, "detailListRemaining", -1);
            // 顶部导航广告Pic
            mBannerPic = JSONUtils.getString(innerJsonObj, "bannerPic", "");
            // 顶部导航链接
            mSpecialLinkUrl = JSONUtils.getString(innerJsonObj, "linkurl", "");
            // 中间标题
            mSpecialOneTitle = JSONUtils.getString(innerJsonObj, "title", "");
            // 中间一行描述
            mSpecialOneContent = JSONUtils.getString(innerJsonObj, "topicContent", "");
            //专题中间的图片，逗号分隔
            String topicPicUrl = JSONUtils.getString(innerJsonObj, "topicPics", "");
            if (StringUtils.isNotEmpty(topicPicUrl)) {
                // 专题中间的图片
                String[] mImageArray = topicPicUrl.split(",");
                // The length checks matter because split can return no elements: "," on its own
                // splits into an empty array.
                if (mImageArray.length > 0) {
                    mSpecialOneImageUrl_1 = mImageArray[0];
                }
                if (mImageArray.length > 1) {
                    mSpecialOneImageUrl_2 = mImageArray[1];
                }
                if (mImageArray.length > 2) {
                    mSpecialOneImageUrl_3 = mImageArray[2];
                }
            }
        }
    }

    /**
     * 解析专题列表，只保留类型为2或3的专题，并按位置排序
     * @param context        上下文
     * @param jsonArray      jsonArray
     * @return 专题列表
     */
    public static ArrayList<SpecialBean> parseSpecialBeans(Context context, JSONArray jsonArray) {

        ArrayList<SpecialBean> specialBeanList = new ArrayList<SpecialBean>();

        // A null or empty array returns an empty list.
        if (JSONUtils.isNotEmpty(jsonArray)) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject innerJsonObj = jsonArray.optJSONObject(i);
                SpecialBean specialBean;
                if (JSONUtils.isNotEmpty(innerJsonObj)) {
                    specialBean = new SpecialBean(context, innerJsonObj);
                    //只保留专题类型
                    if (specialBean.mSpecialType == 2 || specialBean.mSpecialType == 3) {
                        specialBeanList.add(specialBean);
                    }
                }
            }

            // Sorts ascending by mPosition, so positions 3, 1 and -1 become -1, 1 and 3.
            // Collections.sort is stable, so beans with equal positions keep their JSON order.
            Collections.sort(specialBeanList, new Comparator<SpecialBean>() {
                @Override
                public int compare(SpecialBean lhs, SpecialBean rhs) {
                    return lhs.mPosition - rhs.mPosition;
                }
            });
        }
        return specialBeanList;
    }

    /**
     * 专题详情列表的item类型
     */
    public static class SpecialBeanItem {

        //图片地址
        public String picUrl;
        // 价格
        public String price;
        // 是否已被选中，默认为false
        public boolean marked;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Parsing never sets this flag, so every item starts unmarked.
         */
        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isMarked() {
            return marked;
        }
    }
}
