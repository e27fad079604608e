/*
 * Holds one multipart part's field name, file name, content type and bytes, set only in the
 * constructor; the byte array is kept as passed, not copied.
 */
package com.bellatro.android.http;

/**
 * One file part of a multipart POST.
 */
public class HttpFile {
	private String name;
	private String fileName;
	private String contentType;
	private byte[] data;

	public HttpFile(String name, String fileName, String contentType, byte[] data) {
		this.name = name;
		this.fileName = fileName;
		this.contentType = contentType;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public byte[] getData() {
		return data;
	}
}
