/*
 * Pages through a group's members, 20 per request, into a user list. loadData asks
 * listGroupMembers for the page that getPage gives, parses Result.list into UserAdapterBeans and
 * posts them to the adapter on mHandler; a refresh clears the old rows first. Tapping a row goes
 * to the activity helper's shared item listener.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Members of a group (extra_groupId); a row opens the member's profile.
 */
public class GroupInnerMemberListActivity extends AbstractListActivity {

	/** The group, from extra_groupId. */
	int groupId;

	private UserListAdapter3 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_group_members);
		getNavigationBarHelper().showBackButton();
		// Without the extra, the id is -1, and that value is what listGroupMembers is sent.
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		adapter = new UserListAdapter3(this, getListView());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listGroupMembers(getPage(refresh), 20, groupId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				final ArrayList<UserAdapterBean> members = UserAdapterBean.fromJsonArray(GroupInnerMemberListActivity.this,
						JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "list", JSONUtils.EMPTY_JSONARRAY), false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(members);
						adapter.notifyDataSetChanged();
					}
				});
				// A page shorter than the 20 asked for sets the second argument. For example, 12
				// members gives true and 20 gives false; an empty or missing list counts as 0.
				notifyLaunchDataCompleted(refresh, members.size() < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
