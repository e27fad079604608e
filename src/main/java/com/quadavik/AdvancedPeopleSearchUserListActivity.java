package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListAndUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users found by keyword (extra_keyword), with the city and industry of the filter head
 * (preset by extra_city and extra_industryUnionCode).
 */
public class AdvancedPeopleSearchUserListActivity extends AbstractIndustryAndCityNavHeadFilterListAndUserListActivity {

	/** The searched text, from extra_keyword. */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_city_head_filter_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_search_people);
		getNavigationBarHelper().showBackButton();
		keyword = getIntent().getStringExtra("extra_keyword");
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().searchUsers(0, keyword != null ? keyword : "", cityName != null ? cityName : "", 0,
				industryCode != null ? industryCode.iuCode : "", 0, getPage(refresh), 20, new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject response) throws JSONException {
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(response, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
