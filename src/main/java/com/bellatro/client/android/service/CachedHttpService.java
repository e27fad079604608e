/*
 * Serves HTTP data through a file-backed cache and delivers bytes, or JSON via JsonCallback, to
 * LoadCallback objects. processHttpData picks a path by RequestMode: a direct fetch, or a task
 * that looks up the cache by an MD5 key of url, method and params, then delivers cached bytes,
 * fetches, revalidates with If-Modified-Since, or refreshes in the background. Each request is an
 * HttpThread from createHttpThread, carrying shared timeouts, user agent and headers, whose
 * listener turns the response into CacheOptions. The shared dataLaunched map records keys already
 * fetched by the cache-then-refresh path.
 */
package com.bellatro.client.android.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.bellatro.android.http.DefaultHttpListener;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.http.HttpExtraParam;
import com.bellatro.android.http.HttpHeader;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.android.http.HttpParam;
import com.bellatro.android.http.HttpThread;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.MD5;
import com.bellatro.android.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * web 缓存数据服务
 *
 */
public abstract class CachedHttpService extends FileCache implements BackstageRunner
{
    public static final String TAG = "9tong_extra_service";


    /**App默认用户代理**/
    protected static String APP_DEFAULT_HTTP_USER_AGENT = "android";
    /**
     * Builds the user agent once per class load; both Exception and Error are swallowed so a
     * failure reading Build fields leaves the plain "android" value rather than breaking class
     * initialization.
     */
    static
    {
        try
        {
            String brand = Build.BRAND;
            String device = Build.DEVICE; //设备参数
            String display = Build.DISPLAY;  //显示屏参数
            String model = Build.MODEL; //型号
            String release = Build.VERSION.RELEASE; //系统版本号
            String sdkVersion = Build.VERSION.SDK; //SDK版本号
            // The result reads
            // "android;;[brand=...][device=...][display=...][model=...][release=...][sdk=...]",
            // with each field value inserted as-is, without escaping.
            APP_DEFAULT_HTTP_USER_AGENT += ";;[brand="+brand+"]"
                    + "[device="+device+"]"
                    + "[display="+display+"]"
                    + "[model="+model+"]"
                    + "[release="+release+"]"
                    + "[sdk="+sdkVersion+"]";
        }
        catch (Exception e){}
        catch (Error e){}
    }

