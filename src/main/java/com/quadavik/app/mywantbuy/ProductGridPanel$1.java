/*
 * Scroll listener for the product grid panel that does deferred work once the grid rests. If
 * refreshOnIdle is set, it re-selects the stored selectedPosition. Otherwise, if loadOnIdle is
 * set, it calls loadData. refreshOnIdle wins when both flags are set.
 */
package com.quadavik.app.mywantbuy;

import android.widget.AbsListView;

class ProductGridPanel$1 implements AbsListView.OnScrollListener {
	final /* synthetic */ ProductGridPanel this$0;

	ProductGridPanel$1(ProductGridPanel productGridPanel) {
		this.this$0 = productGridPanel;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView,
			int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if (this.this$0.refreshOnIdle) {
				this.this$0.onPositionSelected(this.this$0.selectedPosition);
			} else if (this.this$0.loadOnIdle) {
				this.this$0.loadData();
			}
			break;
		default:
			break;
		}
	}
}
