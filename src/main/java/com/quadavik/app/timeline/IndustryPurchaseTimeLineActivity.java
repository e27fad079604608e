package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Purchase news of my friends in an industry: the one picked in the head filter, else my own.
 */
public class IndustryPurchaseTimeLineActivity extends AbstractIndustryAndCityNavHeadFilterListActivity {

	TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_city_head_filter_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_industry_purchase_timeline);
		adapter = new TimelineAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		String personIUCode = industryCode != null ? industryCode.iuCode : getCurrentUser().personIUCode;
		getAppService().listFriendPurchaseNews(getPage(refresh), 0, personIUCode, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray list = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<TimelineAdapterBean> items = TimelineAdapterBean.parseTimelineListDefault(IndustryPurchaseTimeLineActivity.this, list, null, false);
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
