package com.bellatro.client.android.app;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * Reply of one page of a user list: its Result goes to the list's parseUsers and adapter, and a
 * page shorter than pageSize is the last.
 */
public class UserPageCallback extends CallbackProxy<JSONObject> {

	private final AbstractListActivity activity;
	private final boolean refresh;
	private final int pageSize;

	public UserPageCallback(AbstractListActivity activity, boolean refresh, int pageSize) {
		this.activity = activity;
		this.refresh = refresh;
		this.pageSize = pageSize;
	}

	@Override
	public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
		JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
		int count = activity instanceof AbstractUserListActivity ? ((AbstractUserListActivity) activity).loadUsers(refresh, result)
				: ((AbstractIndustryAndCityNavHeadFilterListAndUserListActivity) activity).applyUserData(refresh, result);
		activity.notifyLaunchDataCompleted(true, count < pageSize);
	}

	@Override
	public void onError(Exception e) {
		activity.notifyLaunchDataFail(e);
	}
}
