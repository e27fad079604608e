package com.bellatro.client.android.service;

/**
 * How CachedHttpService answers a request: from the network, from the cache, or both.
 */
public enum RequestMode {

	/** Always asks the server. */
	LAUNCH_NEW_DATA,

	/** Answers from the cache only. */
	LAUNCH_DATA_IN_ONLY_CACHE,

	/** Answers from the cache, then refreshes the cached copy from the server. */
	LAUNCH_DATA_IN_LAST_CACHE,

	/** Asks the server with If-Modified-Since and falls back to the cache on 304. */
	LAUNCH_DATA_WITH_LAST_MODIFIED
}
