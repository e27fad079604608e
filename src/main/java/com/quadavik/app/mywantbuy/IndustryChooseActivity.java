/*
 * Sets the title, shows the back button, gives the left button the IndustryChooseActivity$1
 * listener and adds the picker fragment to fragment_container.
 */
package com.quadavik.app.mywantbuy;

import android.os.Bundle;

import com.quadavik.R;

/**
 * Picks one industry (IndustryPickerFragment) and returns its code as result_iu_code.
 */
public class IndustryChooseActivity extends AbstractBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_choose);
		super.onCreate(savedInstanceState);
		getTitleBarHelper().titleText.setText(R.string.text_industry_choose);
		getTitleBarHelper().showBackButton();
		getTitleBarHelper().leftButton.setOnClickListener(new IndustryChooseActivity$1(this));
		// After recreation the fragment manager restores the earlier fragment, so adding again
		// would stack a second picker.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new IndustryPickerFragment()).commit();
		}
	}
}
