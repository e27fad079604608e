package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.quadavik.event.ActivityTargetEvent;
import com.quadavik.event.ClassEvent;
import com.quadavik.event.ProfileEvent;
import com.quadavik.event.StringPairEvent;
import com.quadavik.event.TimelineItemEvent;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.app.AbstractListActivity;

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
		getAppService().listFriendIndustryNews(getPage(refresh), getTimelineType(), new TimelinePageCallback(this, adapter, refresh, 1));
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
