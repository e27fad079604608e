package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListAndUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;
import com.bellatro.client.android.service.User;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users of an industry in the city picked in the filter head: the industry picked there, my up- or
 * down-stream industry (with its identity) when that interest is picked, else my own.
 */
public class IndustryUserListActivity extends AbstractIndustryAndCityNavHeadFilterListAndUserListActivity {

	/**
	 * Interest direction picked in the industry filter: 1 up-stream, 2 down-stream, else none.
	 */
	public int interestIndustryType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_city_head_filter_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_users);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		User user = getCurrentUser();
		boolean up = industryCode == null && interestIndustryType == 1;
		boolean down = industryCode == null && interestIndustryType == 2;
		String personIUCode = industryCode != null ? industryCode.iuCode : up ? user.upIndustry : down ? user.downIndustry : user.personIUCode;
		int page = getPage(refresh);
		getAppService().queryIndustryBasedUsers(personIUCode, cityName != null ? cityName : "", up ? user.upIdentityType : down ? user.downIdentityType : "",
				page, (page - 1) * 20, null, new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject response) throws JSONException {
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(response, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
