package com.quadavik;

import android.content.Intent;
import android.os.Bundle;

import main.com.bellatro.order_lib.activity.account.TabOrderBuyer_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderSeller_Activity;

/**
 * Screen of main tabs 1 to 4 (each through its own subclass, as the group keys embedded screens
 * by class name): a navigation bar over a pager of sub-tabs, the buyer's and the seller's order
 * tabs.
 */
public class TabViewShoppingActivity extends AbstractViewPagerShoppingTabViewActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_view_shopping);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_shopping);
		initTabs();
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		return new Intent(this, TabOrderBuyer_Activity.class);
	}

	@Override
	protected Intent createTab2Intent(boolean refresh) {
		return new Intent(this, TabOrderSeller_Activity.class);
	}
}
