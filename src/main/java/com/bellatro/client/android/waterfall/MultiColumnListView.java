package com.bellatro.client.android.waterfall;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The waterfall list with load-more: {@link #loadMore()} asks its listener for the next page.
 */
public class MultiColumnListView extends PLA_AbsListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void loadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	/** Redraws the rows once scrolling has stopped, so images that arrived meanwhile show. */
	public void onScrollStopped() {
		invalidateViews();
	}
}
