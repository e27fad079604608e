/*
 * Lists the meetings that match a date type, a country, a city and an industry taken from the
 * launching intent, and loads each page through the app service with those four values.
 */
package com.quadavik;

import android.os.Bundle;

/**
 * The meetings matching a filter: extra_dateType, extra_countryId, extra_cityId, extra_industryId.
 */
public class FilterMeetingListActivity extends AbstractMeetingArrayListActivity {

	private int dateType, countryId, cityId, industryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing extra reads as 0. All four are read before super.onCreate, so they are set
		// before the base class's setup runs.
		dateType = getIntent().getIntExtra("extra_dateType", 0);
		countryId = getIntent().getIntExtra("extra_countryId", 0);
		cityId = getIntent().getIntExtra("extra_cityId", 0);
		industryId = getIntent().getIntExtra("extra_industryId", 0);
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_filter_meetings);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// The service takes country, city and industry, then date type, which is not the order in
		// which the fields are read.
		getAppService().loadMeetingsForCondition(getPage(refresh), countryId, cityId, industryId, dateType, new MeetingPageCallback(refresh, true));
	}
}
