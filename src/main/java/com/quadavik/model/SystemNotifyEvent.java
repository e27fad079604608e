/*
 * An immutable, serializable value that carries a notification's type, title and content.
 */
package com.quadavik.model;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * 系统通知事件
 */
public class SystemNotifyEvent extends SerializableModel {

	/**
	 * 通知类型
	 */
	public final int type;

	public final String title;

	public final String content;

	public SystemNotifyEvent(int type, String title, String content) {
		super();
		this.type = type;
		this.title = title;
		this.content = content;
	}

}
