/*
 * A GridView that does not scroll itself: it swallows move events and measures itself as tall as
 * all its rows, so it can sit inside a scrolling parent.
 */
package com.bellatro.client.android.jmessage.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context) {
		super(context);
	}
	
	/**
	 * 设置按下的时候不滚动
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are reported as consumed without reaching the grid, so it cannot scroll;
		// other actions still go through normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// Returns true without calling the superclass, so the grid's own touch handling does not
		// run and the event does not reach the parent's onTouchEvent.
		return true;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode;
		// with AT_MOST the grid measures to the full height of its rows.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
