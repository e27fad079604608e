package main.com.bellatro.order_lib.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadavik.R;

import main.com.bellatro.client.android.app.AbstractViewPagerOrangeOrderParentStyleTabViewActivityGroup;

/**
 * 我的订单: the buyer's and the seller's order tabs. "extra_childTabbarIndex" (1-based) selects a
 * status tab of the buyer's orders.
 */
public class TabParentOrderList_Activity extends AbstractViewPagerOrangeOrderParentStyleTabViewActivityGroup {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_parent_order_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_order);
		initTabs();
		int childTab = getIntent().getIntExtra("extra_childTabbarIndex", 0);
		Activity buyerTabs = getLocalActivityManager().getActivity(TabOrderBuyer_Activity.class.getName());
		if (childTab > 0 && buyerTabs instanceof AbstractTabOrder_Activity) {
			((AbstractTabOrder_Activity) buyerTabs).selectTab(childTab, true);
		}
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		return new Intent(this, TabOrderBuyer_Activity.class);
	}

	@Override
	protected Intent createTab2Intent(boolean refresh) {
		return new Intent(this, TabOrderSeller_Activity.class);
	}

	/**
	 * The order lists' pay dialogs and password screens report to this screen, the top of the
	 * group; the result goes on to the buyer's or seller's tabs, which pass it to their list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getCurrentActivity() instanceof AbstractTabOrder_Activity) {
			((AbstractTabOrder_Activity) getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}
}
