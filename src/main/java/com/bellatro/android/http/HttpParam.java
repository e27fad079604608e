/*
 * Mutable name/value pair whose setters return this for chaining; toString joins them with "=",
 * and prints "null" for an unset part.
 */
package com.bellatro.android.http;

public class HttpParam {
	private String name;
	private String value;

	public HttpParam setName(String name) {
		this.name = name;
		return this;
	}

	public String getName() {
		return name;
	}

	public HttpParam setValue(String value) {
		this.value = value;
		return this;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return this.name + "=" + this.value;
	}

}
