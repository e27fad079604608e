package com.quadavik;

import android.os.Bundle;

/**
 * The latest meetings; the nav button filters them by country, city and industry.
 */
public class RecentMeetingListActivity extends AbstractMeetingArrayListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_recent_meetings);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().showRightText(getString(R.string.text_filter), createCountryClickListener(0));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listMeetings(getPage(refresh), "", new MeetingPageCallback(refresh, true));
	}
}
