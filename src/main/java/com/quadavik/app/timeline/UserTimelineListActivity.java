/*
 * Lists one user's timeline page by page. The uid comes from the Intent, and each page is loaded
 * through TimelinePageCallback with a page size of 20.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.R;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.app.AbstractListActivity;

/**
 * The timeline of one user (extra_uid), page by page.
 */
public class UserTimelineListActivity extends AbstractListActivity {

	long uid;
	TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The uid defaults to -1 when the extra is missing and is then sent to the server
		// unchanged.
		uid = getIntent().getLongExtra("extra_uid", -1);
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_trend);
		adapter = new TimelineAdapter(this, getListView());
		adapter.avatarClickListener = getActivityHelper().openUserInfoListener;
		setListAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// The page size is 20, so a page with fewer than 20 items is treated as the last.
		getAppService().getUserDynamicCast(uid, getPage(refresh), new TimelinePageCallback(this, adapter, refresh, 20));
	}
}
