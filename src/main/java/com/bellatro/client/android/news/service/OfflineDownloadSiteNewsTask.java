/*
 * Downloads the news of one site for offline reading. run first fetches the nav icon, then the
 * plate list through readSitePlates, reporting 1, 5 and 10 percent after these steps. For each
 * plate it caches five article-list pages and the content of each listed article, spreading the
 * last 90 percent over the items. An exception stops the work and is reported with callbackError,
 * and callbackComplete follows in every case.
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
public class OfflineDownloadSiteNewsTask extends OfflineDownloadTask {
	public int mIndustryId;
	public int mSiteId;
	
	public OfflineDownloadSiteNewsTask(Context context, int industryId, int siteId) {
		super(context);
		
		this.mIndustryId = industryId;
		this.mSiteId = siteId;
	}

	/**
	 * The id times 1000 forms the image path, and the cache key is a hash of the full URL, so an
	 * icon already cached is not fetched again.
	 */
	void readNavIconPng() throws Exception {
		String url = NEWS_SERVICE_DOMAIN + "/pic/websit/" + mSiteId * 1000 + ".pngnav.png";
		String key = getNewsAppService().getHash(url);
		if (!getNewsAppService().getCacheFile(key).exists()) {
			byte[] data = IOUtils.readStream(new URL(url).openStream());
			getNewsAppService().putCache(key, data);
		}
	}
	
	/**
	 * Reads from the cache entry keyed by endpoint, GET and parameters when its file exists,
	 * otherwise downloads and stores it. Returns null only when no bytes were read.
	 */
	JSONObject readSitePlates() throws Exception {
		JSONObject result = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("websitId", String.valueOf(mSiteId));
		NewsStatisticsUtils.addStatisticsParam(params);
		String key = getNewsAppService().getHash(NEWS_SERVICE_DOMAIN + "/sqt/industry/loadWebsitPlates.do",
				HttpMethod.GET, params);
		byte[] data = null;
		if (!getNewsAppService().getCacheFile(key).exists()) {
			String url = NEWS_SERVICE_DOMAIN + "/sqt/industry/loadWebsitPlates.do?websitId=" + mSiteId + "&" + NewsStatisticsUtils.getStatisticsParam();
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
	
	@Override
	public void run() {
		try {
			callbackStart();
			mProgress = 1;
			callbackProgress();
			readNavIconPng();
			mProgress = 5;
			callbackProgress();
			JSONObject sitesJson = readSitePlates();
			mProgress = 10;
			callbackProgress();
			
			JSONArray plates = JSONUtils.getJSONArray(JSONUtils.getJSONObject(sitesJson, "Result", JSONUtils.EMPTY_JSONOBJECT), "websitPlates", JSONUtils.EMPTY_JSONARRAY);
			int platesCount = plates.length();
			// 90 / platesCount is integer arithmetic before the conversion to double: with 4
			// plates it gives 22, so each item adds 0.22.
			double platesDelta = 90 / platesCount * 1.0 / 100.0;
			for (int iPlate = 0; iPlate < platesCount; ++iPlate) {
				int plateId = JSONUtils.getInt(plates.getJSONObject(iPlate), "id", 0);
				// 缓存 5 页
				for (int iPage = 1, count = 5; iPage <= count; ++iPage) {
					String url = NEWS_SERVICE_DOMAIN + "/sqt/industry/loadCommonAticles.do?inid=" + mIndustryId + "&wpid=" + plateId + "&pn=" + iPage +"&ps=20&" + NewsStatisticsUtils.getStatisticsParam();
					String key = "content/" + mIndustryId + "-" + mSiteId + "-" + plateId + "-" + iPage;
					// Each page is downloaded and stored every run, replacing an earlier copy
					// under the same "content/" key.
					byte[] contentData = IOUtils.readStream(new URL(url).openStream());
					getNewsAppService().putCache(key, contentData);
					
					JSONObject itemJson = JSONUtils.getJSONObject(NBSJSONObjectInstrumentation.init(new String(contentData, "utf-8")), "Result", JSONUtils.EMPTY_JSONOBJECT);
					int itemCount = JSONUtils.getInt(itemJson, "rc", 0);
					// A reported count "rc" from 1 to 99 replaces the step. With 4 plates and rc
					// 40 it is 22 * 1.0 / 40 = 0.55 per item.
					if (itemCount > 0 && itemCount < 100) {
						platesDelta = 90 / platesCount * 1.0 / itemCount;
					}
					
					JSONArray newsArray = JSONUtils.getJSONArray(itemJson, "links", JSONUtils.EMPTY_JSONARRAY);
					for (int iNews = 0, newsCount = newsArray.length(); iNews < newsCount; ++iNews) {
						JSONObject newsItemJson = newsArray.getJSONObject(iNews);
						int newsId = JSONUtils.getInt(newsItemJson, "id", -1);
						// Items whose id is missing or not positive are skipped but still count
						// toward progress.
						if (newsId > 0) {
							String newsItemCacheFileName = getNewsAppService().getNewsContentCacheFileName(mIndustryId, mSiteId, plateId, newsId);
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
			
			// The final 100 is set explicitly, since the summed per-item steps need not reach it.
			mProgress = 100;
			callbackProgress();
		} catch (Exception e) {
			callbackError(e);
		}
		
		callbackComplete();
	}
}
