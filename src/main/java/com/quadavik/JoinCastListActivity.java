/*
 * Lists the users who joined latest, page by page. loadData asks fetchJoinedCasts for the page
 * that the refresh flag picks. parseUsers turns the response's list array into user beans for the
 * base list.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新加入：the users who joined last, newest first.
 */
public class JoinCastListActivity extends AbstractUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_join_cast_list);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().fetchJoinedCasts(getPage(refresh), new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// An absent list gives the empty array, so that page adds no users; false is the same flag
		// the industry lists pass.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
