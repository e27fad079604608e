/*
 * Shows a paged list of timeline posts, and loadData asks listFriendIndustryNews for each page
 * with the newsType from getTimelineType. TimelinePageCallback puts each answered page into the
 * TimelineAdapter built in onCreate. The same newsType picks the title and the right-hand button,
 * either publishing a post or opening industry news. Events from the bus change the list: a
 * deleted item is dropped locally, while a class or activity target naming this screen, or a
 * published post, reloads it from the first page.
 */
package com.quadavik.app.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.PublishDailyDynamicActivity;
import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.quadavik.event.ActivityTargetEvent;
import com.quadavik.event.ClassEvent;
import com.quadavik.event.ProfileEvent;
import com.quadavik.event.StringPairEvent;
import com.quadavik.event.TimelineItemEvent;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.dialog.PublishSuccessDialog;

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
		// Only newsType 0 gets the industry title, and any other value gets the friend-trends
		// title.
		getNavigationBarHelper().titleText.setText(getTimelineType() == 0 ? R.string.text_industry_timeline : R.string.text_index_friend_trends);
		adapter = new TimelineAdapter(this, getListView());
		adapter.avatarClickListener = getActivityHelper().openUserInfoListener;
		setListAdapter(adapter);
		// Only newsType 1 gets the publish button, and any other value, 0 included, gets the
		// industry news button.
		if (getTimelineType() == 1) {
			getNavigationBarHelper().showRightText(getString(R.string.text_publish), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(FriendTimelineListActivity.this, PublishDailyDynamicActivity.class));
				}
			});
		} else {
			// The industry's news (行业资讯) beside its timeline.
			getNavigationBarHelper().showRightText(getString(R.string.text_industry_news), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(FriendTimelineListActivity.this, AbstractIndustryNewsTimeLineActivity.class)
							.putExtra("extra_person_iucode", getCurrentUser().personIUCode));
				}
			});
		}
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// The page size is 80, so a page of 80 items allows another load and a page of 35 ends
		// paging.
		getAppService().listFriendIndustryNews(getPage(refresh), getTimelineType(), new TimelinePageCallback(this, adapter, refresh, 80));
	}

	/** A deleted item leaves the list. */
	public void onEventMainThread(TimelineItemEvent event) {
		// The adapter is null until onCreate has run, and an event without an item is ignored.
		if (adapter != null && event.item != null) {
			adapter.removeItem(event.item);
			adapter.notifyDataSetChanged();
		}
	}

	/** An event naming this screen reloads it. */
	public void onEventMainThread(ClassEvent event) {
		// The match is on the exact runtime class, so an event naming a superclass or a subclass
		// does not reload this screen.
		if (getClass().equals(event.targetClass)) {
			refresh();
		}
	}

	public void onEventMainThread(ActivityTargetEvent event) {
		if (event.isTargetActivity(this)) {
			refresh();
		}
	}

	public void onEventMainThread(ActivityEvent event) {
	}

	/** A post published from this screen shows in the list, and the success dialog offers to pin or share it. */
	public void onEventMainThread(ProfileEvent event) {
		// The list is reloaded for every published post, but the pin-or-share dialog is offered
		// only on the friend timeline (newsType 1).
		refresh();
		if (getTimelineType() == 1) {
			new PublishSuccessDialog(this, event).show();
		}
	}

	public void onEventMainThread(StringPairEvent event) {
	}
}
