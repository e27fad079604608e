/*
 * Loads images into Fresco SimpleDraweeView targets. displayResized picks a size, appends the
 * query suffix from buildThumbnailSuffix (width, height and jpg format), parses the result into a
 * Uri and hands it to display, which delegates to FrescoHelper.
 */
package main.com.bellatro.order_lib.image;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.FrescoHelper;

public final class ResizedImageLoader {

	/**
	 * 构建缩略图的样式后辍
	 */
	public static final String buildThumbnailSuffix(int targetWidth, int targetHeight) {
		return "?imageView2/1/w/" + targetWidth + "/h/" + targetHeight + "/format/jpg";
	}

	/**
	 * 显示图片
	 */
	public static final void display(SimpleDraweeView target, Uri url) {
		FrescoHelper.loadUri(target, url);
	}

	/**
	 * 显示图片
	 */
	public static final void display(SimpleDraweeView target, String url) {
		FrescoHelper.loadUrl(target, url);
	}

	/**
	 * 显示缩略图
	 */
	public static final void displayResized(SimpleDraweeView target, String url, int targetWidth, int targetHeight) {

		if (target == null) {
			return;
		}

		// A null or empty url still reaches display, as a null Uri, so the view is handed to
		// FrescoHelper instead of being left alone.
		if (StringUtils.isEmpty(url)) {
			display(target, (Uri) null);
			return;
		}

		final int targetWidthPixels;
		final int targetHeightPixels;
		// 获取控件的宽度和高度
		if (target.getWidth() > 0) {
			targetWidthPixels = target.getWidth();
		} else {
			targetWidthPixels = targetWidth;
		}
		if (target.getHeight() > 0) {
			targetHeightPixels = target.getHeight();
		} else {
			targetHeightPixels = targetHeight;
		}

		url = url.trim();

		// 如果指定了缩略图高度和宽度
		if (targetWidthPixels > 0 && targetHeightPixels > 0) {
			url += buildThumbnailSuffix(targetWidthPixels, targetHeightPixels);
		}

		// 显示图片
		display(target, Uri.parse(url));
	}

}
