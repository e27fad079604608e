package com.quadavik;

import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one page of a user list: the users of Result.list become rows "name  company job" of
 * the list's adapter (a refresh replaces the rows), and a page shorter than pageSize is the last.
 */
public class UserListPageCallback extends CallbackProxy {

	private final AbstractListActivity activity;
	private final ArrayAdapter<String> adapter;
	private final boolean refresh;
	private final int pageSize;

	public UserListPageCallback(AbstractListActivity activity, ArrayAdapter<String> adapter, boolean refresh, int pageSize) {
		this.activity = activity;
		this.adapter = adapter;
		this.refresh = refresh;
		this.pageSize = pageSize;
	}

	@Override
	public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
		JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", JSONUtils.EMPTY_JSONOBJECT);
		JSONArray array = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
		showUsers(activity, adapter, refresh, UserAdapterBean.fromJsonArray(activity, array, false), pageSize);
	}

	@Override
	public void onError(Exception e) {
		activity.notifyLaunchDataFail(e);
	}

	/**
	 * Puts the users in the adapter on the UI thread and tells the list the load is done.
	 */
	public static void showUsers(final AbstractListActivity activity, final ArrayAdapter<String> adapter,
			final boolean refresh, List<UserAdapterBean> users, int pageSize) {
		final List<String> rows = new ArrayList<String>();
		for (UserAdapterBean user : users) {
			rows.add(user.mUserName + "  " + user.mCompany + " " + user.mJob);
		}
		activity.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (refresh) {
					adapter.clear();
				}
				for (String row : rows) {
					adapter.add(row);
				}
				adapter.notifyDataSetChanged();
			}
		});
		activity.notifyLaunchDataCompleted(true, users.size() < pageSize);
	}
}
