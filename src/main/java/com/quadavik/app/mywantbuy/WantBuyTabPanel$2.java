/*
 * Scroll listener for the want-buy tab panel. When scrolling stops and refreshOnIdle is set, it
 * re-runs onPositionSelected for the stored selectedPosition. Every other state, and onScroll,
 * does nothing.
 */
package com.quadavik.app.mywantbuy;

import android.widget.AbsListView;

class WantBuyTabPanel$2 implements AbsListView.OnScrollListener {
	final /* synthetic */ WantBuyTabPanel this$0;

	WantBuyTabPanel$2(WantBuyTabPanel wantBuyTabPanel) {
		this.this$0 = wantBuyTabPanel;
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
			if (!this.this$0.refreshOnIdle) {
			} else {
				this.this$0.onPositionSelected(this.this$0.selectedPosition);
			}
			break;
		default:
			break;
		}
	}
}