    /**
     * HTTP date pattern for Last-Modified and If-Modified-Since; Locale.US keeps day and month
     * names in English whatever the device locale is. SimpleDateFormat is not thread-safe, so
     * every use of this shared instance below is wrapped in synchronized on it.
     */
    static final SimpleDateFormat LAST_MODIFIED_FORAMT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    static
    {
        // HTTP dates are expressed in GMT, so formatting must not use the device's default zone.
        LAST_MODIFIED_FORAMT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**用户全局对象**/
    protected Context context ;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this service, so
     * runOnUiThread posts to the UI thread only when the service is created there.
     */
    protected final Handler mHandler = new Handler();

    /**
     * Sized by an overridable method that runs during field initialization, before any subclass
     * constructor body, so an override must not depend on subclass fields.
     */
    protected final Executor backstageThreadExecutor = Executors.newFixedThreadPool(this.getBackstageThreadPoolCount());
    /**
     * Used only by CacheThenRefreshTask for background refreshes, so those refreshes never compete
     * with callers' requests for slots in the main pool.
     */
    private final Executor backstageReLoadThreadExecutor = Executors.newFixedThreadPool(3);

    protected CachedHttpService(Context context)
    {
        this.context = context;

        // Sets a process-wide system property, so it affects every URL connection in the app, not
        // just those made here.
        this.disableConnectionReuseIfNecessary();
    }

    private void disableConnectionReuseIfNecessary()
    {
        // Applies only below API level 8 (FROYO); on newer versions the keep-alive setting is left
        // untouched.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
        {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**服务缓存的第一次请求任务数据缓存**/
    public final Map<String,Boolean> dataLaunched = Collections.synchronizedMap(new HashMap<String,Boolean>());

    /**
     * 服务允许最大持有线程数
     */
    protected int getBackstageThreadPoolCount()
    {
        // Default size of the fixed backstage pool; at most this many tasks and HTTP threads run
        // at once, and further ones queue.
        return 20;
    }

    /**
     * 获取后台工作线程池对象的{@code Executor}对象<br>
     * 仅用于执行无需保持与UI线程数据同步的线程操作 <br>
     */
    public Executor getBackstageThreadPool()
    {
        return this.backstageThreadExecutor;
    }

    /**
     * 获取网络连接超时时间,默认为10s
     */
    protected int getHttpThreadConnectTimeOut()
    {
        return 10000;
    }

    /**
     * 获取数据读取超时时间，默认为30s
     */
    protected int getHttpThreadReadTimeOut()
    {
        return 30000;
    }

    /**
     * 获取应用程序默认的http user agent
     */
    public String getAppDefaultHttpUserAgent()
    {
        return APP_DEFAULT_HTTP_USER_AGENT;
    }

    /**获取Http请求的http headProperties**/
    protected List<HttpHeader> getAppHttpRequestHeadProperties()
    {
        // A fresh list is built on each call, so createHttpThread can add these to a thread
        // without sharing state between requests; subclasses may override to add or drop headers.
        List<HttpHeader> baseHeaders = new ArrayList<HttpHeader>();
        baseHeaders.add(new HttpHeader("Accept","*/*"));
        baseHeaders.add(new HttpHeader("Accept-Charset", "utf-8"));
        baseHeaders.add(new HttpHeader("Cache-Control","no-cache"));
        baseHeaders.add(new HttpHeader("Accept-Encoding","gzip"));

        return baseHeaders;
    }

    /**
     * 由url、请求方法与请求参数计算缓存键(MD5)
     */
    public final String getHash(String url, HttpMethod method, Map<String, String> params)
    {
        // The key is the raw concatenation of url, method name and each key and value, with no
        // separators; for example url "u" with params {id=7} hashes "u" + method + "id7".
        StringBuffer buffer = new StringBuffer(url);
        if(method != null)
        {
            buffer.append(method.toString());
        }

        if(params != null && params.size() > 0)
        {
            // Entries are appended in the map's iteration order, so the key depends on that order
            // as well as on the contents.
            for(Map.Entry<String,String> entry : params.entrySet())
            {
                buffer.append(entry.getKey());
                buffer.append(entry.getValue());
            }
        }

        return MD5.getMD5(buffer.toString().getBytes());
    }

    /**
     * 创建系统默认的连接Http服务器的线程{@link HttpThread}对象<br>
     *
     */
    public final HttpThread createHttpThread(String url, HttpMethod method,Map<String, String> params, LoadCallback<byte[]> callback)
    {
        // Passes null extra headers; only the shared base headers are added.
        return this.createHttpThread(url, method, params, null, callback);
    }

    /**
     * 创建系统默认的连接Http服务器的线程{@link HttpThread}对象<br>
     *
     */
    public final HttpThread createHttpThread(String url, HttpMethod method,Map<String, String> params, HttpExtraParam[] headers, LoadCallback<byte[]> callback)
    {
        HttpThread httpThread = null;
        try
        {
            // A malformed url string never reaches the thread: the callback gets onError with the
            // MalformedURLException instead.
            httpThread = this.createHttpThread(new URL(url), method, params, headers, callback);
        }
        catch (MalformedURLException e)
        {
            LogUtils.e(TAG, "invalidate url"+": ("+url+")");

            if(callback != null){
                callback.onError(e);
            }

        }

        // Callers receive HttpThread.EMPTY instead of null, so they can compare against it, as
        // launchNewData does, to skip executing a request that already reported its error.
        return httpThread != null ? httpThread : HttpThread.EMPTY;
    }

    /**
     * 创建系统默认的连接Http服务器的线程{@link HttpThread}对象<br>
     *
     */
    public final HttpThread createHttpThread(URL url, HttpMethod method, Map<String, String> params, HttpExtraParam[] headers, LoadCallback<byte[]> callback)
    {
        HttpParam[] httpParams = null;
        if(params != null && params.size() > 0)
        {
            // Params become HttpParam entries in map iteration order; a null or empty map leaves
            // httpParams null.
            httpParams = new HttpParam[params.size()];
            int i=0;
            for(Map.Entry<String,String> entry : params.entrySet())
            {
                httpParams[i] = new HttpParam();
                httpParams[i].setName(entry.getKey());
                try
                {
                    // Values are URL-encoded as UTF-8, so "a b" is sent as "a+b"; names are not
                    // encoded.
                    httpParams[i].setValue(URLEncoder.encode(entry.getValue(),"utf-8"));
                }catch (Exception e)
                {
                    // When encoding throws, for example on a null value, the raw value is sent, or
                    // an empty string when StringUtils.isEmpty reports it empty.
                    httpParams[i].setValue(StringUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
                }
                ++i;
            }
        }

        // The listener is passed as null here and attached below by HttpResponseForwarder.
        HttpThread httpThread = new HttpThread(url, method, httpParams, headers, null);
        httpThread.setConnectTimeout(this.getHttpThreadConnectTimeOut());
        httpThread.setReadTimeout(this.getHttpThreadReadTimeOut());
        httpThread.setUserAgent(this.getAppDefaultHttpUserAgent());

        // Base headers are added after the constructor's extra headers, with putHeader deciding
        // how duplicates are handled.
        List<HttpHeader> baseHeaders = this.getAppHttpRequestHeadProperties();
        if(baseHeaders != null && !baseHeaders.isEmpty())
        {
            //设置HttpThread对象的HttpHeader属性
            for(HttpHeader head : baseHeaders)
            {
                httpThread.putHeader(head);
            }
        }

        // Not discarded: the forwarder's constructor calls setListener on the thread, so the
        // thread keeps it alive and reports to it.
        new HttpResponseForwarder(httpThread, callback);

        return httpThread;
    }

    /**
     * 缓存策略处理HttpThread
     */
    public final void processHttpData(Executor executor, String url, RequestMode requestMode, HttpMethod method, Map<String, String> params, LoadCallback<byte[]> callback)
    {
        // A direct fetch neither reads nor writes the cache. The following chain is a separate if,
        // but none of its branches match this mode, so one path runs; a null or unlisted mode
        // starts nothing and the callback is never called.
        if(requestMode == RequestMode.LAUNCH_NEW_DATA)
            this.launchNewData(executor, url, method, params, callback);

        // Each cache mode hands a task to the executor, so the file read also happens off the
        // calling thread.
        if(requestMode == RequestMode.LAUNCH_DATA_IN_ONLY_CACHE)
            this.launchDataInOnlyCache(executor, url, method, params, callback);
        else if(requestMode == RequestMode.LAUNCH_DATA_IN_LAST_CACHE)
            this.launchDataInCacheInLastCache(executor, url, method, params, callback);
        else if(requestMode == RequestMode.LAUNCH_DATA_WITH_LAST_MODIFIED)
            this.launchDataWithLastModified(executor, url, method, params, callback);
    }

    /**
     * 缓存策略处理HttpThread
     */
    public void processHttpJson(String url, RequestMode requestMode, HttpMethod method,
                                Map<String, String> params, LoadCallback<JSONObject> callback)
    {
        // Byte results are decoded to JSONObject by JsonCallback before reaching the caller's
        // callback; work always goes to the backstage pool.
        this.processHttpData(this.getBackstageThreadPool(), url, requestMode, method, params,
                new JsonCallback(callback));
    }

    private final void launchNewData(Executor executor, String url, HttpMethod method, Map<String, String> params, LoadCallback<byte[]> callback)
    {
        HttpThread httpThread = this.createHttpThread(url, method, params, callback);
        // EMPTY means the url was malformed and the callback already got onError, so nothing is
        // executed.
        if(httpThread != null && httpThread != HttpThread.EMPTY)
        {
            executor.execute(httpThread);
        }
    }

    private final void launchDataInOnlyCache(Executor executor, String url, HttpMethod method, Map<String, String> params, LoadCallback<byte[]> callback)
    {
        // Delivers cached bytes when present, otherwise fetches once and stores the result.
        CacheOnlyTask task = new CacheOnlyTask(executor, url, method, params, callback);
        executor.execute(task);
    }

    private final void launchDataInCacheInLastCache(Executor executor, String url, HttpMethod method, Map<String, String> params, LoadCallback<byte[]> callback)
    {
        // Delivers cached bytes at once and refreshes the cache in the background; with no cache
        // it fetches and stores.
        CacheThenRefreshTask task = new CacheThenRefreshTask(executor, url, method, params, callback);
        executor.execute(task);
    }

    private final void launchDataWithLastModified(Executor executor, String url, HttpMethod method, Map<String, String> params, LoadCallback<byte[]> callback)
    {
        // Delivers cached bytes, then asks the server with If-Modified-Since whether they are
        // still current.
        LastModifiedTask task = new LastModifiedTask(executor, url, method, params, callback);
        executor.execute(task);
    }

    /**
     * HttpThread listener that fills a CacheOptions from the response and forwards each event to
     * the LoadCallback, skipping them all when the callback is null or cancelled is set.
     */
    private class HttpResponseForwarder extends DefaultHttpListener
    {
        /**
         * A single CacheOptions per forwarder, so headers accumulate with putAll if onData is
         * called more than once.
         */
        private LoadCallback.CacheOptions info = new LoadCallback.CacheOptions();

        private LoadCallback<byte[]> callback;
        private boolean hasCallback;
        protected HttpThread thread;
        private boolean cancelled;

        public HttpResponseForwarder(HttpThread thread, LoadCallback<byte[]> callback)
        {
            this.thread = thread;
            this.callback = callback;
            // Checked before each call so a null callback is tolerated everywhere.
            this.hasCallback = callback != null;
            this.thread.setListener(this);
            this.cancelled =false;
        }

        @Override
        public void onStart2()
        {
            if(hasCallback && !cancelled)
            {
                callback.onStart();
            }
        }

        @Override
        public void onError2(Exception exception)
        {
            if(hasCallback && !cancelled)
            {
                callback.onError(exception);
            }
        }

        @Override
        public void onData(byte[] response)
        {
            try
            {
                // CacheOptions is filled only when a callback exists, since nothing else reads it.
                if(hasCallback && !cancelled)
                {
                    info.data = response;
                    info.contentLength = response.length;
                    info.valid = true;
                    // The "last-modified" lookup is made in lower case, so it finds the header
                    // only if getResponseHeaders stores names that way.
                    info.headers.putAll(thread.getResponseHeaders());
                    String lastModifiedString = info.headers.get("last-modified");
                    if(StringUtils.isNotEmpty(lastModifiedString))
                    {
                        // Parsing happens under the format's lock; an unparsable date throws and
                        // is routed to onError2 below, so onFinish is then not called.
                        synchronized (LAST_MODIFIED_FORAMT)
                        {
                            info.modifiedTime = LAST_MODIFIED_FORAMT.parse(lastModifiedString).getTime();
                        }
                    }
                    // Marks the response stale whenever it has a body, so only a zero-length body
                    // leaves stale false.
                    info.stale = info.contentLength > 0;
                    // expectedEtag is the MD5 of the bytes just received, which lets later code
                    // compare against the MD5 etag of cached bytes.
                    info.expectedEtag = MD5.getMD5(response);

                    callback.onFinish(response, info);
                }
            }
            catch (Exception e)
            {
                // Failures from parsing or from the callback's own onFinish are reported as
                // onError on the same callback.
                this.onError2(e);
            }
        }

        @Override
        public void onComplete2()
        {
            try
            {
                if(hasCallback && !cancelled)
                    callback.onComplete();
            }
            catch (Exception e)
            {
                this.onError2(e);
            }

            // Drops the thread reference after completion; onData must not run after this, as it
            // reads thread.
            this.thread = null;
        }
    }

    /**
     * Serves a request from the cache file when one exists and is non-empty; otherwise fetches
     * once over the network and writes the response into the cache.
     */
    private class CacheOnlyTask implements Runnable
    {
        private LoadCallback.CacheOptions info = new LoadCallback.CacheOptions();

        private Executor executor;
        private String url;
        /**
         * Holds the HTTP method despite its name, and headers below holds the request params; both
         * are passed on to getHash and createHttpThread in that role.
         */
        private HttpMethod params;
        private Map<String, String> headers;
        private LoadCallback<byte[]> callback;
        private boolean hasCallback;
        private String cacheKey;

        public CacheOnlyTask(Executor executor, String url, HttpMethod method, Map<String, String> headers, LoadCallback<byte[]> callback)
        {
            this.executor = executor;
            this.url = url;
            this.params = method;
            this.headers = headers;
            this.callback = callback;
            this.hasCallback = callback != null;
            // Computed once here, so the same key is used for the cache read and for the later
            // putCache.
            this.cacheKey = CachedHttpService.this.getHash(url, method, headers);
        }

        @Override
        public void run()
        {
            // onStart fires before the cache is read, whichever path follows.
            if(hasCallback)
            {
                callback.onStart();
            }

            // A cache hit requires a readable, non-empty file and non-empty bytes from getCache;
            // anything else falls through to the network.
            File cacheFile = CachedHttpService.this.getCacheFile(this.cacheKey);
            if(cacheFile != null && cacheFile.canRead() && cacheFile.length() > 0)
            {
                byte[] cachedata = CachedHttpService.this.getCache(this.cacheKey);
                if(cachedata != null && cachedata.length > 0)
                {
                    this.info.data = cachedata;
                    this.info.contentLength =  cachedata.length;
                    this.info.notModified = true;
                    this.info.etag = MD5.getMD5(cachedata);
                    this.info.file = cacheFile;
                    this.info.fromCache = true;
                    this.info.modifiedTime = cacheFile.lastModified();
                    this.info.stale = true;
                }
            }

            // fromCache is only set above when cached bytes were loaded, so it selects between the
            // cache and network paths.
            if(this.info.fromCache)
            {
                if(hasCallback)
                {
                    try
                    {
                        callback.onCache(this.info.data, this.info);
                        callback.onFinish(this.info.data, this.info);
                    }
                    catch (Exception e)
                    {
                        callback.onError(e);
                    }

                    // onComplete is still sent when onCache or onFinish threw and onError was
                    // reported.
                    callback.onComplete();
                }
            }
            else
            {
                try {
                    // The proxy forwards events to the task's callback and stores the response;
                    // only the network result reaches onFinish here.
                    HttpThread thread = CachedHttpService.this.createHttpThread(this.url, this.params, this.headers, new CallbackProxy<byte[]>()
                    {
                        public void onResponseBytes(byte[] response, CacheOptions rInfo)
                        {
                            try
                            {
                                if(CacheOnlyTask.this.hasCallback)
                                    CacheOnlyTask.this.callback.onFinish(response, rInfo);
                            }
                            catch (Exception e)
                            {
                                this.onError(e);
                            }

                            // The response is cached even when the callback's onFinish threw.
                            CachedHttpService.this.putCache(CacheOnlyTask.this.cacheKey, response);
                        }

                        @Override
                        public void onError(Exception e)
                        {
                            if(CacheOnlyTask.this.hasCallback)
                                CacheOnlyTask.this.callback.onError(e);
                        }

                        @Override
                        public void onComplete()
                        {
                            if(CacheOnlyTask.this.hasCallback)
                                CacheOnlyTask.this.callback.onComplete();
                        }

                        @Override
                        public void onFinish(byte[] response, CacheOptions rInfo) throws Exception
                        {
                            this.onResponseBytes((byte[])response, rInfo);
                        }

                        @Override
                        public void onProgress(int curSize, int totalSize)
                        {
                            if(CacheOnlyTask.this.hasCallback)
                                CacheOnlyTask.this.callback.onProgress(curSize, totalSize);
                        }
                    });

                    // Runs the HTTP thread on the same executor as this task rather than blocking
                    // inside it.
                    executor.execute(thread);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Conditional GET: with a cached copy, the callback gets onCache at once and the server is
     * asked with If-Modified-Since; a 304 turns the cached bytes into onFinish, and a new body
     * replaces the cache and sets the file's modification time to the server's Last-Modified.
     */
    private class LastModifiedTask implements Runnable
    {
        private LoadCallback.CacheOptions info = new LoadCallback.CacheOptions();

        private Executor executor;
        private String url;
        private HttpMethod params;
        private Map<String, String> headers;
        private LoadCallback<byte[]> callback;
        private boolean hasCallback;
        private String cacheKey;

        public LastModifiedTask(Executor executor, String url, HttpMethod method, Map<String, String> headers, LoadCallback<byte[]> callback)
        {
            this.executor = executor;
            this.url = url;
            this.params = method;
            this.headers = headers;
            this.callback = callback;
            this.hasCallback = callback != null;
            this.cacheKey = CachedHttpService.this.getHash(url, method, headers);
        }

        @Override
        public void run()
        {
            // Same cache-hit test as in CacheOnlyTask, but onStart is not sent before the cached
            // data is delivered.
            File cacheFile = CachedHttpService.this.getCacheFile(this.cacheKey);
            if(cacheFile != null && cacheFile.canRead() && cacheFile.length() > 0)
            {
                byte[] cachedata = CachedHttpService.this.getCache(this.cacheKey);
                if(cachedata != null && cachedata.length > 0)
                {
                    this.info.data = cachedata;
                    this.info.contentLength =  cachedata.length;
                    this.info.notModified = true;
                    this.info.etag = MD5.getMD5(cachedata);
                    this.info.file = cacheFile;
                    this.info.fromCache = true;
                    this.info.modifiedTime = cacheFile.lastModified();
                    this.info.stale = true;
                }
            }

            if(this.info.fromCache)
            {
                if(this.hasCallback)
                {
                    try
                    {
                        // Only onCache is sent here; onFinish waits for the server's answer.
                        this.callback.onCache(this.info.data, this.info);
                    }
                    catch (Exception e)
                    {
                        this.callback.onError(e);
                    }
                }

                // This thread first gets a plain HttpResponseForwarder; the anonymous one below
                // replaces it as listener.
                final HttpThread thread = CachedHttpService.this.createHttpThread(this.url, this.params, this.headers, this.callback);
                // Because HttpResponseForwarder's own fields are private, info, callback and
                // hasCallback inside this subclass resolve to LastModifiedTask's fields, so info
                // still holds the cached bytes.
                HttpResponseForwarder forwarder = new HttpResponseForwarder(thread, this.callback)
                {
                    @Override
                    public void onStart2()
                    {
                        if(hasCallback)
                            callback.onStart();
                    }

                    @Override
                    public void onError2(Exception e)
                    {
                        boolean notModified = false;
                        // The thread reports a 304 as an HttpException, so "not modified" arrives
                        // here as an error and is told apart by its response code.
                        if(e instanceof HttpException && ((HttpException)e).getResponseCode() == 304)
                        {
                            notModified = true;
                            LogUtils.i(TAG, url+" server response content is empty, the response code is 304.");
                        }

                        if(hasCallback)
                        {
                            if(notModified)
                            {
                                try
                                {
                                    // For 304 the cached bytes and their CacheOptions are
                                    // delivered as the final result.
                                    callback.onFinish(info.data, info);
                                }
                                catch (Exception e1)
                                {
                                    callback.onError(e1);
                                }
                            }
                            else
                            {
                                callback.onError(e);
                            }
                        }
                    }

                    @Override
                    public void onData(byte[] response)
                    {
                        try
                        {
                            if(hasCallback)
                            {
                                info.data = response;
                                info.contentLength = response.length;
                                info.valid = true;

                                info.headers.putAll(thread.getResponseHeaders());

                                String lastModifiedString = info.headers.get("last-modified");
                                // Defaults to now and is replaced by the parsed Last-Modified
                                // header when the server sends one.
                                info.modifiedTime = System.currentTimeMillis();
                                if(StringUtils.isNotEmpty(lastModifiedString))
                                {
                                    synchronized (LAST_MODIFIED_FORAMT)
                                    {
                                        info.modifiedTime = LAST_MODIFIED_FORAMT.parse(lastModifiedString).getTime();
                                    }
                                }
                                info.stale = info.contentLength > 0;
                                info.expectedEtag = MD5.getMD5(response);
                                info.fromCache = false;

                                callback.onFinish(response, info);
                            }
                        }
                        catch (Exception e)
                        {
                            this.onError2(e);
                        }

                        // The cache file is rewritten only when isCacheValid reports false for the
                        // updated options.
                        if(!info.isCacheValid())
                            CachedHttpService.this.putCache(cacheKey, response);

                        // Stores the server's time on the cache file, because the next request
                        // reads lastModified from that file to build If-Modified-Since.
                        if(info.modifiedTime > 0)// 设置更新时间
                            CachedHttpService.this.getCacheFile(cacheKey).setLastModified(info.modifiedTime);
                    }

                    @Override
                    public void onComplete2()
                    {
                        if(hasCallback)
                            callback.onComplete();
                    }
                };

                // The date comes from the cache file's modification time, which the onData path
                // above set from the server's Last-Modified.
                synchronized (LAST_MODIFIED_FORAMT)
                {
                    thread.putHeader("If-Modified-Since", LAST_MODIFIED_FORAMT.format(new Date(this.info.modifiedTime)));
                }
                // Set again after the constructor already did, so this forwarder is the one the
                // thread reports to.
                thread.setListener(forwarder);

                this.executor.execute(thread);
            }
            else
            {
                // No cached copy: a plain fetch whose callback is set via setCallback on the
                // proxy.
                executor.execute(CachedHttpService.this.createHttpThread(url, params, headers, new CallbackProxy<byte[]>(){
                    @Override
                    public void onFinish(byte[] bytes, CacheOptions cacheOptions) throws Exception
                    {
                        this.onRefreshedBytes(bytes, cacheOptions);
                    }

                    public void onRefreshedBytes(byte[] response, CacheOptions info) throws Exception
                    {
                        super.onFinish(response, info);

                        // The inherited onFinish runs first; the file's time is set only if
                        // putCache reported success and a modification time is present.
                        if(CachedHttpService.this.putCache(cacheKey, response))
                        {
                            if(info.modifiedTime > 0)// 设置更新时间
                            {
                                CachedHttpService.this.getCacheFile(cacheKey).setLastModified(info.modifiedTime);
                            }
                        }
                    }
                }.setCallback(callback)));
            }
        }
    }

    /**
     * Cache-then-refresh: a cached copy is delivered as onCache and onFinish at once, and a
     * background request on the three-thread pool refreshes the file for later calls; without a
     * cache the network result is delivered and stored.
     */
    private class CacheThenRefreshTask implements Runnable
    {
        private LoadCallback.CacheOptions info = new LoadCallback.CacheOptions();

        private Executor executor;
        private String url;
        private HttpMethod params;
        private Map<String, String> headers;
        private LoadCallback<byte[]> callback;
        private boolean hasCallback;
        private String cacheKey;
        private boolean launched;

        public CacheThenRefreshTask(Executor executor, String url, HttpMethod method, Map<String, String> headers, LoadCallback<byte[]> callback)
        {
            this.executor = executor;
            this.url = url;
            this.params = method;
            this.headers = headers;
            this.callback = callback;
            this.hasCallback = callback != null;
            this.cacheKey = CachedHttpService.this.getHash(url, method, headers);

            // Read once at construction; a key marked true in dataLaunched skips the background
            // refresh on cache hits for the rest of this service's life.
            this.launched = false;
            if(CachedHttpService.this.dataLaunched.containsKey(this.cacheKey))
                this.launched = CachedHttpService.this.dataLaunched.get(this.cacheKey);
        }

        public void run()
        {
            File cacheFile = CachedHttpService.this.getCacheFile(this.cacheKey);
            if(cacheFile != null && cacheFile.canRead() && cacheFile.length() > 0)
            {
                byte[] cachedata = CachedHttpService.this.getCache(this.cacheKey);
                if(cachedata != null && cachedata.length > 0)
                {
                    this.info.data = cachedata;
                    this.info.contentLength =  cachedata.length;
                    this.info.etag = MD5.getMD5(cachedata);
                    this.info.notModified = true;
                    this.info.file = cacheFile;
                    this.info.fromCache = true;
                    this.info.modifiedTime = cacheFile.lastModified();
                    this.info.stale = true;
                }
            }

            // On a hit the caller is finished with cached data, whatever the refresh later brings.
            if(this.info.fromCache)
            {
                if(this.hasCallback)
                {
                    try
                    {
                        this.callback.onCache(this.info.data, this.info);
                        this.callback.onFinish(this.info.data, this.info);
                    }
                    catch (Exception e)
                    {
                        this.callback.onError(e);
                    }
                }

                // This proxy's onFinish does not call the task's callback, so refreshed bytes only
                // update the cache file.
                if(!this.launched) // 是否已经发起请求
                    CachedHttpService.this.backstageReLoadThreadExecutor.execute(CachedHttpService.this.createHttpThread(this.url, this.params, this.headers, new CallbackProxy<byte[]>(){
                        @Override
                        public void onFinish(byte[] response, CacheOptions cacheOptions) throws Exception
                        {
                            this.onRevalidateBytes(response, cacheOptions);
                        }

                        public void onRevalidateBytes(byte[] response, CacheOptions info) throws Exception
                        {
                            // Merges the cached copy's notModified, etag and file into the fresh
                            // options before isCacheValid is asked.
                            info.notModified = CacheThenRefreshTask.this.info.notModified;
                            info.etag = CacheThenRefreshTask.this.info.etag;
                            info.file = CacheThenRefreshTask.this.info.file;
                            info.fromCache = false;

                            // valid is set by HttpResponseForwarder.onData once it has read the
                            // response.
                            if(info.valid)
                            {
                                if(!info.isCacheValid())
                                    CachedHttpService.this.putCache(cacheKey, response);

                                // Marked after a successful response, even when the cache file was
                                // left as it was.
                                CachedHttpService.this.dataLaunched.put(cacheKey, true);
                            }
                        }
                    }));

                // onComplete is sent right away, before the background refresh has finished.
                if(this.hasCallback)
                    this.callback.onComplete();
            }
            else
            {
                // No cached copy: every event is forwarded to the caller, and the response is
                // stored and its key marked in dataLaunched.
                this.executor.execute(CachedHttpService.this.createHttpThread(this.url, this.params, this.headers, new CallbackProxy<byte[]>(){

                    @Override
                    public void onStart()
                    {
                        if(CacheThenRefreshTask.this.hasCallback)
                            CacheThenRefreshTask.this.callback.onStart();
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        if(CacheThenRefreshTask.this.hasCallback)
                            CacheThenRefreshTask.this.callback.onError(e);
                    }

                    @Override
                    public void onComplete()
                    {
                        if(CacheThenRefreshTask.this.hasCallback)
                            CacheThenRefreshTask.this.callback.onComplete();
                    }

                    @Override
                    public void onFinish(byte[] response, CacheOptions info) throws Exception
                    {
                        this.onNetworkBytes((byte[])response, info);
                    }

                    public void onNetworkBytes(byte[] response, CacheOptions info) throws Exception
                    {
                        if(CacheThenRefreshTask.this.hasCallback)
                            CacheThenRefreshTask.this.callback.onFinish(response, info);

                        // Stored after the callback's onFinish returns; if that throws, neither
                        // the cache write nor the dataLaunched mark happens.
                        CachedHttpService.this.putCache(CacheThenRefreshTask.this.cacheKey, response);
                        CachedHttpService.this.dataLaunched.put(CacheThenRefreshTask.this.cacheKey, true);
                    }

                    @Override
                    public void onProgress(int curSize, int totalSize)
                    {
                        if(CacheThenRefreshTask.this.hasCallback)
                            CacheThenRefreshTask.this.callback.onProgress(curSize, totalSize);
                    }
                }));
            }
        }
    }

    /**
     * Adapter from byte callbacks to a JSONObject callback; it decodes the bytes as UTF-8 and
     * forwards every other event unchanged, doing nothing when the wrapped callback is null.
     */
    @NBSInstrumented
    public class JsonCallback extends CallbackProxy<byte[]>
    {
        private LoadCallback<JSONObject> callback;
        private boolean hasCallback;

        public JsonCallback(LoadCallback<JSONObject> callback)
        {
            this.callback = callback;
            this.hasCallback = callback != null;
        }


        @Override
        public void onCache(byte[] response, CacheOptions info) throws Exception
        {
            this.onCacheBytes((byte[])response, info);
        }

        @Override
        public void onFinish(byte[] response, CacheOptions info) throws Exception
        {
            this.onFinishBytes((byte[])response, info);
        }

        public void onCacheBytes(byte[] response, CacheOptions info) throws Exception
        {
            if(hasCallback)
            {
                // A JSON parse error propagates to the caller of onCache; the tasks above catch it
                // and report onError.
                JSONObject json = NBSJSONObjectInstrumentation.init(new String(response,"utf-8"));

                callback.onCache(json, info);
            }
        }

        public void onFinishBytes(byte[] response, CacheOptions info) throws Exception
        {
            if(hasCallback)
            {
                // Starts as JSONUtils.EMPTY_JSONOBJECT so that running out of memory while
                // decoding still delivers an object; a JSON syntax error is not caught and
                // propagates.
                JSONObject json = JSONUtils.EMPTY_JSONOBJECT;
                try
                {
                    json = NBSJSONObjectInstrumentation.init(new String(response,"utf-8"));
                }
                catch(OutOfMemoryError e)
                {
                    LogUtils.printStackTrace(e);
                }

                callback.onFinish(json, info);
            }
        }

        @Override
        public void onStart()
        {
            if(hasCallback) callback.onStart();
        }

        @Override
        public void onError(Exception e)
        {
            if(hasCallback) callback.onError(e);
        }

        @Override
        public void onComplete()
        {
            if(hasCallback) callback.onComplete();
        }

        @Override
        public void onProgress(int curSize, int totalSize)
        {
            if(hasCallback) callback.onProgress(curSize, totalSize);
        }

    }

    /**
     * 在UI线程中工作
     */
    public void runOnUiThread(Runnable r)
    {
        // Posts to the Looper of the thread that built this service; see mHandler.
        mHandler.post(r);
    }

    @Override
    public void runOnBackstageThread(Runnable r)
    {
        // Shares the pool used by tasks and HTTP threads, so long runnables here delay requests.
        this.backstageThreadExecutor.execute(r);
    }

}
