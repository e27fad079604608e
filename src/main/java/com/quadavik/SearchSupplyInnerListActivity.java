package com.quadavik;

import android.os.Bundle;

import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;

/**
 * Base of the search result lists: the keyword (extra_keyword), city (extra_city) and industry
 * (extra_industryUnionCode) searched for; subclasses make the list's adapter and load the pages.
 */
public abstract class SearchSupplyInnerListActivity extends AbstractListActivity {

	/** Whether the page being loaded replaces the list. */
	protected boolean newlyLoad;
	protected String selectedCity;
	protected String keyword;
	protected IndustryUniteCodeNew industryUniteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		keyword = getIntent().getStringExtra("extra_keyword");
		selectedCity = getIntent().getStringExtra("extra_city");
		industryUniteCode = ProductIndustryConstantNew.getIndustryUniteCode(getIntent().getStringExtra("extra_industryUnionCode"));
		initListAdapter();
		postNavControlsInvalidate();
	}

	abstract void initListAdapter();

	/** Shows the back button and the keyword as the title. */
	public void postNavControlsInvalidate() {
		getNavigationBarHelper().showBackButton();
		NavBarHelper.setTextWithDownArrow(getNavigationBarHelper().titleText, keyword);
	}
}
