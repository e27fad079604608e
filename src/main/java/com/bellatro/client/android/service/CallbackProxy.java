/*
 * Forwards each LoadCallback event to an optional wrapped callback and silently drops the event
 * when none is set. setCallback can be called at any time to attach, swap or clear the target.
 * run() does nothing, so running the proxy as a Runnable has no effect.
 */
package com.bellatro.client.android.service;

public class CallbackProxy<T> implements LoadCallback<T>, Runnable {
	
	private LoadCallback<T> mCallback = null;
	
	private boolean hasCallback = false;
	
	@Override
	public void onCache(T result, CacheOptions options) throws Exception {
		if(hasCallback) {
			mCallback.onCache(result, options);
		}
	}

	@Override
	public void onComplete() {
		if(hasCallback) {
			mCallback.onComplete();
		}
	}

	@Override
	public void onError(Exception e) {
		if(hasCallback) {
			mCallback.onError(e);
		}
	}

	@Override
	public void onFinish(T result, CacheOptions options) throws Exception {
		if(hasCallback) {
			mCallback.onFinish(result, options);
		}
	}

	@Override
	public void onProgress(int contentLength, int size) {
		if(hasCallback) {
			mCallback.onProgress(contentLength, size);
		}
	}

	@Override
	public void onStart() {
		if(hasCallback) {
			mCallback.onStart();
		}
	}

	@Override
	public void run() {		
	}

	public final CallbackProxy<T> setCallback(LoadCallback<T> callback) {
		mCallback = callback;
		// The flag is recomputed on every call, so passing null turns all forwarding off again;
		// returning this lets the setter be chained after construction.
		hasCallback = mCallback != null;
		return this;
	}
	
}
