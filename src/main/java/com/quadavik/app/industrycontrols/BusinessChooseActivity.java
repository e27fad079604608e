/*
 * Lets the user tick business tags from ALL_INDUSTRIES, starting from the caller's
 * extra_industry_list. Each check change rewrites the RESULT_OK result with the whole current
 * list. The back button has its own listener.
 */
package com.quadavik.app.industrycontrols;

import android.content.Intent;
import android.os.Bundle;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.view.TagView;
import com.quadavik.R;

import java.util.ArrayList;

/**
 * Business tags to choose from; the chosen codes (extra_industry_list) go back as the result.
 */
public class BusinessChooseActivity extends AbstractBaseActivity {

	private ArrayList<String> selectedCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_business_choose);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_business_choose);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().leftButton.setOnClickListener(new BusinessChooseActivity$1(this));
		selectedCodes = getIntent().getStringArrayListExtra("extra_industry_list");
		// The caller may send no list; an empty one keeps the remove and add calls below working.
		if (selectedCodes == null) {
			selectedCodes = new ArrayList<String>();
		}
		((TagView) findViewById(R.id.business_tagview)).addBusinessData(ProductIndustryConstantNew.ALL_INDUSTRIES,
				selectedCodes, new TagView.CheckChangeListener() {
					@Override
					public void onCheckChanged(String data, boolean isCheck) {
						// Removing first keeps each code at most once: re-checking "A" in [A, B]
						// gives [B, A].
						selectedCodes.remove(data);
						if (isCheck) {
							selectedCodes.add(data);
						}
						// The result is reset on every change, so leaving at any point returns the
						// latest list; with no change nothing is set here.
						setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_industry_list", selectedCodes));
					}
				});
	}
}
