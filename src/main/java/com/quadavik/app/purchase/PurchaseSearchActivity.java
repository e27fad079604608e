/*
 * Reads a keyword and opens the matching results in PurchaseSearchResultListActivity; the search
 * itself happens there.
 */
package com.quadavik.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.quadavik.R;

/**
 * Asks for a purchase keyword and shows the matching purchases.
 */
public class PurchaseSearchActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_search);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_purchase_search);
		getNavigationBarHelper().showBackButton();
		final EditText keywordInput = (EditText) findViewById(R.id.keyword);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so a keyword of spaces counts as empty and only shows the hint toast;
				// the results screen is never opened with an empty keyword.
				String keyword = keywordInput.getText().toString().trim();
				if (StringUtils.isEmpty(keyword)) {
					getActivityHelper().showToast(R.string.text_purchase_search_hint);
					return;
				}
				// The keyword goes as extra_keyword, which the results screen reads before its
				// plaza setup.
				startActivity(new Intent(getMainActivity(), PurchaseSearchResultListActivity.class).putExtra("extra_keyword", keyword));
			}
		});
	}
}
