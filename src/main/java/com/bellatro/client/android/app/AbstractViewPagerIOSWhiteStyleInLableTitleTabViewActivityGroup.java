package com.bellatro.client.android.app;

import android.os.Bundle;
import android.view.View;

/**
 * A tab group whose white segmented tabs stand in the navigation bar in place of the title label.
 */
public class AbstractViewPagerIOSWhiteStyleInLableTitleTabViewActivityGroup extends AbstractViewPagerTabViewActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tabs take the title's place.
		if (tabViewLayout != null && getNavigationBarHelper().titleText != null) {
			getNavigationBarHelper().titleText.setVisibility(View.GONE);
		}
	}
}
