/*
 * Offers one static helper that turns product image addresses into thumbnail addresses.
 */
package com.bellatro.client.android.image;

import android.content.Context;

import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;

public class ProductImageLoader extends BaseImageLoader {

	public ProductImageLoader(Context context, int memoryCacheSize, int defaultResouceId) {
		super(context, memoryCacheSize, defaultResouceId);
	}

	/**转换为缩略图地址*/
	public static final String toThumbnailUrl(String url){
		try {
			// Addresses containing mchSite_pic, or already carrying an imageView query, come back
			// unchanged, as do null and empty ones.
			if(StringUtils.isNotEmpty(url) && !(url.contains("mchSite_pic"))){
				if(!url.contains("?imageView"))
					url = url + "?imageView2/1/w/150/h/150";
			}
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		return url;
	}
}
