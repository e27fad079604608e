/*
 * Adapts the platform list's scroll callbacks to a listener typed on this waterfall view.
 * setOnScrollListener wraps the given OnScrollListener in a platform AbsListView.OnScrollListener
 * that forwards each call with PLA_AbsListView.this in place of the platform view.
 */
package com.bellatro.client.android.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * The waterfall list: scroll events go to an {@link OnScrollListener} that is given this view.
 */
public class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

	public interface OnScrollListener {
		/**
		 * Reuses the platform's idle value, so states passed through unchanged compare equal to
		 * it.
		 */
		int SCROLL_STATE_IDLE = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public PLA_AbsListView(Context context) {
		super(context);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		// A null listener clears the platform listener rather than wrapping null, whose first
		// callback would throw.
		super.setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
