/*
 * Lists hot meetings page by page through the meeting list base, with a back button and an item
 * click handler on the list.
 */
package com.quadavik;

import android.os.Bundle;

/**
 * The hot meetings; a tap opens the meeting's check-in users.
 */
public class HotMeetingListActivity extends AbstractMeetingArrayListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		// The layout is set before super.onCreate, so the base's onCreate runs with this layout
		// already in place.
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_hot_meetings);
		getNavigationBarHelper().showBackButton();
		getListView().setOnItemClickListener(new HotMeetingListActivity$2(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listHotMeetings(getPage(refresh), new MeetingPageCallback(refresh, refresh));
	}
}
