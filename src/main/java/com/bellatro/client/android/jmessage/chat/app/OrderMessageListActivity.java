/*
 * Shows the user's order messages in one list. loadData fetches them all in one request and parses
 * each element of the answer's list into a BuySalesOrderMessageAdapterBean on the callback's
 * thread. It then posts to the main thread a step that replaces the adapter's items.
 */
package com.bellatro.client.android.jmessage.chat.app;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.BuySalesOrderMessageAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapter.SalesOrderMessageAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单消息
 */
public class OrderMessageListActivity extends AbstractListActivity {

	private SalesOrderMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_order_message);
		getNavigationBarHelper().showBackButton();

		adapter = new SalesOrderMessageAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().loadOrderMessage(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// A missing list falls back to an empty array, which gives an empty screen.
				JSONArray array = JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<BuySalesOrderMessageAdapterBean> messages = new ArrayList<BuySalesOrderMessageAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					messages.add(new BuySalesOrderMessageAdapterBean(array.getJSONObject(i)));
				}
				// Adapter changes are posted to mHandler so that they run on the main thread,
				// while parsing stays on the callback's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clearItems();
						adapter.addAllItems(messages);
						adapter.notifyDataSetChanged();
					}
				});
				// Nothing is paged here, so the second argument is always true;
				// ApplyUserListActivity passes its fewer-than-a-page test in this place. This call
				// doesn't wait for the posted adapter update.
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
