/*
 * Loads name card images. Each image is served from the memory cache or fetched through a queued
 * NameCardPhotoRequest, and its disk copy is named from the current user's uid and the card id.
 * The callback override casts to NameCardPhotoRequest, so only that type may be queued here.
 */
package com.bellatro.client.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellatro.client.android.service.BellatroApiService;

/**
 * 名片图片载入
 */
public class NameCardImageLoader extends BaseImageLoader {

	public NameCardImageLoader(Context context, int memoryCacheSize, int defaultResouceId) {
		super(context, memoryCacheSize, defaultResouceId);
	}

	public static final String resolveUrl(String url) {
		// Absolute http or https addresses pass through, and anything else gets mediaHost
		// prefixed; url must not be null.
		if(url.startsWith("http"))
			return url;
		else
			return mediaHost + url;
	}

	public void displayNameCard(ImageView imageView,
			int defaultResouceId, int cardId, String url, int width, int height) {

		// Recorded before the lookup so an older pending load for this view drops its result.
		mImageViews.put(imageView, url);
		String mCacheKey = cacheKey(url, width, height);
		Bitmap bitmap = mCache.get(mCacheKey);
		if (bitmap != null && !bitmap.isRecycled())
			// 从缓存载入图片
			imageView.setImageBitmap(bitmap);
		else {
			if (defaultResouceId != -1)
				imageView.setImageResource(defaultResouceId);
			if (mIsEnableImageLoad){
				// 从网络载入图片
				queuePhoto(new NameCardPhotoRequest(imageView, defaultResouceId, cardId, url, width, height));
			}else{
				mImageViews.clear();
			}
		}
	
	}

	@Override
	protected BitmapDataCallback newGetBitmapDataCallback(
			PhotoToLoad photoToLoad) {
		return new NameCardBitmapCallback(getAppService(), (NameCardPhotoRequest)photoToLoad);
	}

	public static class NameCardBitmapCallback extends BitmapDataCallback {
		private NameCardPhotoRequest request;

		public NameCardBitmapCallback(BellatroApiService mAppServiceImpl, NameCardPhotoRequest request) {
			this.request = request;
			init(mAppServiceImpl, request);
		}

		@Override
		public String getImageCacheFileName() {
			// The name depends on the user signed in when the load runs. A cardId of zero or less
			// falls back to a hash of the url.
			return CacheFileNames.cardImagePath(mAppServiceImpl.getUser().uid, request.cardId, request.url);
		}
	}
	
	static class NameCardPhotoRequest extends PhotoToLoad{
		public int cardId;
		public NameCardPhotoRequest(ImageView imageView, int defaultResouceId, int cardId,
				String url, int width, int height) {
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.cardId = cardId;
			this.url = url;
			this.width = width;
			this.height = height;
		}
	}
}
