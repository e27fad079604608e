/*
 * Base for cursor adapters built with no context or cursor; reset is an empty hook for subclasses.
 */
package com.bellatro.client.android.adapter;

import android.widget.CursorAdapter;

/**
 * 游标适配器
 */
public abstract class AbstractCursorAdapter extends CursorAdapter{
	protected AbstractCursorAdapter() {
		super(null, null);
	}
	
	/**
	 * 重置适配器数据模型容器，由继承类实现。
	 */
	public void reset() {
		
	}
}
