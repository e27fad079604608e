package com.quadavik;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.User;

/**
 * 行业推荐的人脉：按我的上下游行业推荐的用户
 */
public class IndustryRecommendUserListActivity extends AbstractListActivity {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_industry_recommend_users);
		getNavigationBarHelper().showBackButton();

		adapter = new ArrayAdapter<String>(this, R.layout.ui_list_item);
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		User user = getCurrentUser();
		getAppService().listIndustryRecommendations(getPage(refresh), user.personIUCode, user.upIndustry, user.upIdentityType,
				user.downIndustry, user.downIdentityType, new UserListPageCallback(this, adapter, refresh, 20));
	}
}
