package com.bellatro.android.http;

/**
 * Passed to HttpThread where its files go, so it is an HttpFile.
 */
public class HttpExtraParam extends HttpFile {

	public HttpExtraParam(String name, String fileName, String contentType, byte[] data) {
		super(name, fileName, contentType, data);
	}
}
