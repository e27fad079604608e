/*
 * Adds to HttpCache a single method that accepts a Runnable to run.
 */
package com.bellatro.client.android.service;

public interface BackstageRunner extends HttpCache {

	void runOnBackstageThread(final Runnable pRunnable);

}
