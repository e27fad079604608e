/*
 * Post tags for a list, each carrying its tag text, a selection flag and the mIsAddLabel flag.
 * Beans come from JSON through parseList or are built directly from all three values.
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
 * 帖子标签bean
 */
public class LabelBean extends AbstractBaseAdapter.AdapterBean {
    private static final long serialVersionUID = -4947581683903202589L;

    //标签字段
    public String mTag = "";

    // 是不是选中状态
    public boolean mIsSelect;

    // 是不是将要被添加目录的Tag
    public boolean mIsAddLabel;

    /**
     * An empty JSON object leaves mTag at its "" initializer and both flags false; a missing "tag"
     * key also gives an empty string.
     */
    public LabelBean(Context context, JSONObject jsonObject) {
        if (JSONUtils.isNotEmpty(jsonObject)) {
            // 这个条目的标签名称
            mTag = JSONUtils.getString(jsonObject, "tag", "");
            //是否为选中状态  默认为false
            mIsSelect=false;
            //是否为添加目录的状态
            mIsAddLabel=false;


        }
    }
    public LabelBean(String tag,boolean isSelect,boolean isAddLabel) {

        mTag=tag;
        mIsSelect=isSelect;
        mIsAddLabel=isAddLabel;
    }
    /**
     * 兑换Json 字段成 List<LabelBean>
     */
    public static ArrayList<LabelBean> parseList(Context context, JSONArray jsonArray) {
        // Elements that throw JSONException are logged and skipped, so the result can be shorter
        // than the input. An empty array gives an empty list.
        ArrayList<LabelBean> dataList = new ArrayList<LabelBean>();

        if (JSONUtils.isNotEmpty(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jArray = (JSONObject) jsonArray.get(i);
                    dataList.add(new LabelBean(context, jArray));
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }
        return dataList;
    }

}
