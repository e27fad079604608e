/*
 * Loads bitmaps into ImageViews through three tiers: an LruCache in memory, files on disk reached
 * through BellatroApiService, and HTTP or local reads done on a pool of three threads.
 * displayImage records the latest address for each view in mImageViews and shows a memory hit at
 * once; otherwise it queues a PhotoLoadTask. That task gets a BitmapDataCallback from
 * newGetBitmapDataCallback, whose setup decodes any disk copy, and then _doGetBitmapData fetches
 * newer data with conditional headers. The worker caches the bitmap and posts a DisplayBitmapTask
 * to the UI thread, and each stage gives up once mImageViews shows the view was given another
 * address.
 */
package com.bellatro.client.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.http.HttpThread;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseImageLoader {
	/**
	 * Public and non-final, so each static URL builder reads whatever value was last assigned.
	 */
	public static String mediaHost = "http://s1.media.example/";
	public static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * Keyed by url|width|height. There is no sizeOf override, so LruCache counts entries and
	 * memoryCacheSize is a number of bitmaps.
	 */
	protected LruCache<String, Bitmap> mCache;
	/**
	 * Holds the latest address requested for each view. Weak keys let views be collected, and the
	 * synchronized wrapper matters because worker threads read the map while the UI thread writes
	 * it.
	 */
	protected Map<ImageView, String> mImageViews;
	protected ExecutorService mExecutorService;
	private final BellatroApiService mAppServiceImpl;
	protected Context mContext;
	protected int defaultResouceId;
	protected boolean mIsEnableImageLoad = true;
	
	public BaseImageLoader(Context context, int memoryCacheSize) {
		this.mContext = context;
		mCache = new LruCache<>(memoryCacheSize);
		// Three workers, so at most three loads run at once; the rest wait in the executor's
		// queue.
		mExecutorService = Executors.newFixedThreadPool(3);
		mImageViews = Collections
				.synchronizedMap(new WeakHashMap<ImageView, String>());
		
		mAppServiceImpl = BellatroApiService.getInstance(mContext);
	}
	
	public BaseImageLoader(Context context, int memoryCacheSize, int defaultResouceId) {
		this(context, memoryCacheSize);
		this.setDefaultResouceId(defaultResouceId);
	}

	/**
	 * True when the view's recorded address is gone or differs from the task's, for example after
	 * the view was rebound, removed or the map was cleared; the task then stops.
	 */
	boolean checkImageViewReused(PhotoToLoad photoToLoad) {
		String tag = mImageViews.get(photoToLoad.imageView);
		if (tag == null || !tag.equals(photoToLoad.url))
			return true;
		return false;
	}
	
	protected String cacheKey(PhotoToLoad photoToLoad){
		return photoToLoad.url + "|" + photoToLoad.width + "|" + photoToLoad.height;
	}
	
	/**
	 * For a.jpg at -1 by -1 the key is a.jpg|-1|-1, so the same address at another size is a
	 * separate entry.
	 */
	protected String cacheKey(String url, int width, int height){
		return url + "|" + width + "|" + height;
	}
	
	/**
	 * Disk files are left alone. Clearing the view map makes every queued or running task treat
	 * its view as reused and stop.
	 */
	public void clearCache() {
		if (mCache != null)
			mCache.evictAll();
		if (mImageViews != null)
			mImageViews.clear();
	}
	
	public void displayImage(ImageView imageView, int defaultResouceId, String url) {
		displayImage(imageView, defaultResouceId, url, -1, -1);
	}

	public void displayImage(ImageView imageView, int defaultResouceId,
			String url, int width, int height) {
		displayImage(imageView, defaultResouceId, url, width, height, true);
	}

	/**
	 * Width and height of -1 pass through unchanged into the key. A defaultResouceId of -1 keeps
	 * the view's current drawable.
	 */
	public void displayImage(ImageView imageView, int defaultResouceId,
			String url, int width, int height, boolean refresh) {
		if(imageView == null) return;	// TODO: 增加是否容错控制
		if (defaultResouceId != -1)
			imageView.setImageResource(defaultResouceId);

		if (StringUtils.isEmpty(url))
			return;
		
		// Recorded before the lookup so any earlier task still running for this view sees the new
		// address and drops its result.
		mImageViews.put(imageView, url);
		String cacheKey = cacheKey(url, width, height);
		Bitmap bitmap = mCache.get(cacheKey);
		if (bitmap != null && !bitmap.isRecycled()){
			imageView.setImageBitmap(bitmap);
			// On a hit, the callback under tag_callback runs at once on the calling thread, with a
			// new PhotoToLoad describing the request.
			Object cb = imageView.getTag(R.id.tag_callback);
			if(cb != null && cb instanceof ImageCallback){
				((ImageCallback)cb).call(bitmap, new PhotoToLoad(imageView, defaultResouceId, url, width, height, refresh));
			}
		}else { 
			if(defaultResouceId != -1)
				imageView.setImageResource(defaultResouceId);
			if (mIsEnableImageLoad){
				queuePhoto(new PhotoToLoad(imageView, defaultResouceId, url, width, height, refresh));
			}else{
				// Clearing the whole map also stops pending tasks for every other view, not only
				// this one.
				mImageViews.clear();
			}
		}
	}
	
	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, defaultResouceId, url, -1, -1);
	}

	public void displayImage(ImageView imageView, String url, int width, int height) {
		displayImage(imageView, defaultResouceId, url, width, height, true);
	}

	public void displayImage(ImageView imageView, String url, int width, int height, boolean refresh) {
		displayImage(imageView, defaultResouceId, url, width, height, refresh);
	}
	
	public final BellatroApiService getAppService() {
		return mAppServiceImpl;
	}
	
	/**
	 * Runs on a worker thread. Building the callback decodes any disk copy into mBitmap, then
	 * _doGetBitmapData may replace it with fetched data; the result is whatever mBitmap holds
	 * afterwards, possibly null.
	 */
	public Bitmap getBitmap(PhotoToLoad photoToLoad){
		BitmapDataCallback getBitmapDataCallback = newGetBitmapDataCallback(photoToLoad);
		_doGetBitmapData(photoToLoad, getBitmapDataCallback);
		return getBitmapDataCallback.mBitmap;
	}
	
	public final User getCurrentUser(){
		return getAppService().getUser();
	}
	
	/**
	 * Subclasses override this to supply their own disk file name, casting the request to their
	 * own type.
	 */
	protected BitmapDataCallback newGetBitmapDataCallback(
			PhotoToLoad photoToLoad) {
		return new BitmapDataCallback(getAppService(), photoToLoad);
	}
	
	/**
	 * The Future is not kept; stale work is stopped by the reuse checks inside PhotoLoadTask.
	 */
	public final void queuePhoto(PhotoToLoad photoToLoad) {
		mExecutorService.submit(new PhotoLoadTask(photoToLoad));
	}
	
	public final void removeImageViewReused(ImageView imageView) {
		mImageViews.remove(imageView);
	}
	
	/**
	 * Removes only the entry stored at -1 by -1; entries for the same url at explicit sizes stay.
	 */
	public void removeMemoryCache(String url){
		removeMemoryCache(url, -1, -1);
	}
	
	public void removeMemoryCache(String url, int width, int height){
		String key = cacheKey(url, width, height);
		mCache.remove(key);
	}
	
	public void setDefaultResouceId(int defaultResouceId) {
		this.defaultResouceId = defaultResouceId;
	}
	
	public void setEnableImageLoad(boolean isEnable){
		mIsEnableImageLoad = isEnable;
	}

	@SuppressWarnings("unchecked")
	final void _doGetBitmapData(PhotoToLoad photoToLoad,
			@SuppressWarnings("rawtypes") BitmapDataCallback getBitmapDataCallback) {
		// All I/O is skipped when the disk copy decoded and refresh is false. With refresh true, a
		// fetch is tried even after a disk hit.
		if (getBitmapDataCallback.mBitmap == null || photoToLoad.refresh) {
			if (StringUtils.isEmpty(photoToLoad.url))
				return;
			// Addresses starting with http, https included, go to the network; anything else is
			// read as local data.
			if (photoToLoad.url.startsWith("http")) {
				HttpThread httpThread = getAppService().createHttpThread(
						photoToLoad.url,
						com.bellatro.android.http.HttpMethod.GET, null,
						getBitmapDataCallback);
				// Validators saved by an earlier onFinish make the request conditional. If no body
				// then reaches onFinish, the disk bitmap already in mBitmap is kept.
				String lastModified = getBitmapDataCallback
						.getLastModifiedLocalMark();
				if (StringUtils.isNotEmpty(lastModified))
					httpThread.putHeader("If-Modified-Since", lastModified);
				String etag = getBitmapDataCallback.getEtagLocalMark();
				if (StringUtils.isNotEmpty(etag))
					httpThread.putHeader("If-None-Match", etag);
				httpThread.setConnectTimeout(8000);
				httpThread.setReadTimeout(20000);
				// run() is called directly, so the request and its callbacks are expected to
				// finish before getBitmap reads mBitmap.
				httpThread.run();
			} else {
				byte[] data = null;
				try{
					data = IOUtils.getByteArrayData(photoToLoad.url);
					if(data == null || data.length == 0)
						data = IOUtils.toByteArray(new File(photoToLoad.url));
	
					if(data == null || data.length == 0)
						data = IOUtils.toByteArray(new File("/" + photoToLoad.url.replaceAll("file:/+","").trim()));
				}catch(Exception e){
					// FIXME: 记录错误
				}
				// Read failures are swallowed, so with no data the disk bitmap, or null, stays as
				// the result.
				if (data != null && data.length > 0) {
					getBitmapDataCallback.decodeBitmap(data);
				}
			}
		}
	}
	
	public static class PhotoToLoad {
		public String url;
		public int width;
		public int height;
		public ImageView imageView;
		public int defaultResouceId;
		/**
		 * True by default, so request types that never set it always attempt the fetch.
		 */
		public boolean refresh = true;

		public PhotoToLoad() {}
		
		public PhotoToLoad(ImageView imageView, int defaultResouceId,
				String url, int width, int height, boolean refresh) {
			super();
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.url = url;
			this.width = width;
			this.height = height;
			this.refresh = refresh;
		}
	}
	
	/**
	 * Looked up under the view's tag_callback tag. Called on a memory hit and after each
	 * DisplayBitmapTask, even when the default resource was shown instead.
	 */
	public interface ImageCallback{
		void call(Bitmap bmp, PhotoToLoad photoToLoad);
	}

	/** Told when an image has been shown; set it as the view's tag_callback. */
	public interface OnImageLoadedListener extends ImageCallback {
	}

	/**
	 * 读取图片的回调操作.
	 * 
	 */
	public static class BitmapDataCallback extends CallbackProxy<byte[]> {
		/**
		 * Replaced on each decodeBitmap call, and the old bitmap is recycled first.
		 */
		protected Bitmap mBitmap;
		protected BellatroApiService mAppServiceImpl;
		private PhotoToLoad photoToLoad;

		/**
		 * Leaves service and request unset. Subclasses call init themselves after setting the
		 * fields their getImageCacheFileName reads.
		 */
		public BitmapDataCallback() {
			super();
		}

		public BitmapDataCallback(BellatroApiService mAppServiceImpl, PhotoToLoad photoToLoad) {
			super();
			init(mAppServiceImpl, photoToLoad);
		}
		
		/**
		 * The previous bitmap, such as the disk copy, is recycled before decoding, so it must not
		 * be shown or cached. The new value is whatever IOUtils.decodeBitmap returns for the data
		 * and the request's size.
		 */
		private void decodeBitmap(byte[] bitmapData) {
			if (this.mBitmap != null) {
				this.mBitmap.recycle();
				this.mBitmap = null;
			}

			if (bitmapData != null && bitmapData.length > 0) {
				this.mBitmap = IOUtils.decodeBitmap(bitmapData,
						photoToLoad.width, photoToLoad.height);
			}
		}
		
		/**
		 * The image and both validator files are removed together, so no saved ETag or
		 * Last-Modified is left to make a later request conditional on data that is gone.
		 */
		private void deleteDiskCacheFile(){
			mAppServiceImpl.getContextCacheFile(getImageCacheFileName())
				.delete();
			mAppServiceImpl.getContextCacheFile(getImageLastModifiedCacheFileName())
				.delete();
			mAppServiceImpl.getContextCacheFile(getImageEtagCacheFileName())
				.delete();
		}

		/**
		 * 本地磁盘缓存的图片ETAG标示.
		 * 
		 * @return String
		 */
		private String getEtagLocalMark() {
			// With no saved ETag this returns null, and no If-None-Match header is sent.
			byte[] cache = mAppServiceImpl.getContextCache(getImageEtagCacheFileName());
			return (cache != null && cache.length > 0) ? new String(cache)
					: null;
		}

		/**
		 * 本地磁盘缓存的图片的Last-Modified.
		 */
		private String getLastModifiedLocalMark() {
			byte[] cache = mAppServiceImpl.getContextCache(getImageLastModifiedCacheFileName());
			return (cache != null && cache.length > 0) ? new String(cache)
					: null;
		}

		/**
		 * <pre>
		 * 从磁盘缓冲中载入图片
		 * 返回: true 磁盘中有缓存数据;false 没有缓存数据.
		 * </pre>
		 */
		private boolean loadDiskCache() {
			// Non-empty bytes count as cached even when they fail to decode; init deals with that
			// case.
			String fileName = getImageCacheFileName();
			byte[] cached = mAppServiceImpl.getContextCache(fileName);
			boolean isCached = cached != null && cached.length > 0;
			if (isCached)
				decodeBitmap(cached);
			return isCached;
		}

		/**
		 * 定义图片缓存的文件名
		 * 
		 * @return String
		 */
		public String getImageCacheFileName() {
			// Subclasses override this, and both validator file names follow whatever it returns.
			return CacheFileNames.cacheKey(photoToLoad.url);
		}

		public String getImageEtagCacheFileName() {
			return CacheFileNames.etagKey(getImageCacheFileName());
		}

		public String getImageLastModifiedCacheFileName() {
			return CacheFileNames.lastModifiedKey(getImageCacheFileName());
		}

		/**
		 * 初始化
		 */
		public final void init(BellatroApiService mAppServiceImpl, PhotoToLoad photoToLoad) {
			this.mAppServiceImpl = mAppServiceImpl;
			this.photoToLoad = photoToLoad;

			// Cached bytes that decoded to null are deleted along with their validators, so the
			// next fetch carries no conditional headers. This calls the overridable
			// getImageCacheFileName, so subclass fields must be set before init.
			if (loadDiskCache() && this.mBitmap == null)
				deleteDiskCacheFile();
		}

		/*
		 * 加载错误处理，当出现404错误时，清除本地相关缓存文件
		 */
		@Override
		public void onError(Exception e) {
			// Only a 404 clears the disk copy; other errors keep it for the next try.
			if (e instanceof HttpException
					&& ((HttpException) e).getResponseCode() == 404) {
				deleteDiskCacheFile();
			}
		}
		
		@Override
		public void onFinish(byte[] result,
				CacheOptions cacheOptions) throws Exception {
			// An empty result leaves mBitmap untouched, so an earlier disk decode survives.
			if (result != null && result.length > 0) {
				decodeBitmap(result);
				String fileName = getImageCacheFileName();
				// Validators are saved only after the body was written, read from the lowercase
				// header names last-modified and etag.
				if (mAppServiceImpl.putContextCache(fileName, result)) {
					if (cacheOptions != null && cacheOptions.headers != null) {
						String lastModified = cacheOptions.headers
								.get("last-modified");
						if (StringUtils.isNotEmpty(lastModified))
							mAppServiceImpl.putContextCache(
									getImageLastModifiedCacheFileName(),
									lastModified.getBytes());

						String etag = cacheOptions.headers.get("etag");
						if (StringUtils.isNotEmpty(etag))
							mAppServiceImpl.putContextCache(
									getImageEtagCacheFileName(),
									etag.getBytes());
					}
				}
			}
		}
	}

	/**
	 * 图片加载任务
	 *
	 */
	class PhotoLoadTask implements Runnable {
		PhotoToLoad photo;

		PhotoLoadTask(PhotoToLoad photo) {
			this.photo = photo;
		}

		@Override
		public void run() {
			// 判断ImageView是否被重用了
			if (checkImageViewReused(photo)){
				return;
			}
			
			Bitmap bmp = getBitmap(photo);
			if (bmp == null) return;
			// The bitmap will not be shown and was never cached, so it is recycled to free its
			// memory.
			if (checkImageViewReused(photo)) {
				if(bmp != null) bmp.recycle();
				return;
			}
			
			// Cached before the last check, so even a result for a rebound view serves later
			// requests for this url and size.
			if(bmp != null)
				mCache.put(cacheKey(photo), bmp);
			
			if (checkImageViewReused(photo)) {
				return;
			}
			
			DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(bmp, photo);
			// 更新的操作放在UI线程中
			Context context = photo.imageView.getContext();
			// A view whose context is not an Activity is updated through the view's own post. A
			// finishing Activity gets no update at all.
			if (!(context instanceof Activity))
				photo.imageView.post(displayBitmapTask);
			else if (!((Activity) context).isFinishing())
				((Activity) context).runOnUiThread(displayBitmapTask);
		}
	}
	
	
	/**
	 * 显示图片的任务
	 *
	 */
	class DisplayBitmapTask implements Runnable {
		Bitmap bitmap;
		PhotoToLoad photo;

		public DisplayBitmapTask(Bitmap bitmap, PhotoToLoad photo) {
			this.bitmap = bitmap;
			this.photo = photo;
		}

		@Override
		public void run() {
			// Checked again on the UI thread, because the view may have been rebound while this
			// task waited.
			if (checkImageViewReused(photo))
				return;

			if (bitmap != null && !bitmap.isRecycled())
				fadeInDisplay(photo.imageView, bitmap);
			else
				photo.imageView.setImageResource(photo.defaultResouceId);
			
			Object cb = photo.imageView.getTag(R.id.tag_callback);
			if(cb != null && cb instanceof ImageCallback){
				((ImageCallback)cb).call(bitmap, photo);
			}
		}
	}
	/**使用Fresco加载网络图片*/
	public static final void display(SimpleDraweeView simpleDraweeView, String url) {
		// Bypasses this loader's caches and pool; FrescoHelper handles the whole load.
		FrescoHelper.loadUrl(simpleDraweeView,url);
	}

	/**
	 * Fades from the shared transparent layer to a new BitmapDrawable over 250 ms.
	 */
	public static final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
				TRANSPARENT_DRAWABLE,
				new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(td);
		td.startTransition(250);
	}
	
}
