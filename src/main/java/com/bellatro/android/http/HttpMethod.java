package com.bellatro.android.http;

/**
 * Request methods, compared by ==. DEFAULT and method are the POST instance itself, so requests
 * made with them post their params as a form body.
 */
public class HttpMethod {
	public static final HttpMethod GET = new HttpMethod("GET");
	public static final HttpMethod POST = new HttpMethod("POST");
	public static final HttpMethod DEFAULT = POST;
	public static final HttpMethod method = POST;

	private final String name;

	private HttpMethod(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The verb, as cache keys and signatures expect: POST prints "POST".
	 */
	@Override
	public String toString() {
		return name;
	}
}
