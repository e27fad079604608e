package com.bellatro.client.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the image banners: once startAutoScroll() is called it turns to the next page
 * every few seconds, until it leaves the window.
 */
public class MyViewPager extends ViewPager {

	private static final long AUTO_SCROLL_INTERVAL = 4000L;

	private boolean autoScroll;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			postDelayed(this, AUTO_SCROLL_INTERVAL);
		}
	};

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		removeCallbacks(scrollTask);
		autoScroll = true;
		postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		autoScroll = false;
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
