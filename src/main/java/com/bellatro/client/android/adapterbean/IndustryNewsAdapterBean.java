/*
 * Items for an industry news list: article rows parsed from JSON, and rows of other kinds built
 * with only a view type. viewType tells the rows apart. Neither constructor sets the two ad
 * fields. parseList produces only article rows of type 0.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.pojos.MarketAdBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryNewsAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 755637865892120923L;

	public int id;

	/**
	 * 文章标题
	 */
	public String articleName;
	/**
	 * 文章发表时间
	 */
	public String publishTime;
	/**
	 * 文章简介
	 */
	public String introduction;

	/**
	 * 网站Id
	 */
	public int webSitId;
	/**
	 * 文章内容Id
	 */
	public int contentid;
	/**
	 * 点击量
	 */
	public int hits;
	/**
	 * 点赞量
	 */
	public int praiseCount;
	/**
	 * 抓去时间
	 */
	public long crawleTime;
	/**
	 * 来源
	 */
	public String websitName;

	/**
	 * persist different view type
	 */
	public int viewType;

	/**
	 * 首页插入的广告
	 */
	public MarketAdBeans.MarketAdBean mInsertMarketAdBean;

	/**
	 * 首页广告
	 */
	public MarketAdBeans mBannerMarketAdBeans;

	/**
	 * Builds a row with no article data, so the numeric fields stay 0 and the strings stay null;
	 * only viewType is set.
	 */
	public IndustryNewsAdapterBean(int viewType) {
		super();
		this.viewType = viewType;
	}

	/**
	 * Missing keys default to 0, 0L or an empty string. Unlike in the other beans here, these
	 * strings are kept as received and are not trimmed.
	 */
	public IndustryNewsAdapterBean(JSONObject jsonObject, int viewType) throws JSONException {
		super(jsonObject);

		this.id = JSONUtils.getInt(jsonObject, "id", 0);
		this.articleName = JSONUtils.getString(jsonObject, "articleName", "");
		this.publishTime = JSONUtils.getString(jsonObject, "publishTime", "");
		this.introduction = JSONUtils.getString(jsonObject, "introduction", "");
		this.webSitId = JSONUtils.getInt(jsonObject, "webSitId", 0);
		this.contentid = JSONUtils.getInt(jsonObject, "contentid", 0);
		this.hits = JSONUtils.getInt(jsonObject, "hits", 0);
		this.praiseCount = JSONUtils.getInt(jsonObject, "praiseCount", 0);
		this.crawleTime = JSONUtils.getLong(jsonObject, "crawleTime", 0L);
		this.websitName = JSONUtils.getString(jsonObject, "websitName", "");
		this.viewType = viewType;
	}

	/**
	 * Every item gets viewType 0. An empty array gives an empty list, and a non-object element
	 * throws JSONException.
	 */
	public static final List<IndustryNewsAdapterBean> parseList(JSONArray jsonArray) throws JSONException {
		final List<IndustryNewsAdapterBean> dataList = new ArrayList<IndustryNewsAdapterBean>();

		if (JSONUtils.isNotEmpty(jsonArray)) {
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				dataList.add(new IndustryNewsAdapterBean(jsonArray.getJSONObject(i), 0));
			}
		}

		return dataList;
	}
}
