/*
 * Declares a string-keyed byte cache, with hashing and cache file lookup.
 */
package com.bellatro.client.android.service;

import java.io.File;

public interface HttpCache
{
	byte[] getCache(String url);

	boolean putCache(String url, byte[] data);

	String getHash(String url);

    File getCacheFile(String sUrl);

    File getCacheDir();
}
