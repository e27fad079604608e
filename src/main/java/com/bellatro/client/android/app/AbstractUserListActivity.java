/*
 * Base for contact-list screens built on UserListAdapter3. loadUsers has the subclass's parseUsers
 * read a JSON result, holds the users in a private list, and posts a runnable to the UI thread.
 * The runnable replaces the adapter rows on refresh or appends them otherwise, trimming old rows
 * once the list grows large, except in AccuratePushServiceActivity. onCreate builds the adapter,
 * wires the helper listeners, calls initAdapterExtras and attaches the adapter. onEventMainThread
 * redraws the visible rows when a PositionEvent arrives.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;

import com.quadavik.R;
import com.quadavik.app.push.AccuratePushServiceActivity;
import com.quadavik.event.PositionEvent;
import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脉列表的实现类的基类
 * 
 */
public abstract class AbstractUserListActivity extends AbstractListActivity {

	public UserListAdapter3 userAdapter;
	private final List<UserAdapterBean> users = new ArrayList<UserAdapterBean>();
	/**
	 * Public list of selected user ids; this class neither reads nor writes it.
	 */
	public final ArrayList<Long> selectedUserIds = new ArrayList<Long>();
	private boolean refresh;
	private final Runnable updateUiRunnable = new Runnable() {

		@Override
		public void run() {
			if (refresh) {
				userAdapter.clearItems();
				userAdapter.addAllItems(users);
				userAdapter.notifyDataSetChanged();
			} else {
				int removedCount = 0;
				// AccuratePushServiceActivity is never trimmed, so all its rows are kept and the
				// list does not scroll after appending.
				if (AbstractUserListActivity.this instanceof AccuratePushServiceActivity) {
					removedCount = -1;
				} else {
					// Above 800 rows, the oldest 400 are dropped. The count left equals the index
					// of the first appended row. Example: 900 rows, 400 removed, 500 left, so the
					// selection moves to 500.
					if (userAdapter.getCount() > 800) {
						for (int i = 0; i < 400; i++) {
							userAdapter.removeItemAt(0);
						}
						removedCount = userAdapter.getCount();
					} else {
						removedCount = -1;
					}
				}
				userAdapter.addAllItems(users);
				userAdapter.notifyDataSetChanged();
				if (removedCount != -1) {
					getListView().setSelection(removedCount);
				}
			}

			users.clear();
		}
	};

	/**
	 * A null or empty parse result counts as zero users but still posts the runnable, so a refresh
	 * empties the list. The size is read before posting because on the UI thread the runnable runs
	 * at once and clears the list.
	 */
	protected int loadUsers(boolean refresh, JSONObject jsonResult)
			throws JSONException {
		this.refresh = refresh;
		users.clear();
		Collection<? extends UserAdapterBean> userList = parseUsers(jsonResult);
		if (userList != null && !userList.isEmpty()) {
			users.addAll(userList);
		}

		int usersCount = users.size();
		runOnUiThread(updateUiRunnable);
		return usersCount;
	}

	public abstract Collection<? extends UserAdapterBean> parseUsers(
			JSONObject jsonResult) throws JSONException;

	protected void initAdapterExtras() {
	}

	/**
	 * An override must still assign userAdapter, because onCreate sets its listener fields right
	 * after.
	 */
	protected UserListAdapter3 createAdapter() {
		return userAdapter = new UserListAdapter3(this, getListView());
	}

	/**
	 * 无数据时的文本提示，子类可重写此方法
	 */
	@Override
	protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
		return getString(R.string.text_user_list_empty);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createAdapter();
		userAdapter.cardExchangeClickListener = getActivityHelper().userClickListener;
		userAdapter.sendMessageClickListener = getJMessageChatActivityHelper().chatClickListener;
		userAdapter.membersCheckClickListener = getActivityHelper().inviteClickListener;
		userAdapter.businessCardClickListener = getActivityHelper().cardClickListener;
		
		// 初始化userAdapter的其他配置
		initAdapterExtras();

		setListAdapter(userAdapter);
		getListView().setOnItemClickListener(
				getActivityHelper().itemClickListener);
	}

	/**
	 * Redraws the visible rows from their current data without changing the adapter contents. A
	 * null event is ignored.
	 */
	public void onEventMainThread(PositionEvent event) {
		// 重绘可见的列表项
		if (event != null) {
			getListView().invalidateViews();
		}
	}
}
