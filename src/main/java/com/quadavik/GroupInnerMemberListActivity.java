package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;

/**
 * Members of a group.
 */
public class GroupInnerMemberListActivity extends AbstractListActivity {

	/** The group, from extra_groupId. */
	int groupId;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_members);
		getNavigationBarHelper().showBackButton();
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listGroupMembers(getPage(refresh), 20, groupId, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
