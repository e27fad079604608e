package com.quadavik.app.push;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.UserListPageCallback;

/**
 * The users an accurate push (extra_intPushId) reached (extra_intTypeUserSpecial -1) or who
 * clicked it (1).
 */
public class AccuratePushResultUserListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(getIntent().getIntExtra("extra_intTypeUserSpecial", -1) == 1
				? R.string.text_accurate_push_clicked_users : R.string.text_accurate_push_reached_users);
		getNavigationBarHelper().showBackButton();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		int clicked = getIntent().getIntExtra("extra_intTypeUserSpecial", -1) == 1 ? 1 : 0;
		getAppService().loadOrderUserList(getIntent().getIntExtra("extra_intPushId", -1), clicked, getPage(refresh), 20,
				new CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
						UserListPageCallback.showUsers(AccuratePushResultUserListActivity.this, adapter, refresh,
								UserAdapterBean.fromJsonArray(getMainActivity(), JSONUtils.getJSONArray(response.json, "data",
										JSONUtils.EMPTY_JSONARRAY), false), 20);
					}

					@Override
					public void onError(Exception e) {
						notifyLaunchDataFail(e);
					}
				});
	}
}
