/*
 * Loads industry icons. The address comes from the industry id on a separate host, and one fixed
 * id shows a bundled drawable instead. Other icons come from the memory cache or a queued
 * IndustryIconRequest whose disk copy is named by industry id. The callback override casts each
 * request, so only IndustryIconRequest objects may be queued here.
 */
package com.bellatro.client.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.client.android.service.BellatroApiService;

/**
 * 图片载入工具二
 */
public class ImageLoader2 extends BaseImageLoader {

	public ImageLoader2(Context context,
			int memoryCacheSize, int defaultResouceId) {
		super(context, memoryCacheSize, defaultResouceId);
	}

	public static String industryIconHost = "http://sqt.media.example/";

	public static final String industryIconUrl(int industryId) {
		// Industry 3 gives sqt/pic/industry/3000_middleicon.png under industryIconHost.
		return industryIconHost + "sqt/pic/industry/"
				+ (industryId * 1000) + "_middleicon.png";
	}
	
	public void displayIndustryIcon(ImageView imageView, int defaultResId, int industryId,int width, int height) {
		String url = industryIconUrl(industryId);
		// Recorded even for the -1000 case, so a pending task for this view's earlier address
		// still stops.
		mImageViews.put(imageView, url);
		// Id -1000 shows a bundled drawable and returns before any cache lookup or queueing.
		if(industryId == -1000){
			imageView.setImageResource(R.drawable.sqt_my_collection_middleicon);
			return;
		}
		
		String mCacheKey = cacheKey(url, width, height);
		Bitmap bitmap = mCache.get(mCacheKey);
		if (bitmap != null && !bitmap.isRecycled())
			// 从缓存载入图片
			imageView.setImageBitmap(bitmap);
		else {
			if (defaultResId != -1)
				imageView.setImageResource(defaultResId);
			if (mIsEnableImageLoad)
				// 从网络载入图片
				queuePhoto(new IndustryIconRequest(imageView, defaultResId, industryId, url, width, height));
			else
				mImageViews.clear();
		}
	}

	@Override
	protected BitmapDataCallback newGetBitmapDataCallback(
			PhotoToLoad photoToLoad) {
		return new IndustryIconCallback(getAppService(), (IndustryIconRequest)photoToLoad);
	}

	public static class IndustryIconCallback extends BitmapDataCallback {
		private IndustryIconRequest request;

		public IndustryIconCallback(BellatroApiService mAppServiceImpl, IndustryIconRequest request) {
			this.request = request;
			// request must be set first, since init calls getImageCacheFileName.
			init(mAppServiceImpl, request);
		}

		@Override
		public String getImageCacheFileName() {
			return CacheFileNames.industryIconPath(request.industryId);
		}
	}
	
	static class IndustryIconRequest extends PhotoToLoad{
		public int industryId;
		public IndustryIconRequest(ImageView imageView, int defaultResouceId, int industryId,
				String url, int width, int height) {
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.industryId = industryId;
			this.url = url;
			this.width = width;
			this.height = height;
		}
	}
}
