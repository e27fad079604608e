package com.quadavik.app.product.spread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quadavik.R;
import com.quadavik.UserListPageCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Potential customers of my industry; tapping one returns that user's uid (extra_uid) to the
 * caller.
 */
public class PotentialUserListChooseActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	/** The users behind the rows, in row order. */
	private final List<UserAdapterBean> users = new ArrayList<UserAdapterBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_potential_users);
		getNavigationBarHelper().showBackButton();
		adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				int index = position - getListView().getHeaderViewsCount();
				if (index >= 0 && index < users.size()) {
					setResult(RESULT_OK, new Intent().putExtra("extra_uid", users.get(index).mUid));
					finish();
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getPotentialUsers(getPage(refresh), new CallbackProxy() {
			@Override
			public void onFinish(Object response, LoadCallback.CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject((JSONObject) response, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<UserAdapterBean> page = UserAdapterBean.fromJsonArray(PotentialUserListChooseActivity.this,
						JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							users.clear();
						}
						users.addAll(page);
					}
				});
				UserListPageCallback.showUsers(PotentialUserListChooseActivity.this, adapter, refresh, page, 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
