/*
 * Rows for an industry icon list that mixes two kinds: data rows parsed from JSON with an id and a
 * trimmed name, and section header rows that carry only a split word. mViewType tells the two
 * apart.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryMiddleIconListAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 4726719806780551239L;
	
	public int mId;
	public String mName;
	
	/**
	 * Set to 0 for a data row from JSON and to 1 for a header made by createSplitHeader;
	 * mSplitWord is set only on headers.
	 */
	public int mViewType;
	public String mSplitWord;
	
	public IndustryMiddleIconListAdapterBean(){
		
	}
	
	/**
	 * A missing "id" gives -1 and a missing "name" gives an empty string.
	 */
	public IndustryMiddleIconListAdapterBean(Context context,JSONObject jsonObj) throws JSONException{
		super(context, jsonObj);
		
		mId = JSONUtils.getInt(jsonObj, "id", -1);
		mName = JSONUtils.getString(jsonObj, "name", "").trim();
		//bean类型
		mViewType = 0;
	}
	
	public static IndustryMiddleIconListAdapterBean createSplitHeader(String splitWord){
		IndustryMiddleIconListAdapterBean bean = new IndustryMiddleIconListAdapterBean();
        //类型为分组
		bean.mViewType = 1;
		bean.mSplitWord = splitWord;
		
		return bean;
	}
	
	/**
	 * An empty array yields an empty list, and every parsed bean is a data row of type 0. A
	 * non-object element throws JSONException.
	 */
	public static List<IndustryMiddleIconListAdapterBean> parseList(Context context,
			JSONArray jsonArray) throws JSONException {
		final List<IndustryMiddleIconListAdapterBean> meetingList = new ArrayList<IndustryMiddleIconListAdapterBean>();

		if (JSONUtils.isNotEmpty(jsonArray)) {
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				meetingList.add(new IndustryMiddleIconListAdapterBean(context,jsonArray.getJSONObject(i)));
			}
		}

		return meetingList;
	}
}
