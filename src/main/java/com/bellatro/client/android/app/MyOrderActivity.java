/*
 * Shows the buyer's order tabs as an embedded activity inside order_container, then selects the
 * tab the intent asks for on that embedded activity.
 */
package com.bellatro.client.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.quadavik.R;

import main.com.bellatro.order_lib.activity.account.AbstractTabOrder_Activity;
import main.com.bellatro.order_lib.activity.account.TabOrderBuyer_Activity;

/**
 * The buyer's orders on a screen of their own. "extra_int_tabbar_index" (1-based) selects a status
 * tab.
 */
public class MyOrderActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_order);
		startActivityInContainer(new Intent(this, TabOrderBuyer_Activity.class), (ViewGroup) findViewById(R.id.order_container));
		int tab = getIntent().getIntExtra("extra_int_tabbar_index", 0);
		// Looked up by class name, because startActivityInContainer uses the component's class
		// name as the embedded activity's id.
		Activity orderTabs = getLocalActivityManager().getActivity(TabOrderBuyer_Activity.class.getName());
		// With the default of 0, or a negative value, the embedded activity keeps its own
		// selection.
		if (tab > 0 && orderTabs instanceof AbstractTabOrder_Activity) {
			((AbstractTabOrder_Activity) orderTabs).selectTab(tab, true);
		}
	}
}
