/*
 * An abstract five-tab container for order lists. Each tab intent launches one order-list activity
 * class and carries the subclass role under "status_key". buildIntent also posts tab5Updater to
 * label the fifth tab, and it registers each tab intent only once. onActivityResult passes results
 * on to the current child list, so that child's pay handlers see them. onCreate sets the content
 * view before calling super, then finds the tab views, initialises the tabs and binds the header
 * views that onResume later shows or hides depending on the build type.
 */
package main.com.bellatro.order_lib.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.service.BellatroApiService;

import main.com.bellatro.client.android.app.AbstractViewPagerOrangeOrderStyleTabViewActivityGroup;
import main.com.bellatro.order_lib.activity.order.OrderListAll_Activity;
import main.com.bellatro.order_lib.activity.order.OrderListFinished_Activity;
import main.com.bellatro.order_lib.activity.order.OrderListWaitGet_Activity;
import main.com.bellatro.order_lib.activity.order.OrderListWaitPay_Activity;
import main.com.bellatro.order_lib.activity.order.OrderListWaitPush_Activity;

/**
 * 用户中心-订单
 * 
 */
public abstract class AbstractTabOrder_Activity extends AbstractViewPagerOrangeOrderStyleTabViewActivityGroup {

	protected TextView waitPayPointer;
	protected TextView waitSendPointer;
	protected TextView waitReceivePointer;
	protected TextView waitReturnPointer;
	protected View topView;
	private TextView tab5Text;
	/**
	 * Index of the most recently selected tab, written by selectTab after the base class handles
	 * the switch.
	 */
	private int currentTab;

	public abstract int getRole();

	private Intent buildIntent(Class<?> clazz, boolean refresh) {
		Intent intent = new Intent(this, clazz);
		// Although the extra is named status_key, it holds getRole() and not an order status.
		intent.putExtra("status_key", getRole());
		// The label update is posted each time a tab intent is built, so it runs later through
		// mHandler instead of inside this call.
		mHandler.post(tab5Updater);
		// This check keeps the same tab intent from being registered more than once.
		if (!containsTabIntent(intent)) {
			addTabIntent(intent);
		}
		return intent;
	}

	@Override
	protected Intent createTab1Intent(boolean refresh) {
		return buildIntent(OrderListAll_Activity.class, refresh);
	}

	@Override
	protected Intent createTab2Intent(boolean refresh) {
		return buildIntent(OrderListWaitPay_Activity.class, refresh);
	}

	@Override
	protected Intent createTab3Intent(boolean refresh) {
		return buildIntent(OrderListWaitPush_Activity.class, refresh);
	}

	@Override
	protected Intent createTab4Intent(boolean refresh) {
		return buildIntent(OrderListWaitGet_Activity.class, refresh);
	}

	@Override
	protected Intent createTab5Intent(boolean refresh) {
		return buildIntent(OrderListFinished_Activity.class, refresh);
	}

	@Override
	protected int getTabCount() {
		return 5;
	}

	@Override
	public void selectTab(int index, boolean isFirst) {
		super.selectTab(index, isFirst);
		currentTab = index;
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are forwarded only when the visible child is an order list, so its pay dialog
		// and adapter can handle them.
		if (getCurrentActivity() instanceof AbstractOrderList_Activity) {

			((AbstractOrderList_Activity) getCurrentActivity()).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, the same order the list screen uses.
		setContentView(R.layout.tab_order_act);
		super.onCreate(savedInstanceState);
		// The tab fields are found before initTabs runs, and bindViews runs last.
		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);
		tab3 = findViewById(R.id.tab3);
		tab4 = findViewById(R.id.tab4);
		tab5 = findViewById(R.id.tab5);
		tab5Text = (TextView) findViewById(R.id.tab5_text);
		initTabs();
		bindViews();
	}

	@Override
	public Activity getMainActivity() {
		// Climbs at most three parent levels and returns the highest one reached. With no parent
		// it returns this activity, and with two levels it returns the grandparent.
		Activity activity = this;
		if (this.getParent() != null) {
			activity = getParent();
		}
		if (activity.getParent() != null) {
			activity = activity.getParent();
		}
		if (activity.getParent() != null) {
			activity = activity.getParent();
		}
		return activity;
	}

	@Override
	protected int getActivityFinishAnimationAction() {
		// Product builds use finish animation action 2; other builds keep the base class action.
		return BellatroApiService.isProductBuild() ? 2
				: super.getActivityFinishAnimationAction();
	}

	private Runnable tab5Updater = new Runnable() {
		@Override
		public void run() {

			// Product builds always show "退款/退货". Other builds show "退款" for role 1 and "已完成" for
			// any other role.
			if (BellatroApiService.isProductBuild()) {
				tab5Text.setText("退款/退货");
			} else {
				tab5Text.setText(getRole() == 1 ? "退款" : "已完成");
			}
		}
	};

	public void bindViews() {
		topView = findViewById(R.id.rmt_top_view);
		waitPayPointer = (TextView) findViewById(R.id.text_wait_pay_red_pointer);
		waitSendPointer = (TextView) findViewById(R.id.text_wait_send_cargo_pointer);
		waitReceivePointer = (TextView) findViewById(R.id.text_wait_receive_cargo_pointer);
		waitReturnPointer = (TextView) findViewById(R.id.text_wait_return_cargo_pointer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Product builds show the navigation bar, the top view and all four pointers, while other
		// builds hide all of them. These views must already be bound by bindViews in onCreate.
		if (BellatroApiService.isProductBuild()) {
			getNavigationBarHelper().navBar.setVisibility(View.VISIBLE);
			topView.setVisibility(View.VISIBLE);
			waitPayPointer.setVisibility(View.VISIBLE);
			waitSendPointer.setVisibility(View.VISIBLE);
			waitReceivePointer.setVisibility(View.VISIBLE);
			waitReturnPointer.setVisibility(View.VISIBLE);
		} else {
			getNavigationBarHelper().navBar.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
			waitPayPointer.setVisibility(View.GONE);
			waitSendPointer.setVisibility(View.GONE);
			waitReceivePointer.setVisibility(View.GONE);
			waitReturnPointer.setVisibility(View.GONE);
		}
	}
}
