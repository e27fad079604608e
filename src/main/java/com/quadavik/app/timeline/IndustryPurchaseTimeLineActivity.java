/*
 * Lists friends' purchase news page by page for one industry code, which is the one picked in the
 * inherited industry and city head filter or, when none is picked, the current user's own code.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListActivity;

/**
 * Purchase news of my friends in an industry: the one picked in the head filter, else my own.
 */
public class IndustryPurchaseTimeLineActivity extends AbstractIndustryAndCityNavHeadFilterListActivity {

	TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_city_head_filter_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_industry_purchase_timeline);
		adapter = new TimelineAdapter(this, getListView());
		adapter.avatarClickListener = getActivityHelper().openUserInfoListener;
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// A null industryCode means nothing is picked in the head filter, so the user's own code
		// is used.
		String personIUCode = industryCode != null ? industryCode.iuCode : getCurrentUser().personIUCode;
		// The news type is fixed at 0, and the page size of 80 means any page shorter than 80
		// items ends paging.
		getAppService().listFriendPurchaseNews(getPage(refresh), 0, personIUCode, new TimelinePageCallback(this, adapter, refresh, 80));
	}
}
