package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * Users I may know, recommended by the server.
 */
public class MayKnowUserListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_may_know);
		getNavigationBarHelper().showBackButton();

		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getMayKnowUsers("", getPage(refresh), "{}", new UserListPageCallback(this, adapter, refresh, 20));
	}
}
