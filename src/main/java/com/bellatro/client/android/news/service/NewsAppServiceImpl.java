/*
 * Fetches industry trees, article lists and article bodies by HTTP POST through the inherited
 * cached HTTP service, and keeps article bodies on disk under a content folder of the cache
 * directory. One shared instance holds the parsed industry tree in memory. That tree is filled
 * either by the network callback in doGetIndustryTree or lazily from the cached copy of that
 * response. A two-thread pool prefetches the body of each article whose id comes back in a list
 * response. Article bodies, state marker files and the cleanup pass all depend on the path layout
 * from getNewsContentCacheFileName.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.NewsStatisticsUtils;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.service.CachedHttpService;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.RequestMode;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新资讯内容实例
 */
@NBSInstrumented
public class NewsAppServiceImpl extends CachedHttpService implements NewsAppService {

    /**
     * Prefix of every request URL; it is a public non-final static, so requests built after a
     * reassignment use the new value.
     */
    public static String GLOBAL_DOMAIN = "http://newsapp.example";

    /**
     * Built on the first call to getServiceInstance and returned unchanged afterwards.
     */
    private static NewsAppServiceImpl instance;
    /**
     * 用于存放一、全局参数
     */
    private final SparseArray<JSONObject> industries = new SparseArray<JSONObject>();
    /**
     * Runs SaveNewsContentCacheTask instances and is also handed to processHttpData for their
     * downloads.
     */
    private final Executor cacheNewsExecutor = Executors.newFixedThreadPool(2);

    /**
     * 缓存文件保留时长：7天
     */
    private static final int remove_time_flag = 1000 * 60 * 60 * 24 * 7;

    /**
     * Relative directory name handed to setCacheDir before anything reads or writes cache files.
     */
    private static final String NEW_SDCARD_CACHE_DIRECTORY_NAME = "/.newsapp/news/cache";

    /**
     * Private, so instances come only from getServiceInstance. The cache directory is set before
     * the cleanup task starts, because that task resolves the content folder through getCacheFile.
     */
    private NewsAppServiceImpl(Context context) {
        super(context);
        // 如果存在sdcard的时候
        setCacheDir(context, NEW_SDCARD_CACHE_DIRECTORY_NAME);

        //初始化数据库
        DatabaseHelper.init(context);

        // 启动定时删除任务
        startRemoveExcessCacheFileTask();
    }

    // 删除过前缓存文件列表
    private long __removeExcessCacheFileList_CurrentTimeMills;

    /**
     * Walks the tree depth first and passes each non-directory to _removeFile; directories are
     * never deleted, even once they are empty. Every file in one pass is judged against the
     * timestamp stored at the start of that pass.
     */
    private void _removeExcessCacheFileList(File file) {
        if (file.isDirectory()) {
            File[] fs = file.listFiles();
            for (File f : fs) {
                _removeExcessCacheFileList(f);
            }
        } else {
            _removeFile(file);
        }
    }

    private void _removeFile(File file) {
        if (file != null && file.isFile()) {
            // Content files, and the _r marker files stored beside them, are both judged by this
            // age.
            long last_modified = file.lastModified();
            // A file goes when its modification time plus seven days (604800000 ms) is at or
            // before the pass start. For example, a file modified at time T is removed by any pass
            // starting at T+604800000 or later. A lastModified of 0 keeps the file.
            if (last_modified > 0 && last_modified + remove_time_flag <= __removeExcessCacheFileList_CurrentTimeMills) {
                // Any name containing .nomedia is kept whatever its age.
                if (!file.getName().contains(".nomedia")) {
                    boolean result = file.delete();
                    LogUtils.i("newsapp_extra_service", "remove cache file " + file.getPath() + " " + result);
                }
            }
        }
    }

    /**
     * Returns the shared instance and creates it on first use; the Context argument matters only
     * on that first call.
     */
    public static final NewsAppServiceImpl getServiceInstance(Context context) {
        if (instance == null) {
            instance = new NewsAppServiceImpl(context);
        }
        return instance;
    }

    @Override
    protected int getHttpThreadConnectTimeOut() {
        // Connect timeout in milliseconds: six seconds.
        return 6 * 1000;
    }

    /**
     * 初始化行业图标
     * @param context 上下文环境
     */
    @Override
    public void initIndustryIcons(Context context) {
    }

