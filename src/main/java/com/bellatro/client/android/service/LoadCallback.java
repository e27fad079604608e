package com.bellatro.client.android.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP Request API callback.
 * 
 * @param <T>
 */
public interface LoadCallback<T> {
	// Base.
	
	/**
	 * @param data
	 * @param options
	 * @throws Exception
	 */
	void onCache(T data, CacheOptions options) throws Exception;
	/**
	 * Callback when process is completed.
	 */
	void onComplete();
	/**
	 * Callback when error occurred.
	 */
	void onError(Exception e);
	/**
	 * 
	 * @param data
	 * @param options
	 * @throws Exception
	 */
	void onFinish(T data, CacheOptions options) throws Exception;
	/**
	 * Callback when progress.
	 */
	void onProgress(int fileSize, int downlaodSize);
	/**
	 * Callback when process is started.
	 */
	void onStart();
	
	/**
	 * Cache options.
	 *
	 */
	public class CacheOptions {
		
		/**
		 * Shared instances with public mutable fields; changing a field affects every user of the
		 * constant.
		 */
		public static final CacheOptions EMPTY = new CacheOptions();
		public static final CacheOptions MARKED_STALE = new CacheOptions();
		
		public final Map<String, String> headers = new HashMap<String, String>();
		
		public byte[] 	data = null;
		
		public long contentLength = 0;
		
		public long 	modifiedTime = 0; 
		
		public boolean fromCache = false;
		
		public boolean 	valid = false;
		public boolean 	notModified;

		public String 	etag;
		public String 	expectedEtag;
		
		public File 	file = null;
		
		public boolean	stale = false;

		static {
			// MARKED_STALE differs from EMPTY only in stale being true.
			MARKED_STALE.stale = true;
		}
		
		public CacheOptions() {
			headers.clear();
			notModified = false;
			etag = null;
			expectedEtag = null;
		}
		
		public boolean isCacheValid() {
			// All three conditions must hold. etag is dereferenced, so it must be non-null
			// whenever valid and notModified are both true.
			return valid && notModified && etag.equals(expectedEtag);
		}
		
	}
	
}
