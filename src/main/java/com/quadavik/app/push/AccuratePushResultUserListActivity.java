/*
 * Pages through the users of one accurate push, 20 per request. The intent's
 * extra_intTypeUserSpecial picks both the title and which list is requested. loadUsers, from the
 * base class, adds the parsed rows and returns how many came back, which decides whether more
 * pages exist.
 */
package com.quadavik.app.push;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * The users an accurate push (extra_intPushId) reached (extra_intTypeUserSpecial -1) or who
 * clicked it (1).
 */
public class AccuratePushResultUserListActivity extends AbstractUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		// Only 1 selects the clicked list; any other value, including a missing extra, shows the
		// reached list.
		getNavigationBarHelper().titleText.setText(getIntent().getIntExtra("extra_intTypeUserSpecial", -1) == 1
				? R.string.text_accurate_push_clicked_users : R.string.text_accurate_push_reached_users);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// Users come from the reply's data array; a missing array gives none.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "data", JSONUtils.EMPTY_JSONARRAY), false);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// Mapped to the 0/1 flag the request takes, by the same rule as the title.
		int clicked = getIntent().getIntExtra("extra_intTypeUserSpecial", -1) == 1 ? 1 : 0;
		getAppService().loadOrderUserList(getIntent().getIntExtra("extra_intPushId", -1), clicked, getPage(refresh), 20,
				new CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
						int count = loadUsers(refresh, response.json);
						// A page of fewer than 20 users is the last.
						notifyLaunchDataCompleted(true, count < 20);
					}

					@Override
					public void onError(Exception e) {
						notifyLaunchDataFail(e);
					}
				});
	}
}
