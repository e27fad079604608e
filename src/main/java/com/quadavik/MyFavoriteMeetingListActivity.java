package com.quadavik;

import android.os.Bundle;

/**
 * The meetings I have collected, of the type extra_Type (all when absent); the nav button filters
 * them by type.
 */
public class MyFavoriteMeetingListActivity extends AbstractMeetingArrayListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_favorite_meetings);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().showRightText(getString(R.string.text_filter), createFavoriteFilterClickListener());
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		String type = getIntent().getStringExtra("extra_Type");
		getAppService().fetchFavoriteMeetings(getPage(refresh), type == null ? "" : type, new MeetingPageCallback(refresh, refresh));
	}
}
