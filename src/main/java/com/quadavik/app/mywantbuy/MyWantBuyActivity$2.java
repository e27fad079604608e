/*
 * Scroll listener for the want-buy waterfall list. onScroll caches the latest visible window, and
 * that cached state is used only when scrolling stops. At that point the list is told it has
 * stopped, and it is asked to load more when the view is near the end and no load is running or
 * finished. The adapter receives every scroll state change.
 */
package com.quadavik.app.mywantbuy;

import com.bellatro.client.android.waterfall.PLA_AbsListView;

class MyWantBuyActivity$2 implements PLA_AbsListView.OnScrollListener {
	private int visibleItemCount;
	private int totalItemCount;
	private int firstVisibleItem;
	private int lastVisibleItem;
	final /* synthetic */ MyWantBuyActivity this$0;

	MyWantBuyActivity$2(MyWantBuyActivity myWantBuyActivity) {
		this.this$0 = myWantBuyActivity;
	}

	final void prefetchItems() {
		if (this.lastVisibleItem < this.totalItemCount - 2) {
			int i = this.this$0.adapter.getCount();
			for (int j = this.lastVisibleItem; j < i
					&& j != this.lastVisibleItem + 4; j++) {
			}
		}
		if (this.lastVisibleItem > 0) {
			for (int k = this.firstVisibleItem - 1; k >= 0
					&& k != this.firstVisibleItem - 3
					&& this.this$0.adapter.getCount() > 0; k--) {
			}
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView adapterView, int scrollState) {
		this.this$0.adapter.scrollState = scrollState;
		if (scrollState == 0) {
			this.this$0.listView.onScrollStopped();
			// This is one past the last visible index. Example: first 10 and 6 visible give 16,
			// and with 18 items 16 >= 15 triggers loadMore.
			this.lastVisibleItem = this.firstVisibleItem
					+ this.visibleItemCount;
			if (!this.this$0.loading
					&& !this.this$0.noMoreData
					&& this.lastVisibleItem >= adapterView.getCount() - 3) {
				this.this$0.listView.loadMore();
			}
			prefetchItems();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView v, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only stored here; nothing acts until the state returns to 0.
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
}
