/*
 * Lists the current user's friends whose company equals extra_company, or the user's own company
 * if that extra is absent. loadData reads every friend from MyFriendsDatabase on mHandler and
 * keeps the exact company matches. It then replaces the adapter's items, rebuilds its letter index
 * and reports a single, final page.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.quadavik.db.MyFriendsDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * My contacts who work at my company (extra_company, default my own), in letter order with a
 * letter side bar.
 */
public class CompanyLocalContactsListActivity extends AbstractListActivity {

	UserListAdapter3 adapter;
	private String company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_contacts);
		super.onCreate(savedInstanceState);
		company = getIntent().getStringExtra("extra_company");
		if (company == null) {
			company = getCurrentUser().company;
		}
		getNavigationBarHelper().titleText.setText(company);
		getNavigationBarHelper().showBackButton();
		((PinyinSideBar) findViewById(R.id.side_bar)).setOnTouchingLetterChangedListener(new CompanyLocalContactsListActivityLetterListener(this));
		adapter = new UserListAdapter3(this, getListView());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		MyFriendsDatabase.getInstance(this);
		// Posted, so that the pull-to-refresh header this load starts finds it still loading.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				List<UserAdapterBean> colleagues = new ArrayList<UserAdapterBean>();
				// Offset 0 with Integer.MAX_VALUE asks for all friends in one page.
				List<UserAdapterBean> friends = MyFriendsDatabase.queryFriendsPage(getCurrentUser().uid, 0, Integer.MAX_VALUE, null);
				if (friends != null) {
					for (UserAdapterBean friend : friends) {
						// An empty or null company matches nobody, so the list stays empty rather
						// than showing friends who have no company.
						if (company != null && company.length() > 0 && company.equals(friend.mCompany)) {
							colleagues.add(friend);
						}
					}
				}
				adapter.clearItems();
				adapter.addAllItems(colleagues);
				// Rebuilt after the items change and before notifying, so the letter index matches
				// the new rows.
				adapter.rebuildLetterIndex();
				adapter.notifyDataSetChanged();
				// true, true: the load succeeded and there is nothing more to load, since all
				// friends were read at once.
				notifyLaunchDataCompleted(true, true);
			}
		});
	}
}
