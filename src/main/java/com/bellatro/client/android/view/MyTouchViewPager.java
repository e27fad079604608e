package com.bellatro.client.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that reports vertical swipes made over its pages: a swipe up of more than 50 px asks
 * to hide the view above it, a swipe down of more than 50 px asks to show it again. The events
 * still reach the pages.
 */
public class MyTouchViewPager extends ViewPager {

	private float downY;
	private boolean shown = true;
	private OnStateChangeListener onStateChangeListener;

	public MyTouchViewPager(Context context) {
		super(context);
	}

	public MyTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.onStateChangeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (dy < -50 && shown) {
				shown = false;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(false);
				}
			} else if (dy > 50 && !shown) {
				shown = true;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(true);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnStateChangeListener {
		void onStateChange(boolean show);
	}
}
