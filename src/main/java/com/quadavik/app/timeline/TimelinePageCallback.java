/*
 * One instance serves one page request. It unwraps the page, parses it into TimelineAdapterBeans,
 * and posts the adapter update to the activity's handler. It then reports to the activity whether
 * more pages may follow.
 */
package com.quadavik.app.timeline;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Puts one answered page of timeline items into a list screen's adapter. A page with fewer than
 * fullPageSize items is the last one.
 */
public class TimelinePageCallback extends CallbackProxy<JSONObject> {

	final AbstractListActivity activity;
	final TimelineAdapter adapter;
	final boolean refresh;
	final int fullPageSize;

	public TimelinePageCallback(AbstractListActivity activity, TimelineAdapter adapter, boolean refresh, int fullPageSize) {
		this.activity = activity;
		this.adapter = adapter;
		this.refresh = refresh;
		this.fullPageSize = fullPageSize;
	}

	@Override
	public void onFinish(JSONObject data, CacheOptions options) throws Exception {
		// The items sit under "Result" then "list", and a missing level gives an empty page, not
		// an exception.
		JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
		JSONArray list = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
		final List<TimelineAdapterBean> items = TimelineAdapterBean.parseTimelineListDefault(activity, list, null, false);
		activity.mHandler.post(new Runnable() {

			@Override
			public void run() {
				// A refresh replaces the adapter's contents, while a later page is appended to
				// them.
				if (refresh) {
					adapter.clearItems();
				}
				adapter.addAllItems(items);
				adapter.notifyDataSetChanged();
			}
		});
		// The page is the last one when it is short. With a fullPageSize of 20, 20 items allow
		// another load and 19 items stop paging.
		activity.notifyLaunchDataCompleted(true, items.size() < fullPageSize);
	}

	@Override
	public void onError(Exception e) {
		activity.notifyLaunchDataFail(e);
	}
}
