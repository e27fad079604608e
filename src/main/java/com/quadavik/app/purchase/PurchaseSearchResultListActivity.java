/*
 * Reuses the plaza's list and paging with a fixed keyword and no search box.
 */
package com.quadavik.app.purchase;

import android.os.Bundle;
import android.view.View;

import com.quadavik.R;

/**
 * The purchases matching a keyword (extra_keyword), filtered like the plaza.
 */
public class PurchaseSearchResultListActivity extends PurchasePlazaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the plaza code it runs already sees the keyword.
		keyword = getIntent().getStringExtra("extra_keyword");
		super.onCreate(savedInstanceState);
		// Replaces the plaza title set by super.onCreate.
		getNavigationBarHelper().titleText.setText(keyword);
		findViewById(R.id.search_box).setVisibility(View.GONE);
	}
}
