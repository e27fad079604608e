/*
 * Downloads the image at the share activity's URL, shrinks it and stores the JPEG bytes back on
 * the activity. It writes mShareWeiXinOneImageData directly, so the activity reads that field once
 * the task has run; any exception leaves it null.
 */
package com.bellatro.client.android.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bellatro.android.util.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
class ShareWeiXinImageTask implements Runnable {

	final ShareWithCommentActivity activity;

	ShareWeiXinImageTask(ShareWithCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.mShareWeiXinOneImageData = IOUtils.getByteArrayData(activity.mShareWeiXinOneImageUrl);
			// 对图片进行压缩
			if (activity.mShareWeiXinOneImageData != null && activity.mShareWeiXinOneImageData.length > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass decodes only the bounds, giving the width without building a
				// bitmap.
				options.inJustDecodeBounds = true;
				NBSBitmapFactoryInstrumentation.decodeByteArray(activity.mShareWeiXinOneImageData, 0, activity.mShareWeiXinOneImageData.length, options);
				options.inJustDecodeBounds = false;
				// The sample size is the width divided by 100: a 640-pixel-wide image gives 6, and
				// widths under 100 give 0.
				options.inSampleSize = options.outWidth / 100;
				Bitmap sourceBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(activity.mShareWeiXinOneImageData, 0, activity.mShareWeiXinOneImageData.length, options);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Re-encodes as JPEG at quality 90.
				sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);// quality
				baos.close();
				activity.mShareWeiXinOneImageData = baos.toByteArray();
			}
		} catch (Exception e) {
			activity.mShareWeiXinOneImageData = null;
		}
	}
	
}
