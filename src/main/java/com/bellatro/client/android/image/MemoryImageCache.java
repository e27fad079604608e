/*
 * Volley image cache backed by an LruCache whose capacity is measured in bitmap bytes, 10 MiB by
 * default.
 */
package com.bellatro.client.android.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class MemoryImageCache implements ImageLoader.ImageCache {
	private LruCache<String,Bitmap> cache;
	public MemoryImageCache(){
		this(10 * 1024 * 1024);
	}
	public MemoryImageCache(int size){
		cache = new LruCache<String,Bitmap>(size){
			@Override
			protected int sizeOf(String key,Bitmap bitmap) {
				// A bitmap 100 rows high with 400 row bytes counts as 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
