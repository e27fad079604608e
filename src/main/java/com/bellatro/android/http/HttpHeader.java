/*
 * A request header's key and value, fixed at construction since nothing sets them later.
 */
package com.bellatro.android.http;

public class HttpHeader {
	private String key;
	private String value;

	public HttpHeader(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
