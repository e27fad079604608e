/*
 * Pages through the current user's potential customers in a user list. Each page is requested by
 * page number, and the users under Result.list are added to the list. When fewer than 20 arrive,
 * the list is marked finished. Tapping a user row returns that user's uid, industry code and name
 * with RESULT_OK and closes the screen.
 */
package com.quadavik.app.product.spread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Potential customers of my industry; tapping one returns that user's uid (extra_uid), industry
 * code (extra_personIUCode) and name (extra_userName) to the caller.
 */
public class PotentialUserListChooseActivity extends AbstractUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_potential_users);
		getNavigationBarHelper().showBackButton();
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The trace engine's enter and exit calls wrap the whole handler. There is no
				// early return, so exit is reached on every path.
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				Object item = parent.getItemAtPosition(position);
				// Taps on rows that are not users do nothing, and the screen stays open.
				if (item instanceof UserAdapterBean) {
					UserAdapterBean user = (UserAdapterBean) item;
					setResult(RESULT_OK, new Intent().putExtra("extra_uid", user.mUid).putExtra("extra_personIUCode", user.mPersonIUCode)
							.putExtra("extra_userName", user.mUserName));
					finish();
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// A missing "list" key gives an empty array, so no users are added.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getPotentialUsers(getPage(refresh), new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				// A response without "Result" is read as an empty object. count is the number of
				// users loaded from this page.
				int count = loadUsers(refresh, JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT));
				// count < 20 is passed as the second flag. A page of 7 users sets it, and a full
				// page of 20 does not.
				notifyLaunchDataCompleted(true, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
