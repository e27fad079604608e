/*
 * Handles keyboard actions on a search field. Done hides the keyboard for the search field, and
 * Search runs the activity's search click handler as if the search button had been tapped.
 */
package com.quadavik;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CityAndIndustryFilterSearchActivityEditorActionListener implements
		TextView.OnEditorActionListener {
	
	final CityAndIndustryFilterSearchActivity activity;
	
	CityAndIndustryFilterSearchActivityEditorActionListener(
			CityAndIndustryFilterSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isHandled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.getActivityHelper().hideSoftInput(activity.searchEditText);
			isHandled = true;
		} else if(actionId == EditorInfo.IME_ACTION_SEARCH) {
			// Passing searchButton makes a keyboard search follow the same path as a button tap.
			activity.onSearchClickListener.onClick(activity.searchButton);
			isHandled = true;
		}
		// Only Done and Search return true. Other actions return false so the text view handles
		// them as usual.
		return isHandled;
	}
}
