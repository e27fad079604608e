/*
 * Shows the latest meetings through the shared meeting list base. onCreate adds a filter action
 * and a header with two links; loadData asks listMeetings for one page and hands the result to
 * MeetingPageCallback.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The latest meetings; the nav button filters them by country, city and industry, and the list's
 * header opens the hot meetings and my favourite meetings.
 */
public class RecentMeetingListActivity extends AbstractMeetingArrayListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_recent_meetings);
		getNavigationBarHelper().showBackButton();
		// The filter starts from country level 0 of the base class's filter chain.
		getNavigationBarHelper().showRightText(getString(R.string.text_filter), createCountryClickListener(0));
		// Inflated with the list as parent but not attached to it, so the list's layout params
		// apply; addHeaderView attaches it below.
		View header = getLayoutInflater().inflate(R.layout.header_recent_meetings, getListView(), false);
		header.findViewById(R.id.text_hot_meetings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecentMeetingListActivity.this, HotMeetingListActivity.class));
			}
		});
		header.findViewById(R.id.text_my_favorite_meetings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecentMeetingListActivity.this, MyFavoriteMeetingListActivity.class));
			}
		});
		getListView().addHeaderView(header);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// getPage(refresh) picks the first page on refresh and the next page otherwise; the empty
		// string means no keyword.
		getAppService().listMeetings(getPage(refresh), "", new MeetingPageCallback(refresh, true));
	}
}