    /**
     * 解析行业树数据并缓存到内存中
     */
    private final void doMemoryIndustriesDatas(final JSONObject response) throws JSONException {
        // 最根部的行业
        final JSONObject tRoot = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
        // Reads Result.industryTree; a missing Result or missing key yields an empty array.
        final JSONArray results = JSONUtils.getJSONArray(tRoot, "industryTree", JSONUtils.EMPTY_JSONARRAY);
        // Only a non-empty tree clears and refills the map, so an empty or missing tree keeps the
        // earlier entries.
        if (JSONUtils.isNotEmpty(results)) {
            industries.clear();
            for (int i = 0, size = results.length(); i < size; i++) {
                final JSONObject data = results.getJSONObject(i);
                // An entry without an id is stored under -1. When two entries share an id, the
                // later one replaces the earlier.
                final Integer id = JSONUtils.getInt(data, "id", -1);
                industries.put(id, data);
            }
        }
    }

    @Override
    public JSONObject getIndustryJsonObject(final int id) {
            // When nothing is in memory, the map is rebuilt from the cached industry-tree response
            // without any network request.
            if (industries.size() == 0) {
            //读取缓存
                try {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The device id goes under unitType, as in doGetIndustryTree.
                    params.put("unitType", telManager.getDeviceId());
                    NewsStatisticsUtils.addStatisticsParam(params);
                    // The cache key hashes the same URL, method and parameters that
                    // doGetIndustryTree sends. The two parameter sets must stay identical, or this
                    // lookup misses the cached tree.
                    final String urlString = getHash(GLOBAL_DOMAIN + "/sqt/industry/loadTree.do", HttpMethod.POST, params);
                    final byte[] industries_bytes = getCache(urlString);
                    // With no cached bytes the map stays empty and the lookup below returns null.
                    if (industries_bytes != null && industries_bytes.length > 0) {
                        doMemoryIndustriesDatas(NBSJSONObjectInstrumentation.init(new String(industries_bytes, "utf-8")));
                    }
                } catch (Exception e) {
                    // Any failure here, including a JSON parse error, is logged and dropped; the
                    // method then returns whatever the map holds.
                    LogUtils.printStackTrace(e);
                }
            }
        // Null for an id that is not in the tree.
        return industries.get(id);
    }

