package com.bellatro.android.http;

public class UserAgent {
	private String value;

	/**
	 * The system's http.agent, or "android" where it is not set.
	 */
	public UserAgent() {
		this(System.getProperty("http.agent", "android"));
	}

	public UserAgent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
