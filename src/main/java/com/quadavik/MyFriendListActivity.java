package com.quadavik;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapter.FriendListAdapter;
import com.bellatro.client.android.app.AbstractListActivity;
import com.quadavik.db.MyFriendsDatabase;
import com.quadavik.event.DismissEvent;
import com.quadavik.event.TimedFlagEvent;

/**
 * My contacts from the local friends store, newest first, refilled whenever its sync ends (a
 * refresh syncs it first). The header row opens my colleagues; a row opens the profile, a long
 * press deletes the friend.
 */
public class MyFriendListActivity extends AbstractListActivity {

	public static final String TAG = "MyFriendListActivity";

	private FriendListAdapter adapter;
	/** A friend was deleted while a sync ran, so its result may still hold the friend. */
	private boolean syncAgain;
	/** The list reloads for a sync that just ended, which needs no sync of its own. */
	private boolean syncEnded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_friends);
		getNavigationBarHelper().showBackButton();
		View header = getLayoutInflater().inflate(R.layout.text_word, getListView(), false);
		((TextView) header.findViewById(R.id.text)).setText(R.string.text_my_colleagues);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyFriendListActivity.this, CompanyLocalContactsListActivity.class));
			}
		});
		getListView().addHeaderView(header);
		adapter = new FriendListAdapter(this, null, false);
		adapter.sendMessageClickListener = getJMessageChatActivityHelper().chatClickListener;
		adapter.cardExchangeClickListener = getActivityHelper().cardExchangeClickListener;
		setListAdapter(adapter);
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
		getListView().setOnItemLongClickListener(getActivityHelper().userLongClickListener);
		MyFriendsDatabase.getInstance(this).startSync();
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getPage(refresh);
		// A refresh (pull-to-refresh) syncs the store first; the sync's end reloads the list.
		if (refresh && !syncEnded) {
			MyFriendsDatabase.getInstance(this).startSync();
		}
		// Posted, so that the pull-to-refresh header this load starts finds it still loading.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				MyFriendsDatabase friends = MyFriendsDatabase.getInstance(MyFriendListActivity.this);
				// A running sync closes the store's database between its steps; its end reloads the list.
				if (!friends.isSyncing()) {
					Cursor cursor = null;
					try {
						cursor = MyFriendsDatabase.queryFriendCursor(friends.getDatabase(),
								MyFriendsDatabase.getFriendTableName(getCurrentUser().getUid()), -1);
						// Reads the rows now, while the database is open.
						cursor.getCount();
					} catch (Exception e) {
						// The table exists only once the first sync has created it.
						LogUtils.printStackTrace(e);
						cursor = null;
					}
					adapter.changeCursor(cursor);
					adapter.buildLetterIndex();
				}
				notifyLaunchDataCompleted(true, true);
			}
		});
	}

	/**
	 * The friends store finished a sync (told on the sync's thread): show what it holds now, or sync
	 * again for a deletion made meanwhile.
	 */
	public void onEvent(DismissEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (syncAgain) {
					syncAgain = false;
					MyFriendsDatabase.getInstance(MyFriendListActivity.this).startSync();
				}
				syncEnded = true;
				refresh();
				syncEnded = false;
			}
		});
	}

	/** A friend was deleted: sync the store, which drops the row (after the sync that runs, if one does). */
	public void onEvent(TimedFlagEvent event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				MyFriendsDatabase friends = MyFriendsDatabase.getInstance(MyFriendListActivity.this);
				syncAgain = friends.isSyncing();
				friends.startSync();
			}
		});
	}
}
