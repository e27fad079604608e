/*
 * Lists the user's pin orders in a single request to listStickNewsOrders. The response is parsed
 * on the callback's thread, and the adapter is then cleared and refilled through mHandler on the
 * screen's thread, so each load replaces the whole list.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.MyTimelineTopRecordAdapter;
import com.bellatro.client.android.adapterbean.MyTimelineTopRecordAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态置顶记录
 */
public class MyTimelineTopRecordListActivity extends AbstractListActivity {

	private MyTimelineTopRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_timeline_top_record);
		getNavigationBarHelper().showBackButton();

		adapter = new MyTimelineTopRecordAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listStickNewsOrders(new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				// A response with no "list" gives an empty array, which yields an empty list
				// rather than an error.
				JSONArray array = JSONUtils.getJSONArray(response.data, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<MyTimelineTopRecordAdapterBean> records = new ArrayList<MyTimelineTopRecordAdapterBean>();
				for (int i = 0; i < array.length(); i++) {
					records.add(new MyTimelineTopRecordAdapterBean(MyTimelineTopRecordListActivity.this, array.getJSONObject(i)));
				}
				// The adapter is changed only inside this posted Runnable, and the records list is
				// final so it can be captured here.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clearItems();
						adapter.addAllItems(records);
						adapter.notifyDataSetChanged();
					}
				});
				// The second argument is the last-page flag, so it is always true here and no
				// further page is ever requested.
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
