/*
 * Shows a bitmap from the memory cache at once; otherwise it sets the default image and queues a
 * load request that carries a fetch time along with the URL and size. The callback built for each
 * request names its cache file from that time through CacheFileNames.
 */
package com.bellatro.client.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellatro.client.android.service.BellatroApiService;

/**
 * 
 * 图片异步加载，内有图片缓存机制<br>
 * 
 */
public class BitmapImageLoader extends BaseImageLoader {

	public BitmapImageLoader(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
	}

	public void displayImage2(ImageView imageView, int defaultResouceId, long fetchTime, String pictureUrl, int imageWidth, int imageHeight) {
		// The view is mapped to its URL before anything else, so the latest requested URL is
		// recorded even when the bitmap comes from the cache.
		this.mImageViews.put(imageView, pictureUrl); // 开始加载

		final String cacheKey = cacheKey(pictureUrl, imageWidth, imageHeight);
		Bitmap bitmap = mCache.get(cacheKey);
		// A recycled bitmap can no longer be drawn, so it is treated as a cache miss.
		if ((bitmap != null) && !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		} else {
			// 显示默认图
			if (defaultResouceId != -1) {
				imageView.setImageResource(defaultResouceId);
			}

			if (mIsEnableImageLoad) {
				queuePhoto(new PhotoRequest(imageView, defaultResouceId, fetchTime, pictureUrl, imageWidth, imageHeight));
			} else {
				// With loading disabled, the whole view-to-URL map is cleared, not only this
				// view's entry.
				this.mImageViews.clear();
			}
		}
	}

	@Override
	protected BaseImageLoader.BitmapDataCallback newGetBitmapDataCallback(PhotoToLoad photoRequest) {
		// Expects a PhotoRequest; any other PhotoToLoad passed here throws ClassCastException.
		return new BitmapDataCallback(getAppService(), (PhotoRequest) photoRequest);
	}

	/* ****************************************** */
	/* 静态内部类 */
	/* ****************************************** */

	public static class BitmapDataCallback extends BaseImageLoader.BitmapDataCallback {
		private PhotoRequest request;

		BitmapDataCallback(BellatroApiService appService, PhotoRequest request) {
			this.request = request;
			init(appService, request);
		}

		@Override
		public String getImageCacheFileName() {// 缓存文件名由请求的时间生成
			return CacheFileNames.fileName(request.time);
		}
	}

	static class PhotoRequest extends PhotoToLoad {
		public long time;

		public PhotoRequest(ImageView imageView, int defaultResouceId, long fetchTime, String pictureUrl, int imageWidth,
				int imageHeight) {
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.time = fetchTime;
			this.url = pictureUrl;
			this.width = imageWidth;
			this.height = imageHeight;
		}
	}
}
