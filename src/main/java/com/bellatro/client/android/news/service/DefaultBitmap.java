package com.bellatro.client.android.news.service;

import android.graphics.Bitmap;

/**
 * Holds one app-wide default bitmap in a static field, which is null until assigned.
 */
public class DefaultBitmap {
	 
	/** 默认图片 */
    public static Bitmap mDefaultBitmap = null;
}
