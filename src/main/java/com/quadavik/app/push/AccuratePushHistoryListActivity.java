/*
 * Pages through the user's accurate-push orders, 20 at a time. loadData asks for the base class's
 * page, parses the data array into AccuratePushHistoryBean rows, posts the list change to
 * mHandler, and tells the base whether another page exists.
 */
package com.quadavik.app.push;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.AccuratePushHistoryBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import java.util.ArrayList;

/**
 * My accurate-push orders, newest first; a tap opens the pushed product or purchase.
 */
public class AccuratePushHistoryListActivity extends AbstractListActivity {

	private AccuratePushHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_accurate_push_history);
		getNavigationBarHelper().showBackButton();
		adapter = new AccuratePushHistoryAdapter(this, getListView());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AccuratePushHistoryListActivity$1(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getOrderList(getPage(refresh), 20, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
				final ArrayList<AccuratePushHistoryBean> orders = AccuratePushHistoryBean.parseList(getMainActivity(),
						JSONUtils.getJSONArray(response.json, "data", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A refresh replaces the rows; later pages append.
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(orders);
						adapter.notifyDataSetChanged();
					}
				});
				// Fewer than 20 orders marks the last page, matching the page size requested
				// above.
				notifyLaunchDataCompleted(true, orders.size() < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
