package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.quadavik.event.ActivityTargetEvent;
import com.quadavik.event.ClassEvent;
import com.quadavik.event.ProfileEvent;
import com.quadavik.event.StringPairEvent;
import com.quadavik.event.TimelineItemEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 好友动态: the timeline of the user's friends, page by page.
 */
public class FriendTimelineListActivity extends AbstractListActivity {

	TimelineAdapter adapter;

	/** The newsType sent with the list request. */
	protected int getTimelineType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(getTimelineType() == 0 ? R.string.text_industry_timeline : R.string.text_index_friend_trends);
		adapter = new TimelineAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().listFriendIndustryNews(getPage(refresh), getTimelineType(), new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray list = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<TimelineAdapterBean> items = TimelineAdapterBean.parseTimelineListDefault(FriendTimelineListActivity.this, list, null, false);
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

	/** A deleted item leaves the list. */
	public void onEventMainThread(TimelineItemEvent event) {
		if (adapter != null && event.item != null) {
			adapter.removeItem(event.item);
			adapter.notifyDataSetChanged();
		}
	}

	/** An event naming this screen reloads it. */
	public void onEventMainThread(ClassEvent event) {
		if (getClass().equals(event.targetClass)) {
			refresh();
		}
	}

	public void onEventMainThread(ActivityTargetEvent event) {
		if (event.isTargetActivity(this)) {
			refresh();
		}
	}

	/** The list shows nothing these events change; subclasses may react. */
	public void onEventMainThread(ActivityEvent event) {
	}

	public void onEventMainThread(ProfileEvent event) {
	}

	public void onEventMainThread(StringPairEvent event) {
	}
}
