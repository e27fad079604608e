/*
 * Shows the friend list from the local friends database in choose mode, for picking friends to
 * invite to a group. Tapping a row toggles its uid in the adapter's selectedUids. Uids recorded as
 * invited for this user and group in TempInviteMyFriendsToMyGroupStore sit in invitedUids and
 * cannot be picked.
 */
package com.quadavik;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapter.FriendListAdapter;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.quadavik.db.MyFriendsDatabase;
import com.quadavik.db.TempInviteMyFriendsToMyGroupStore;

/**
 * Picks friends to invite to my group (extra_groupId, extra_groupName); the send button invites them.
 */
public class InnerInviteMyFriendsToMyGroupActivity extends AbstractBaseActivity {

	FriendListAdapter adapter;
	int groupId;
	String groupName;
	/** 1 for a single invitation, otherwise a batch. */
	int inviteType;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invite_friends_to_group);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_invite_friends_to_group);
		getNavigationBarHelper().showBackButton();
		// Missing extras leave groupId at -1 and inviteType at 0, which counts as a batch.
		groupId = getIntent().getIntExtra("extra_groupId", -1);
		groupName = getIntent().getStringExtra("extra_groupName");
		inviteType = getIntent().getIntExtra("extra_inviteType", 0);

		Cursor cursor = null;
		try {
			cursor = MyFriendsDatabase.queryFriendCursor(MyFriendsDatabase.getInstance(this).getDatabase(),
					MyFriendsDatabase.getFriendTableName(getCurrentUser().getUid()), -1);
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
		adapter = new FriendListAdapter(this, cursor, false);
		adapter.isChooseMode = true;
		// refreshInviteState needs the adapter, so it runs right after the adapter is made.
		refreshInviteState();
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserAdapterBean user = adapter.getUserBean(position);
				if (user == null || adapter.invitedUids.contains(user.mUid)) {
					return;
				}
				// remove returns false when the uid was not selected, so one tap adds it and the
				// next removes it.
				if (!adapter.selectedUids.remove(user.mUid)) {
					adapter.selectedUids.add(user.mUid);
				}
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.send_button).setOnClickListener(new InnerInviteMyFriendsToMyGroupActivity$2(this));
	}

	ListView getListView() {
		return listView;
	}

	void refreshInviteState() {
		// Clearing first makes the set match the store, dropping uids it no longer records.
		adapter.invitedUids.clear();
		adapter.invitedUids.addAll(TempInviteMyFriendsToMyGroupStore.listInvitedUids(getCurrentUser().uid, groupId));
		adapter.notifyDataSetChanged();
	}
}
