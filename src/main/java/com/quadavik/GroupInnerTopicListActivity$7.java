/*
 * Closes the activity's share dialog whenever the list's scroll state changes, so an open share
 * panel disappears once the user scrolls; the per-frame onScroll callback does nothing.
 */
package com.quadavik;

import android.widget.AbsListView;

class GroupInnerTopicListActivity$7 implements AbsListView.OnScrollListener {

	final GroupInnerTopicListActivity activity;

	GroupInnerTopicListActivity$7(GroupInnerTopicListActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The dialog is built only on the first share tap, so it can still be null here.
		if (this.activity.shareDialog != null)
			this.activity.shareDialog.dismiss();

	}
}
