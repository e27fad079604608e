/*
 * Gallery for a guide screen that moves exactly one page per fling and keeps its parent views from
 * taking over the swipe.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 新手引导用Gallery组件
 *
 */
public class GuideGallery extends Gallery {

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * e2 to the right of e1 means the finger moved right, which returns true and selects the
	 * previous page; a null event gives false, meaning the next page.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		if (e1 != null && e2 != null) {
			return e2.getX() > e1.getX();
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling is turned into a left or right key press, which Gallery handles as a single
		// one-item step; returning true consumes the fling.
		onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}


	/**
	 * Gives callers access to the stock multi-item fling that onFling replaces.
	 */
	public boolean onGalleryFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The parent is told not to intercept from down through move and is released on up or
		// cancel; returning false lets touches still reach the item views.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}
}
