package com.bellatro.android.http;

/**
 * HttpThread calls onStart2 first, then onData or onError2, and onComplete2 last.
 */
public interface HttpCallback {
	void onStart2();

	void onError2(Exception e);

	void onData(byte[] response);

	void onComplete2();
}
