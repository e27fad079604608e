/*
 * Loads company logos. Each logo address is built from the company id; the image is served from
 * the memory cache or fetched through a queued CompanyLogoRequest, and its disk copy is named by
 * company id rather than by address. The callback override casts each request, so only
 * CompanyLogoRequest objects may pass through queuePhoto on this loader.
 */
package com.bellatro.client.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellatro.client.android.service.BellatroApiService;

/**
 * 实现JiutongApiService的回调功能的ImageLoader
 * 
 * <pre>
 * 1. 图片载入或缓存载入流程，载入一个图片大致经过分为三路载入：
 * -- 内存缓存载入：判断图层的缓存是否有该图片，若有则显示。
 * -- 硬盘缓存载入：若内存缓冲中没有该图片，则从硬盘中载入对应图片。
 * -- 网络载入：若硬盘缓存也没有该图片，则直接从网络中载入图片。
 * </pre>
 */
public class DataCallback extends BaseImageLoader {
	
	public DataCallback(Context context, int memoryCacheSize, int defaultResouceId) {
		super(context, memoryCacheSize, defaultResouceId);
	}
	
	public static final String buildLogoUrl(int companyId){
		// Shards by companyId modulo 64: id 130 gives COMPANY_LOGO/2/130.jpg under mediaHost.
		return mediaHost + "COMPANY_LOGO/" + (companyId % 64) + "/" + companyId + ".jpg";
	}
	
	public void displayCompanyLogo(ImageView imageView, int defaultResouceId, int companyId) {
		displayCompanyLogo(imageView, defaultResouceId, companyId, -1, -1);
	}

	public void displayCompanyLogo(ImageView imageView, int defaultResouceId, int companyId,
			int width, int height) {
		String url = buildLogoUrl(companyId);
		// Recorded before the lookup so a pending load for this view's previous address drops its
		// result.
		mImageViews.put(imageView, url);
		String cacheKey = cacheKey(url, width, height);
		Bitmap bitmap = mCache.get(cacheKey);
		if (bitmap != null && !bitmap.isRecycled())
			// 从缓存载入图片
			imageView.setImageBitmap(bitmap);
		else {
			if (defaultResouceId != -1)
				imageView.setImageResource(defaultResouceId);
			
			if (mIsEnableImageLoad){
				// 从网络载入图片
				queuePhoto(new CompanyLogoRequest(imageView, defaultResouceId, companyId, url, width, height));
			}else{
				mImageViews.clear();
			}
		}
	}
	
	@Override
	protected BitmapDataCallback newGetBitmapDataCallback(
			PhotoToLoad photoToLoad) {
		// A plain PhotoToLoad, as queued by the inherited displayImage, would fail this cast on
		// the worker thread.
		return new CompanyLogoCallback(getAppService(), (CompanyLogoRequest)photoToLoad);
	}

	public static class CompanyLogoCallback extends BitmapDataCallback {
		private CompanyLogoRequest request;

		public CompanyLogoCallback(BellatroApiService mAppServiceImpl, CompanyLogoRequest request) {
			// Set before init, because init reads getImageCacheFileName, which uses request.
			this.request = request;
			init(mAppServiceImpl, request);
		}

		@Override
		public String getImageCacheFileName() {
			return com.bellatro.client.android.image.CacheFileNames.companyLogoPath(request.companyId);
		}
	}
	
	static class CompanyLogoRequest extends PhotoToLoad{
		public int companyId;
		public CompanyLogoRequest(ImageView imageView, int defaultResouceId, int companyId,
				String url, int width, int height) {
			this.imageView = imageView;
			this.defaultResouceId = defaultResouceId;
			this.companyId = companyId;
			this.url = url;
			this.width = width;
			this.height = height;
		}
	}
}
