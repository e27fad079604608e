/*
 * Builds a menu page of buttons, one for each discovery screen, under the navigation title.
 * onCreate fills the content layout through addEntry, which makes a button, gives it its own
 * TouchStateListener tied to this activity, and starts the target activity when it is clicked. The
 * content layout also gets its own TouchStateListener, so touches on the page outside the buttons
 * are seen as well.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.app.group.HotGroupsListActivity;

/**
 * 发现：进入行业推荐人脉、参加过的活动、附近和行业人脉、人脉搜索、群组、供求信息和最新展会，并记录用户是否正在触摸页面
 */
public class DiscoveryHomeActivity extends AbstractBaseActivity {

	boolean isTouching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_page);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_discovery);

		LinearLayout content = (LinearLayout) findViewById(R.id.content_layout);
		content.setOnTouchListener(new TouchStateListener(this));
		// Buttons appear top to bottom in the order of these calls, so moving a call moves its
		// entry on the page.
		addEntry(content, R.string.text_industry_recommend_users, IndustryRecommendUserListActivity.class);
		addEntry(content, R.string.text_join_cast_list, JoinCastListActivity.class);
		addEntry(content, R.string.discovery_city_users, CityUserListActivity.class);
		addEntry(content, R.string.discovery_industry_users, IndustryUserListActivity.class);
		addEntry(content, R.string.discovery_people_search, AdvancedPeopleSearchUserListActivity.class);
		addEntry(content, R.string.discovery_groups, HotGroupsListActivity.class);
		addEntry(content, R.string.discovery_sdr_plaza, SDRPlazaActivity.class);
		addEntry(content, R.string.discovery_recent_meetings, RecentMeetingListActivity.class);
	}

	/**
	 * target is final so that the click listener can use it. Each call appends exactly one button
	 * at the end of content.
	 */
	private void addEntry(LinearLayout content, int titleId, final Class<?> target) {
		Button entry = new Button(this);
		entry.setText(titleId);
		entry.setOnTouchListener(new TouchStateListener(this));
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getMainActivity(), target));
			}
		});
		content.addView(entry);
	}
}
