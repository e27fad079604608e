/*
 * Lists users matching a keyword, a city and an industry. onCreate shows the search head's keyword
 * box, filled from extra_keyword. Pressing the keyboard action stores the trimmed text and posts a
 * refresh, which reaches loadData. loadData asks searchUsers for a 20-user page with the current
 * keyword, the filter head's cityName and industryCode, sending an empty string for any value that
 * is unset. parseUsers reads the users from the answer's list array.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListAndUserListActivity;
import com.bellatro.client.android.app.UserPageCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users found by the keyword typed in the search head (preset by extra_keyword), with the city and
 * industry of the filter head (preset by extra_city and extra_industryUnionCode).
 */
public class AdvancedPeopleSearchUserListActivity extends AbstractIndustryAndCityNavHeadFilterListAndUserListActivity {

	/** The searched text, from the search head's input or extra_keyword. */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_city_head_filter_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_search_people);
		getNavigationBarHelper().showBackButton();
		keyword = getIntent().getStringExtra("extra_keyword");
		EditText keywordInput = (EditText) searchHeadView.findViewById(R.id.keyword);
		keywordInput.setVisibility(View.VISIBLE);
		keywordInput.setText(keyword);
		keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, including Enter, runs the search; returning true marks the
				// action as handled.
				keyword = v.getText().toString().trim();
				getActivityHelper().hideSoftInput(v);
				postRefresh();
				return true;
			}
		});
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// The page size 20 is given both to the request and to UserPageCallback; keep the two
		// equal when changing it.
		getAppService().searchUsers(0, keyword != null ? keyword : "", cityName != null ? cityName : "", 0,
				industryCode != null ? industryCode.iuCode : "", 0, getPage(refresh), 20, new UserPageCallback(this, refresh, 20));
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject response) throws JSONException {
		// A missing list is read as an empty array.
		return UserAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(response, "list", JSONUtils.EMPTY_JSONARRAY), false);
	}
}
