package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The timeline of one user (extra_uid), page by page.
 */
public class UserTimelineListActivity extends AbstractListActivity {

	long uid;
	TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		uid = getIntent().getLongExtra("extra_uid", -1);
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_trend);
		adapter = new TimelineAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getUserDynamicCast(uid, getPage(refresh), new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray list = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<TimelineAdapterBean> items = TimelineAdapterBean.parseTimelineListDefault(UserTimelineListActivity.this, list, null, false);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(items);
						adapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(true, items.isEmpty());
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
