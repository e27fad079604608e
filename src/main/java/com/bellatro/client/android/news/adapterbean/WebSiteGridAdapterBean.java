/*
 * Builds website grid entries from JSON objects, taking the id and trimmed name, and derives the
 * logo URL from the id instead of reading it from the JSON. convert maps a JSON array to a list of
 * entries.
 */
package com.bellatro.client.android.news.adapterbean;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.imageloader.SiteIconImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteGridAdapterBean {	
	public int mId;
	public String mName;
	public String mLogoImageUrl;
		
	public WebSiteGridAdapterBean(JSONObject jsonObject) throws JSONException{
		mId = JSONUtils.getInt(jsonObject, "id", -1);
		mName = JSONUtils.getString(jsonObject, "name", "").trim();
		// A missing id gives -1, and that -1 is still passed to the URL builder.
		mLogoImageUrl = SiteIconImageLoader.getSiteIconLogoUrl(mId);
	}
	
	public static List<WebSiteGridAdapterBean> convert(JSONArray jsonArray) throws JSONException {
		List<WebSiteGridAdapterBean> datas = new ArrayList<WebSiteGridAdapterBean>();

		// A null or empty array gives an empty list.
		if (JSONUtils.isNotEmpty(jsonArray)) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				datas.add(new WebSiteGridAdapterBean(jsonObject));
			}
		}

		return datas;
	}
}
