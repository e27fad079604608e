/*
 * Lists users recommended by industry. loadData sends the page with the current user's own
 * industry code and the up- and down-stream industries and identity types. parseUsers turns the
 * response's list array into user beans for the base list.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;
import com.bellatro.client.android.service.User;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业推荐的人脉：按我的上下游行业推荐的用户
 */
public class IndustryRecommendUserListActivity extends AbstractUserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_recommend_users);
		getNavigationBarHelper().showBackButton();
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		User user = getCurrentUser();
		getAppService().listIndustryRecommendations(getPage(refresh), user.personIUCode, user.upIndustry, user.upIdentityType,
				user.downIndustry, user.downIdentityType, new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		// A response without list falls back to an empty array, so the page adds no users rather
		// than failing.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