    @Override
    public void doGetIndustryTree(LoadCallback<JSONObject> callback) {

        final TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String deviceId = telManager.getDeviceId();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("unitType", deviceId);
        NewsStatisticsUtils.addStatisticsParam(params);

        // Uses LAUNCH_DATA_IN_LAST_CACHE mode. The proxy forwards the response to the caller's
        // callback, then refreshes the in-memory tree that getIndustryJsonObject reads.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/loadTree.do",
                RequestMode.LAUNCH_DATA_IN_LAST_CACHE, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {

            @Override
            public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
                // The caller is notified before parsing, so a parse exception thrown afterwards
                // does not stop the caller from receiving the response.
                super.onFinish(response, options);
                // 对行业信息缓存到内存中
                doMemoryIndustriesDatas(response);
            }
        }.setCallback(callback));    }

    @Override
    public void storeNewsState(int industryId, int siteId, int plateId, int newsId, int state) {
        Log.i("RMT", "save:mIndustryId:" + industryId + "--mSiteId:" + siteId + "--mNewsId:" + newsId);
        // The state is a zero-length marker file whose path is the article cache path plus _r; the
        // marker's existence means state 1.
        File cacheFile = getCacheFile(getNewsContentCacheFileName(industryId, siteId, plateId, newsId) + "_r");
        try {
            // Only state 1 (create the marker) and state 0 (delete it) do anything; any other
            // value is ignored.
            switch (state) {
                case 1:
                    // The folders may not exist yet if the article body was never cached.
                    cacheFile.getParentFile().mkdirs();
                    cacheFile.createNewFile();
                    break;

                case 0:
                    // Deleting a marker that does not exist just returns false, which is ignored.
                    cacheFile.delete();
                    break;
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public int getNewsStoreState(int industryId, int siteId, int plateId, int newsId) {
       // Returns 1 if the marker exists, otherwise 0. Because markers live under the content
       // folder, the seven-day cleanup also resets old states to 0.
       return getCacheFile(getNewsContentCacheFileName(industryId, siteId, plateId, newsId) + "_r").exists()?1:0;
    }

    /**
     * If the article is in the disk cache, it is delivered through onCache with no request.
     * Otherwise it is fetched and the returned bytes are written to the same path. With a null
     * callback nothing happens, not even the request.
     */
    @Override
    public void doGetNewsContent(final int industryId, final int siteId, final int plateId, final int newsId, LoadCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onStart();

            // This is the same path SaveNewsContentCacheTask writes to, so articles prefetched
            // with the same ids are found here.
            final String cacheFileName = getNewsContentCacheFileName(industryId, siteId, plateId, newsId);
            byte[] jsonBytes = getCache(cacheFileName);
            if (jsonBytes != null && jsonBytes.length > 0) {
                try {
                    // 读取缓存内容
                    String jsonMessage = new String(jsonBytes, "utf-8");

                    // Passes CacheOptions.EMPTY, since a disk hit carries no HTTP metadata.
                    callback.onCache(NBSJSONObjectInstrumentation.init(jsonMessage), LoadCallback.CacheOptions.EMPTY);
                } catch (Exception e) {
                    // Bytes that fail to parse are reported through onError, and the cache file is
                    // left as it is.
                    callback.onError(e);
                }
            } else {

                User user = BellatroApiService.getDefault().getUser();

                final String url;
                // A logged-in user's uid is added as a clickUid query parameter; otherwise the
                // bare URL is used.
                if(user != null && user.isLoggedIn()){
                    url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do?clickUid=" + user.getUid();
                } else {
                    url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do";
                }

                final Map<String, String> params = new HashMap<String, String>();
                params.put("inid", String.valueOf(industryId));
                params.put("newsid", String.valueOf(newsId));
                // The prefetch request in SaveNewsContentCacheTask does not send this site
                // parameter.
                params.put("websitId", String.valueOf(siteId));
                NewsStatisticsUtils.addStatisticsParam(params);

                processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST,
                        params, new CallbackProxy<JSONObject>() {
                    @Override
                    public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
                        super.onFinish(response, options);

                        // Stores options.data, the bytes carried with the callback options, under
                        // the article path; the next call with the same ids is then served from
                        // disk.
                        putCache(cacheFileName, options.data);
                    }
                }.setCallback(callback));

            }
            // Called on both branches, right after the cache read or right after processHttpJson
            // returns.
            callback.onComplete();
        }
    }

    /**
     * 缓存新闻内容数据异步任务
     */
    final class SaveNewsContentCacheTask extends CallbackProxy<byte[]> implements Runnable {

        private int industryId;
        private int siteId;
        private int plateId;
        private int newsId;
        /**
         * Computed once in the constructor from the four ids; the run method and existsNewsContent
         * both rely on it.
         */
        private String cacheFileName;

        public SaveNewsContentCacheTask(int industryId, int siteId, int plateId, int newsId) {
            this.industryId = industryId;
            this.siteId = siteId;
            this.plateId = plateId;
            this.newsId = newsId;
            this.cacheFileName = getNewsContentCacheFileName(industryId, siteId, plateId, newsId);
        }

        /**
         * Downloads raw bytes on cacheNewsExecutor with this task as the callback. Only industry
         * and news ids are sent; siteId and plateId shape the file path alone.
         */
        void doGetNewsContentData(int industryId, int siteId, int plateId, int newsId, LoadCallback<byte[]> callback) {
            User user = BellatroApiService.getDefault().getUser();

            final String url;
            if(user != null && user.isLoggedIn()){
                url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do?clickUid=" + user.getUid();
            } else {
                url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do";
            }

            final Map<String, String> params = new HashMap<String, String>();
            params.put("inid", String.valueOf(industryId));
            params.put("newsid", String.valueOf(newsId));
            NewsStatisticsUtils.addStatisticsParam(params);

            processHttpData(cacheNewsExecutor, url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
        }

        boolean existsNewsContent() {
            final File cacheFile = getCacheFile(cacheFileName);
            // A zero-length file counts as absent, so it gets downloaded again.
            return cacheFile.exists() && cacheFile.length() > 0;
        }

        @Override
        public void onFinish(byte[] response, LoadCallback.CacheOptions options) throws Exception {
            // Writes only when the body is non-empty and the options report both stale and valid.
            // In any other case nothing is stored, and a later task for the same article will try
            // again.
            if (response != null && response.length > 0 && options.stale && options.valid) {
                putCache(cacheFileName, response);
            }
        }

        @Override
        public void run() {
            // Skips the download when a non-empty body is already on disk, so reloading a list
            // does not refetch cached articles.
            if (!existsNewsContent()) {
                // The folders are created before the request, ahead of the putCache call in
                // onFinish.
                File cacheParent = getCacheFile(cacheFileName).getParentFile();
                if (!cacheParent.exists()) {
                    cacheParent.mkdirs();
                }
                doGetNewsContentData(industryId, siteId, plateId, newsId, this);
            }
        }

    }

    @Override
    public void doSaveArticle(int industryId, int contentId, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("contentid", String.valueOf(contentId));
        NewsStatisticsUtils.addStatisticsParam(params);

        // The caller's callback is passed straight through, without a proxy or any local
        // processing.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/shareNews.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    @Override
    public void doGetSiteNews(final int industryId, final int siteId,final int plateId, final int pn, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("webSitId", String.valueOf(siteId));
        params.put("pn", String.valueOf(pn));
        params.put("ps", "20");
        NewsStatisticsUtils.addStatisticsParam(params);

        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/loadCommonAticles.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {

                    @Override
                    public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
                        super.onFinish(response, options);

                        final JSONObject newsResponse = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                        final JSONArray newsArray = JSONUtils.getJSONArray(newsResponse, "links", JSONUtils.EMPTY_JSONARRAY);
                        if (JSONUtils.isNotEmpty(newsArray)) {
                            final int size = newsArray.length();
                            for (int i = 0; i < size; i++) {
                                final JSONObject itemObject = newsArray.getJSONObject(i);
                                final int newsId = JSONUtils.getInt(itemObject, "id",  -1);

                                // Non-positive ids are skipped, including the -1 default for an
                                // item without an id.
                                if (newsId > 0) {
                                    // The task uses this request's industry, site and plate ids,
                                    // so its file is where doGetNewsContent looks when called with
                                    // those same ids.
                                    cacheNewsExecutor.execute(new SaveNewsContentCacheTask(industryId, siteId, plateId, newsId));
                                }
                            }
                        }
                    }
                }.setCallback(callback));

    }

    @Override
    public void doGetWebSitePlates(int siteId, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("websitId", String.valueOf(siteId));
        NewsStatisticsUtils.addStatisticsParam(params);

        // Uses LAUNCH_DATA_IN_LAST_CACHE like the industry tree; the response goes to the callback
        // untouched.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/loadWebsitPlates.do",
                RequestMode.LAUNCH_DATA_IN_LAST_CACHE, HttpMethod.POST, params, callback);
    }

    @Override
    public void doGetCommonAticles(final int industryId, final int siteId, final int plateId, final int pn, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("pn", String.valueOf(pn));
        params.put("ps", "20");

        // If counts for this industry are remembered from an earlier response, they are sent as
        // num and num1 to num4; on the first request none are sent.
        NewsFiveDaysNumberService.addNewsFiveDaysNumber(industryId, params);

        NewsStatisticsUtils.addStatisticsParam(params);

        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/loadRandomNewsIndustry.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {
                    @Override
                    public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
                        super.onFinish(response, options);

                        final JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);

                        // Records the counts only when none are stored for this industry yet, so
                        // later responses never overwrite them.
                        NewsFiveDaysNumberService.putNewsFiveDaysNumber(industryId, result);

                        final JSONArray newsArray = JSONUtils.getJSONArray(result, "links", JSONUtils.EMPTY_JSONARRAY);

                        if (JSONUtils.isNotEmpty(newsArray)) {
                            final int size = newsArray.length();
                            for (int i = 0; i < size; i++) {
                                final JSONObject itemObject = newsArray.getJSONObject(i);
                                final int newsId = JSONUtils.getInt(itemObject, "id",  -1);

                                if (newsId > 0) {
                                    // Same prefetch rule as doGetSiteNews: positive ids only,
                                    // filed under the arguments' industry, site and plate.
                                    cacheNewsExecutor.execute(new SaveNewsContentCacheTask(industryId, siteId, plateId, newsId));
                                }
                            }
                        }
                    }
                }.setCallback(callback));

    }
    /**
     * 获取新闻内容缓存文件名称
     * @param industryId 行业类型ID
     * @param siteId 网站ID
     * @param plateId 板块ID
     * @param newsId 新闻ID
     */
    String getNewsContentCacheFileName(int industryId, int siteId, int plateId, int newsId) {
        // Builds /content/industry/site/plate/news. For example, (3, 12, 0, 98765) gives
        // /content/3/12/0/98765. Appending _r gives the state marker path.
        StringBuilder cacheFileName = new StringBuilder("/content/");
        cacheFileName.append(industryId).append("/");
        cacheFileName.append(siteId).append("/");
        cacheFileName.append(plateId).append("/");
        cacheFileName.append(newsId);
        return cacheFileName.toString();
    }

    @Override
    public void doGetTopAticles(final int industryId, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        NewsStatisticsUtils.addStatisticsParam(params);

        // Uses LAUNCH_DATA_WITH_LAST_MODIFIED, unlike the other list requests.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/loadTopAticles.do",
                RequestMode.LAUNCH_DATA_WITH_LAST_MODIFIED, HttpMethod.POST, params, new CallbackProxy<JSONObject>() {

                    @Override
                    public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
                        super.onFinish(response, options);

                        final JSONObject newsResponse = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
                        final JSONArray newsArray = JSONUtils.getJSONArray(newsResponse, "links", JSONUtils.EMPTY_JSONARRAY);
                        // Prefetching uses the industry id from the response, not the argument,
                        // and is skipped entirely when the response has none.
                        final int tIndustryId = JSONUtils.getInt(newsResponse, "industryId", -1);

                        if (JSONUtils.isNotEmpty(newsArray) && tIndustryId != -1) {
                            final int size = newsArray.length();
                            for (int i = 0; i < size; i++) {
                                final JSONObject itemObject = newsArray.getJSONObject(i);
                                final int newsId = JSONUtils.getInt(itemObject, "id",  -1);
                                final int webSiteId = JSONUtils.getInt(itemObject, "webSitId", -1);
                                // The site id comes from each item and the plate is fixed at 0, so
                                // these files match doGetNewsContent only when it is called with
                                // plate 0. Ids are not filtered here, so an item without an id
                                // queues a task for news -1.
                                cacheNewsExecutor.execute(new SaveNewsContentCacheTask(tIndustryId, webSiteId, 0, newsId));
                            }
                        }

                    }
                }.setCallback(callback));
    }

    @Override
    public void doPraiseNew(int industryId, int newsId, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("newsid", String.valueOf(newsId));
        NewsStatisticsUtils.addStatisticsParam(params);

        // Sends the industry and news ids with the caller's callback and no post-processing.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/praise.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
   }


    @Override
    public void doReportNewsErrorInfo(int industryId, int websiteId, int newsId, String articleName, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("websitid", String.valueOf(websiteId));
        params.put("newsid", String.valueOf(newsId));
        params.put("articleName", articleName);
        NewsStatisticsUtils.addStatisticsParam(params);

        // The article name is sent as given, beside the three ids.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/reportError.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    @Override
    public void doFeedback(String content, LoadCallback<JSONObject> callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("feedback", content);
        NewsStatisticsUtils.addStatisticsParam(params);

        // The feedback text is the only parameter besides the statistics ones.
        processHttpJson(GLOBAL_DOMAIN + "/sqt/industry/feedback.do",
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    @Override
    public void doGetCollectionContent(int industryId, int newsId, final LoadCallback<JSONObject> callback) {
        User user = BellatroApiService.getDefault().getUser();

        final String url;
        if(user != null && user.isLoggedIn()){
            url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do?clickUid=" + user.getUid();
        } else {
            url = GLOBAL_DOMAIN + "/sqt/industry/loadNewsContent.do";
        }

        final Map<String, String> params = new HashMap<String, String>();
        params.put("inid", String.valueOf(industryId));
        params.put("newsid", String.valueOf(newsId));
        NewsStatisticsUtils.addStatisticsParam(params);

        processHttpJson(url,
                RequestMode.LAUNCH_NEW_DATA, HttpMethod.POST, params, callback);
    }

    /**
     * 启动删除大于一周的缓存文件
     */
    @Override
    public void startRemoveExcessCacheFileTask() {
        // The pass runs on the base class's background thread, once from the constructor and again
        // on any later call.
        runOnBackstageThread(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the pass runs, not when it is scheduled; every file
                // in this pass is compared against it.
                __removeExcessCacheFileList_CurrentTimeMills = System.currentTimeMillis();
                // 删除7天之前的缓存文件
                _removeExcessCacheFileList(getCacheFile("content"));
            }
        });
    }
}
