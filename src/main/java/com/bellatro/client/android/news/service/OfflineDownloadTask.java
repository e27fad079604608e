/*
 * Base thread for offline downloads: subclasses override run, update mProgress and call the
 * callback helpers. Each helper posts to mHandler, so the registered LoadCallback listeners are
 * notified on that handler's thread rather than the download thread.
 */
package com.bellatro.client.android.news.service;

import android.content.Context;
import android.os.Handler;

import com.bellatro.client.android.service.LoadCallback;

import java.util.HashSet;

public class OfflineDownloadTask extends Thread implements Runnable {
	/** The news service that offline downloads read from. */
	public static String NEWS_SERVICE_DOMAIN = "http://news-service.example";

	public Context mContext;
	public int mIndustryId;
	
	public double mProgress = 0;
	public final HashSet<LoadCallback<Object>> mCallback = new HashSet<LoadCallback<Object>>();
	/**
	 * Created when the task is constructed, so it binds to the Looper of the constructing thread,
	 * which must have one.
	 */
	protected final Handler mHandler = new Handler();
	
	OfflineDownloadTask() {
		
	}
	
	public OfflineDownloadTask(Context context) {
		mContext = context;
	}
	
	final void callbackComplete() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (LoadCallback<Object> callback : mCallback) {
					callback.onComplete();
				}
			}
		});
	}
	
	final void callbackError(final Exception e) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (LoadCallback<Object> callback : mCallback) {
					callback.onError(e);
				}
			}
		});
	}
	
	final void callbackProgress() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (LoadCallback<Object> callback : mCallback) {
					// The progress is cast to an int when the post runs, so it reports the value
					// at that moment, out of 100.
					callback.onProgress((int) mProgress, 100);
				}
			}
		});
	}
	
	final void callbackStart() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (LoadCallback<Object> callback : mCallback) {
					callback.onStart();
				}
			}
		});
	}
	
	final NewsAppServiceImpl getNewsAppService() {
		return NewsAppServiceImpl.getServiceInstance(mContext);
	}
}
