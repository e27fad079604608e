package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListActivity;

/**
 * Users recommended in an industry: the one picked in the filter, else my own.
 */
public class IndustryUserListActivity extends AbstractIndustryAndCityNavHeadFilterListActivity {

	/**
	 * Interest direction picked in the industry filter: 1 up-stream, 2 down-stream, else none.
	 */
	public int interestIndustryType;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_users);
		getNavigationBarHelper().showBackButton();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		String personIUCode = industryCode != null ? industryCode.iuCode : getCurrentUser().personIUCode;
		getAppService().listIndustryRecommendations(getPage(refresh), personIUCode, "", "", "", "",
				new UserListPageCallback(this, adapter, refresh, 20));
	}
}
