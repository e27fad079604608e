package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * Users found by keyword, city and industry.
 */
public class AdvancedPeopleSearchUserListActivity extends AbstractListActivity {

	/** The search conditions, from extra_keyword, extra_city and extra_industryUnionCode. */
	String keyword;
	String city;
	String industryCode;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_search_people);
		getNavigationBarHelper().showBackButton();
		keyword = getIntent().getStringExtra("extra_keyword");
		city = getIntent().getStringExtra("extra_city");
		industryCode = getIntent().getStringExtra("extra_industryUnionCode");
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().searchUsers(0, keyword, city, 0, industryCode, 0, getPage(refresh), 20, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
