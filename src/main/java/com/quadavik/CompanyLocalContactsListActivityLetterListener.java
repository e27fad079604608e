/*
 * Jumps the contacts list to the group for a letter touched on the side bar. The adapter maps the
 * letter to a data position, and the list's header count is added to that position.
 */
package com.quadavik;

import com.bellatro.client.android.widget.PinyinSideBar;

class CompanyLocalContactsListActivityLetterListener implements PinyinSideBar.OnTouchingLetterChangedListener {
	
	final CompanyLocalContactsListActivity activity;
	
	CompanyLocalContactsListActivityLetterListener(
			CompanyLocalContactsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		int position = activity.adapter.getPositionForLetter(s);
		// Header rows come before the adapter's rows in the ListView, so the header count is added
		// to reach the right row.
		activity.getListView().setSelection(position + activity.getListView().getHeaderViewsCount());
	}
}
