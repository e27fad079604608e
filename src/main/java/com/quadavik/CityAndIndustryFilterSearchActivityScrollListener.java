/*
 * Hides the soft keyboard for the activity's filter field each time the list's scroll state
 * changes. Per-frame scroll callbacks do nothing.
 */
package com.quadavik;

import android.widget.AbsListView;

class CityAndIndustryFilterSearchActivityScrollListener implements AbsListView.OnScrollListener {
	
	final CityAndIndustryFilterSearchActivity activity;

	CityAndIndustryFilterSearchActivityScrollListener(
			CityAndIndustryFilterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.getActivityHelper().hideSoftInput(activity.filterEditText);
	}
}
