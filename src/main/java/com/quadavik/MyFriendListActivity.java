package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.db.MyFriendsDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * My contacts, read page by page from the local friends store in pinyin order.
 */
public class MyFriendListActivity extends AbstractListActivity {

	public static final String TAG = "MyFriendListActivity";

	private static final int PAGE_SIZE = 20;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_friends);
		getNavigationBarHelper().showBackButton();
		// The store is filled by its sync; the rows read below are what it holds so far.
		MyFriendsDatabase.getInstance(this).startSync();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		int page = getPage(refresh);
		List<UserAdapterBean> friends = MyFriendsDatabase.queryFriendsPage(getCurrentUser().uid,
				(page - 1) * PAGE_SIZE, PAGE_SIZE, null);
		// The store answers null when its table can't be read yet: no rows.
		if (friends == null) {
			friends = new ArrayList<UserAdapterBean>(0);
		}
		UserListPageCallback.showUsers(this, adapter, refresh, friends, PAGE_SIZE);
	}
}
