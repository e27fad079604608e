package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * Users found by a keyword of the overall search.
 */
public class SearchPeopleInnerListActivity extends AbstractListActivity {

	/** The searched text, from extra_keyword. */
	String keyword;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_search_people);
		getNavigationBarHelper().showBackButton();
		keyword = getIntent().getStringExtra("extra_keyword");
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().searchUsers(1, keyword, "", 0, "", 0, getPage(refresh), 20, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
