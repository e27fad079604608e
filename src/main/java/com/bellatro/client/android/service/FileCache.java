package com.bellatro.client.android.service;

import android.content.Context;
import android.os.Environment;

import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.MD5;
import com.bellatro.android.util.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * File-backed HttpCache. Each entry is the cache directory plus "/" plus the key, so a key works
 * as a relative path.
 */
public class FileCache implements HttpCache {

	// Log tag of http file cache.
	private static final String TAG = "app_file_cache";
	
	private File mCacheDir;
	
	private Context mContext;
	
	/**
	 * Returns null when the file is missing, unreadable or empty, so an empty file reads the same
	 * as no entry.
	 */
	private final byte[] readCache(File file) {
		byte[] data = null;
		if(file.exists() && file.canRead()) {
			data = IOUtils.toByteArray(file);
			if(data == null || data.length <= 0) {
				data = null;
			} else {
				LogUtils.i(TAG, "Read Cache File: " + file + " Success, " + data.length + " bytes.");
			}
		}
		return data;
	}
	
	/**
	 * Writes only non-empty data into a writable directory; otherwise returns false without
	 * touching disk. An exception during the write is logged and also yields false.
	 */
	private final boolean writeCache(File cacheDir, File cacheFile, byte[] data) {
		boolean result = false;
		// Check cache directory if can writable and data is non-null and non-empty.
		if(cacheDir != null && cacheDir.canWrite() && data != null && data.length > 0) {
			// Creates intermediate directories so keys containing '/', such as "/.u/{uid}/..."
			// paths, can be stored.
			cacheFile.getParentFile().mkdirs(); 
			try {
				// If no such cache file exists, create new and save data to this file.
				if(!cacheFile.exists()) {
					result = IOUtils.writeFile(cacheFile, data);
					LogUtils.i(TAG, "Add Cache File: " + cacheFile + " Saved, " + data.length + " bytes.");
				} 
				// If exists a cache file, overwite its data.
				else {
					result = IOUtils.writeFile(cacheFile, data);
					LogUtils.i(TAG, "Replace Cache File: " + cacheFile + " Saved, " + data.length + " bytes.");
				}
			} catch (Exception ex) {
				LogUtils.printStackTrace(ex);
			}
		}
		return result;
	}
	
	/**
	 * The ".nomedia" marker keeps media scanners out of the cache folder. Returns true only if the
	 * marker can then be read and written, which also shows the directory is usable.
	 */
	private final boolean ensureNoMedia(File cacheDir) {
		File nm = new File(cacheDir.getPath() + "/.nomedia");
		if(!nm.exists()) {
			try {
				nm.createNewFile();
			} catch(IOException ioex) {
				LogUtils.printStackTrace(ioex);
			}
		}
		return nm.canRead() && nm.canWrite();
	}
	
	public boolean deleteCache(String url) {
		File file = getCacheFile(url);
		return file.delete();
	}
	
	@Override
	public final byte[] getCache(String url) {
		return readCache(getCacheFile(url));
	}
	
	/**
	 * Get cache directory.
	 * 
	 * @return
	 */
	public final File getCacheDir() {
		return mCacheDir;
	}
	
	public final File getCacheFile(String url) {
		// The key is appended unhashed, so every '/' in it becomes a subdirectory level.
		return new File(mCacheDir.getAbsolutePath() + "/" + url);
	}
	
	/**
	 * Get cache bytes from context cache directory according to the URI.
	 * 
	 * @param url
	 * @return
	 */
	public final byte[] getContextCache(String url) {
		return readCache(getContextCacheFile(url));
	}
	
	/**
	 * Get cache file from context cache directory.
	 * 
	 * @param url
	 * @return
	 */
	public final File getContextCacheFile(String url) {
		return new File(mContext.getCacheDir().getAbsolutePath() + "/" + url);
	}
	
	@Override
	public final String getHash(String url) {
		// getBytes() uses the platform default charset, so the hash of non-ASCII URLs depends on
		// it.
		return url != null ? MD5.getMD5(url.getBytes()) : null;
	}
	
	@Override
	public final boolean putCache(String url, byte[] data) {
		return writeCache(getCacheDir(), getCacheFile(url), data);
	}

	/**
	 * Write data to context cache according to the URI.
	 * 
	 * @param url
	 * @param data
	 * @return
	 */
	public final boolean putContextCache(String url, byte[] data) {
		return writeCache(mContext.getCacheDir(), getContextCacheFile(url), data);
	}
	
	/**
	 * 
	 * @param appDir	If empty, set app context cache as file cache directory.
	 * <br>  Otherwise a path under the external storage root.
	 */
	public final void setCacheDir(Context context, String appDir) {
		mContext = context;
		File cacheDir;
		
		// The app-private cache is the default; external storage is used only when appDir is
		// non-empty and the media is mounted.
		cacheDir = context.getCacheDir();
		
		if(StringUtils.isNotEmpty(appDir) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// appDir is appended directly to the external root, so it needs a leading "/", e.g.
			// "/app/cache".
			cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + appDir);
			cacheDir.mkdirs();
			// Falls back to the private cache when the marker check fails, which also covers an
			// unwritable external directory.
			if(!ensureNoMedia(cacheDir)) {
				cacheDir = context.getCacheDir();
			}
		}
		
		setCacheDir(cacheDir);		
		LogUtils.i(TAG, "Cache Directory: " + getCacheDir());
	}
	
	/**
	 * Set cache directory.
	 * 
	 * @param directory
	 */
	public final void setCacheDir(File directory) {
		mCacheDir = directory;
	}
	
}
