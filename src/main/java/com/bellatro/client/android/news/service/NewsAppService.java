/*
 * Declares the news operations that run through BackstageRunner. Every do-prefixed method takes
 * ids or text and delivers a JSONObject through a LoadCallback instead of returning it. The
 * remaining methods return data directly, keep per-news state through storeNewsState and
 * getNewsStoreState, start the cache cleanup task, or set up industry icons from a Context.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;

import com.bellatro.client.android.service.BackstageRunner;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * 
 * 业务资源后台运行接口</br>
 *
 */
public interface NewsAppService extends BackstageRunner {

    /**
     * Returns its JSONObject synchronously, unlike the callback methods, and selects it by an icon
     * resource id.
     */
    public JSONObject getIndustryJsonObject(int industryIconResource);

    /**
     * 获取行业资源树
     */
    public void doGetIndustryTree(LoadCallback<JSONObject> callback);

    public void doGetTopAticles(int siteId, LoadCallback<JSONObject> callback);

    public void doGetSiteNews(int siteId, int pageIndex, int pageSize, int industryId, LoadCallback<JSONObject> callback);
    
    public void doGetCommonAticles(int industryId, int pageIndex, int pageSize, int sortType, LoadCallback<JSONObject> callback);
    
    public void doGetWebSitePlates(int siteId, LoadCallback<JSONObject> callback);
    
    public void doGetNewsContent(int siteId, int newsId, int newType, int contentId, LoadCallback<JSONObject> callback);

    public void doGetCollectionContent(int siteId, int newsId, LoadCallback<JSONObject> callback);
    
    public void doPraiseNew(int siteId, int newsId, LoadCallback<JSONObject> callback);

    public void doFeedback(String content, LoadCallback<JSONObject> callback);

    public void doReportNewsErrorInfo(int newsId, int siteId, int suggestType, String suggest, LoadCallback<JSONObject> callback);
    
    /**
     * Starts a background task; the method returns without a result or callback.
     */
    public void startRemoveExcessCacheFileTask();
    
    /**
     * 保存数据
     */
    public void storeNewsState(int newsId, int siteId, int type, int state, int addOnState);
    
    /**
     * Pairs with storeNewsState: it takes the same newsId, siteId, type and state keys, without
     * addOnState, and returns an int.
     */
    public int getNewsStoreState(int newsId, int siteId, int type, int state);

	public void doSaveArticle(int contentId, int siteId,
			LoadCallback<JSONObject> loadCallback);

	public void initIndustryIcons(Context context);

}
