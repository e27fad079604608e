/*
 * Lists supply, demand and recruit notes, filtered by industry and city. The industry starts as
 * the current user's own industry and is set before the base class is created. A tapped header
 * opens PublishSDRInfoActivity, and returning from it reloads the list. loadData turns the filters
 * into searchSupplyDemand arguments.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.client.android.adapter.UserListAdapter2;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavFilterListActivity;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.quadavik.app.timeline.TimelinePageCallback;

/**
 * Supply, demand and recruit notes of users in an industry (the nav title, my own at first) and a
 * city (the nav right text). The header publishes my own.
 */
public class SDRPlazaActivity extends AbstractIndustryAndCityNavFilterListActivity {

	private UserListAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		// Set before super.onCreate, so the base class already sees the user's industry when it
		// builds the navigation filter.
		industryCode = UserIndustryConstant.getIndustryUniteCode(getCurrentUser().personIUCode);
		super.onCreate(savedInstanceState);
		TextView publish = new TextView(this);
		publish.setPadding(30, 30, 30, 30);
		publish.setText(R.string.text_publish_sdr_info);
		publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SDRPlazaActivity.this, PublishSDRInfoActivity.class));
			}
		});
		getListView().addHeaderView(publish);
		adapter = new UserListAdapter2(this, getListView(), 0);
		setListAdapter(adapter);
	}

	/**
	 * Returning from another screen, such as the publish screen, reloads the list so a new note
	 * appears.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		refresh();
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// The "all cities" label maps to null, so the request applies no city filter.
		String city = getString(R.string.text_all_city).equals(cityName) ? null : cityName;
		// No industry means a null code; 20 is the page size TimelinePageCallback uses.
		getAppService().searchSupplyDemand(getPage(refresh), null, null, null, city, industryCode == null ? null : industryCode.iuCode,
				new TimelinePageCallback(this, adapter, refresh, 20));
	}
}
