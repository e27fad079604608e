package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * Users near my last known location.
 */
public class CityUserListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_nearby_people);
		getNavigationBarHelper().showBackButton();

		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		int page = getPage(refresh);
		getAppService().loadNearbyUsers(page, (page - 1) * 20, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
