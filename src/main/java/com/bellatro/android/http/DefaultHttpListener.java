/*
 * Logs errors at verbose level and ignores every other HttpCallback event; the error log includes
 * the exception class and message, or a fixed marker when the exception is null.
 */
package com.bellatro.android.http;

import com.bellatro.android.util.LogUtils;

public class DefaultHttpListener implements HttpCallback{
	
	private final String TAG = "HttpListener";
	@Override
	public void onStart2() {
		
	}

	@Override
	public void onError2(Exception e) {
		if( e != null ){
			LogUtils.v(TAG, "onError(" + e.getClass() + ") message=" + e.getMessage());
		}else{
			LogUtils.v(TAG, "onError(null)");
		}
	}

	@Override
	public void onData(byte[] response) {
		
	}

	@Override
	public void onComplete2() {
		
	}
}
