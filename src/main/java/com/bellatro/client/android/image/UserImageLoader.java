/*
 * Loads user images. Each image is served from the memory cache, keyed by address and size, or
 * fetched through a queued UserPhotoRequest whose disk copy is named by a separate cacheKey
 * argument. The callback override casts to UserPhotoRequest, so only that type may be queued here.
 */
package com.bellatro.client.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellatro.client.android.service.BellatroApiService;

/**
 * 用户图片载入
 */
public class UserImageLoader extends BaseImageLoader {

	public UserImageLoader(Context context, int memoryCacheSize, int defaultResouceId) {
		super(context, memoryCacheSize, defaultResouceId);
	}
	
	/**
	 * The cacheKey argument becomes the request's linkedinId and only names the disk file; the
	 * memory key still comes from url, width and height.
	 */
	public void displayUserImage(ImageView imageView, int defaultResouceId, String cacheKey,
			String url, int width, int height) {
		mImageViews.put(imageView, url);
		String mCacheKey = cacheKey(url, width, height);
		Bitmap bitmap = mCache.get(mCacheKey);
		if (bitmap != null && !bitmap.isRecycled())
			// 从缓存载入图片
			imageView.setImageBitmap(bitmap);
		else {
			// The load is queued whether or not loading is enabled, unlike the other display
			// methods.
			if (defaultResouceId != -1)
				imageView.setImageResource(defaultResouceId);
			
			// 从网络载入图片
			queuePhoto(new UserPhotoRequest(imageView, defaultResouceId, cacheKey, url, width, height));
		}
	}
	
	@Override
	protected BitmapDataCallback newGetBitmapDataCallback(
			PhotoToLoad photoToLoad) {
		return new UserBitmapCallback(getAppService(), (UserPhotoRequest)photoToLoad);
	}

	public static class UserBitmapCallback extends BitmapDataCallback {
		private UserPhotoRequest request;

		public UserBitmapCallback(BellatroApiService mAppServiceImpl, UserPhotoRequest request) {
			// request is set before init, which reads it through getImageCacheFileName.
			this.request = request;
			init(mAppServiceImpl, request);
		}

		@Override
		public String getImageCacheFileName() {
			return CacheFileNames.linkedinIconPath(request.linkedinId);
		}
	}
	
	static class UserPhotoRequest extends PhotoToLoad{
		public String linkedinId;
		public UserPhotoRequest(ImageView imageView, int defaultResouceId, String linkedinId,
				String url, int width, int height) {
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.linkedinId = linkedinId;
			this.url = url;
			this.width = width;
			this.height = height;
		}
	}
}
