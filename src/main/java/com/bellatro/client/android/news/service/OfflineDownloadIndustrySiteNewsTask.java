/*
 * Downloads one industry's news into the news app service's cache so it can be read offline. run
 * reads the site list from the industry JSON, and for each site with a positive id readNavIconPng
 * fetches the nav icon. readSitePlates then walks the plates from getSitePlates, fetching five
 * article-list pages per plate and each listed article. Progress builds up in mProgress toward 100
 * and is reported through the base-class callbacks; completion is reported whether or not an
 * exception ended the run.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;

import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NewsStatisticsUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class OfflineDownloadIndustrySiteNewsTask extends OfflineDownloadTask {
	public int mIndustryId;
	
	public OfflineDownloadIndustrySiteNewsTask(Context context, int industryId) {
		super(context);
		
		this.mIndustryId = industryId;
	}

	/**
	 * Returns the site's plate list, keyed in the cache by a hash of the endpoint, GET and the
	 * parameter map. The network is hit only when no cache file exists; otherwise the cached bytes
	 * are parsed, and a null read yields a null result.
	 */
	JSONObject getSitePlates(int siteId) throws Exception {
		JSONObject result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("websitId", String.valueOf(siteId));
		NewsStatisticsUtils.addStatisticsParam(params);
		String key = getNewsAppService().getHash(NEWS_SERVICE_DOMAIN + "/sqt/industry/loadWebsitPlates.do",
				HttpMethod.GET, params);
		byte[] data = null;
		if (!getNewsAppService().getCacheFile(key).exists()) {
			String url = NEWS_SERVICE_DOMAIN + "/sqt/industry/loadWebsitPlates.do?websitId=" + siteId + "&" + NewsStatisticsUtils.getStatisticsParam();
			data = IOUtils.readStream(new URL(url).openStream());
			getNewsAppService().putCache(key, data);
		} else {
			data = getNewsAppService().getCache(key);
		}
		
		if (data != null) {
			result = NBSJSONObjectInstrumentation.init(new String(data, "utf-8"));
		}
		
		return result;
	}
	
	void readNavIconPng(int siteId) throws Exception {
		// The id is multiplied by 1000 in the path, so site 7 requests
		// "/pic/websit/7000.pngnav.png"; the icon is downloaded only once per cache.
		String url = NEWS_SERVICE_DOMAIN + "/pic/websit/" + siteId * 1000 + ".pngnav.png";
		String key = getNewsAppService().getHash(url);
		if (!getNewsAppService().getCacheFile(key).exists()) {
			byte[] data = IOUtils.readStream(new URL(url).openStream());
			getNewsAppService().putCache(key, data);
		}
	}
	
	void readSitePlates(int siteId, double siteProgressDelta) throws Exception {
		JSONArray plates = JSONUtils.getJSONArray(JSONUtils.getJSONObject(getSitePlates(siteId), "Result", JSONUtils.EMPTY_JSONOBJECT), "websitPlates", JSONUtils.EMPTY_JSONARRAY);
		int platesCount = plates.length();
		// Default share per news item assumes 100 items per plate. With 4 sites, siteProgressDelta
		// is 25, and 5 plates give 25 / 5 / 100 = 0.05 per item.
		double platesDelta = siteProgressDelta / platesCount / 100.0;
		for (int iPlate = 0; iPlate < platesCount; ++iPlate) {
			int plateId = JSONUtils.getInt(plates.getJSONObject(iPlate), "id", 0);
			// 缓存 5 页
			for (int iPage = 1, count = 5; iPage <= count; ++iPage) {
				String url = NEWS_SERVICE_DOMAIN + "/sqt/industry/loadCommonAticles.do?inid=" + mIndustryId + "&wpid=" + plateId + "&pn=" + iPage +"&ps=20&" + NewsStatisticsUtils.getStatisticsParam();
				String key = "content/" + mIndustryId + "-" + siteId + "-" + plateId + "-" + iPage;
				// Article-list pages are always fetched again and overwrite any cached copy under
				// "content/industry-site-plate-page". Plate lists and article bodies are skipped
				// when already cached.
				byte[] contentData = IOUtils.readStream(new URL(url).openStream());
				getNewsAppService().putCache(key, contentData);
				
				JSONObject itemJson = JSONUtils.getJSONObject(NBSJSONObjectInstrumentation.init(new String(contentData, "utf-8")), "Result", JSONUtils.EMPTY_JSONOBJECT);
				int itemCount = JSONUtils.getInt(itemJson, "rc", 0);
				// When the page reports a count "rc" from 1 to 99, the per-item share is rescaled
				// to it. With the numbers above and rc 50, it becomes 25 / 5 / 50 = 0.1.
				if (itemCount > 0 && itemCount < 100) {
					platesDelta = siteProgressDelta / platesCount / itemCount;
				}
				
				JSONArray newsArray = JSONUtils.getJSONArray(itemJson, "links", JSONUtils.EMPTY_JSONARRAY);
				for (int iNews = 0, newsCount = newsArray.length(); iNews < newsCount; ++iNews) {
					JSONObject newsItemJson = newsArray.getJSONObject(iNews);
					int newsId = JSONUtils.getInt(newsItemJson, "id", -1);
					// Items with no id or a non-positive id download nothing, but still advance
					// progress below.
					if (newsId > 0) {
						String newsItemCacheFileName = getNewsAppService().getNewsContentCacheFileName(mIndustryId, siteId, plateId, newsId);
						if (!getNewsAppService().getCacheFile(newsItemCacheFileName).exists()) {
							String newContentUrl = NEWS_SERVICE_DOMAIN + "/sqt/industry/loadNewsContent.do?inid=" + mIndustryId + "&newsid=" + newsId + "&" + NewsStatisticsUtils.getStatisticsParam();
							byte[] newsContentData = IOUtils.readStream(new URL(newContentUrl).openStream());
							getNewsAppService().putCache(newsItemCacheFileName, newsContentData);
						}
					}
					
					mProgress += platesDelta;
					callbackProgress();
				}
			}
		}
	}
	
	@Override
	public void run() {
		try {
			callbackStart();
		
			JSONArray siteArray = JSONUtils.getJSONArray(getNewsAppService().getIndustryJsonObject(mIndustryId), "websits", JSONUtils.EMPTY_JSONARRAY);
			int count = siteArray.length();
			double countDelta = 100.0 / count;
			for (int i = 0; i < count; ++i) {
				int siteId = JSONUtils.getInt(siteArray.getJSONObject(i), "id", -1);
				if (siteId > 0) {
					readNavIconPng(siteId);
					readSitePlates(siteId, countDelta);
				}
				// Progress is reset to this site's end boundary whatever the per-item steps added.
				// With 4 sites, it is 50 after the second, so any drift stays inside one site's
				// share.
				mProgress = (i + 1) * countDelta;
			}
			mProgress = 100;
			callbackProgress();
		} catch (Exception e) {
			callbackError(e);
		}
		
		callbackComplete();
	}
}
