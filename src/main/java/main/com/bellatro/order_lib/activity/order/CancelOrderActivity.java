package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractListActivity;

import java.util.Arrays;

import main.com.bellatro.order_lib.action.CancelOrder;
import main.com.bellatro.order_lib.adapter.CancelReasonAdapter;
import main.com.bellatro.order_lib.view.contract.CancelOrderContract.CancelOrderView;

/**
 * Opened after an order is cancelled ("order_key"): the buyer picks why and sends it; the screen
 * closes once the reason is taken.
 */
public class CancelOrderActivity extends AbstractListActivity implements CancelOrderView, View.OnClickListener {

	private String orderKey;
	private CancelOrder action;
	private CancelReasonAdapter adapter;
	private boolean reasonsShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancel_order);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_cancel_reason_title);

		orderKey = getIntent().getStringExtra("order_key");
		action = new CancelOrder(this, this);
		action.bindClickListeners(findViewById(R.id.order_btn_cancel_submit));
		adapter = new CancelReasonAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	protected boolean isNeedRefreshHeaderView() {
		return false;
	}

	/**
	 * The reasons are the app's own list, shown once.
	 */
	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		if (!reasonsShown) {
			reasonsShown = true;
			adapter.addItems(Arrays.asList(getResources().getStringArray(R.array.order_cancel_reasons)));
		}
		notifyLaunchDataCompleted(true, true);
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedPosition < adapter.getItems2().size()) {
			action.submitCancelReason(orderKey, adapter.getItems2().get(adapter.selectedPosition));
		}
	}
}
