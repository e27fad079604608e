/*
 * Immutable serializable record that pairs a sync data type code with its sync time, both fixed at
 * construction.
 */
package com.quadavik.model;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * 同步的数据类型实体对象
 */
public class SyncMark extends SerializableModel {

	/**
	 * 同步数据的类型
	 */
	public final int type;
	/**
	 * 同步的时间
	 */
	public final long time;

	public SyncMark(int type, long time) {
		super();
		this.type = type;
		this.time = time;
	}

}
