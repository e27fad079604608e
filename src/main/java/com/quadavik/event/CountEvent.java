/*
 * Event holding an immutable count, read through getCount.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

/**
 * 数量事件
 *
 */
public class CountEvent extends SerializableModel {

	private int count;
	
	public CountEvent(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
}
