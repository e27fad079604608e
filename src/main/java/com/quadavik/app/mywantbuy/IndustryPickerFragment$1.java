/*
 * Scroll listener for the industry picker fragment that acts only when the list comes to rest. If
 * the fragment's switchOnIdle flag is set, it takes a transaction from the fragment's manager into
 * the fragmentTransaction field, hands it the in_frag_from_left animation and the child fragment,
 * and calls its no-argument method.
 */
package com.quadavik.app.mywantbuy;

import android.widget.AbsListView;

import com.quadavik.R;

class IndustryPickerFragment$1 implements AbsListView.OnScrollListener {
	final /* synthetic */ IndustryPickerFragment this$0;

	IndustryPickerFragment$1(
			IndustryPickerFragment industryPickerFragment) {
		this.this$0 = industryPickerFragment;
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
			// With switchOnIdle false, an idle list leaves the fragments untouched.
			if (!this.this$0.switchOnIdle) {
			} else {
				this.this$0.fragmentTransaction = this.this$0.fragmentManager.a();
				this.this$0.fragmentTransaction.a(0,
								R.anim.in_frag_from_left);
				this.this$0.fragmentTransaction.a(this.this$0.childFragment);
				this.this$0.fragmentTransaction.a();
			}
			break;
		default:
			break;
		}
	}
}
