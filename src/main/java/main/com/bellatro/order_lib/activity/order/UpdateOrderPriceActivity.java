/*
 * Shows an order's items and amount and sends a new price through OrderEditAction.updatePrice. The
 * order is loaded with updateOrderStatus, as on the detail screen. onStatusUpdated parses it with
 * Gson and refills the list and the amount. The outcome of the price change arrives in
 * onOrderUpdated, which posts RefreshTab for tab_num on success.
 */
package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.google.gson.Gson;
import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import main.com.bellatro.order_lib.action.OrderEditAction;
import main.com.bellatro.order_lib.adapter.OrderDetailAdapter;
import main.com.bellatro.order_lib.adapter.bean.OrderDetailEntity;
import main.com.bellatro.order_lib.adapter.bean.RefreshTab;
import main.com.bellatro.order_lib.view.contract.UpdatePriceContract.UpdatePriceView;

/**
 * 改价: the seller sets a new amount to pay for an unpaid order. Extras: "order_key", "buyer" and
 * "tab_num" (the list tab told to reload). The screen closes once the price is changed.
 */
public class UpdateOrderPriceActivity extends AbstractListActivity implements UpdatePriceView, View.OnClickListener {

	private String orderKey;
	private boolean buyer;
	private int tabNum;
	private OrderEditAction action;
	private OrderDetailAdapter adapter;
	private TextView moneyText;
	private EditText priceEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_order_price);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_btn_update_money);

		orderKey = getIntent().getStringExtra("order_key");
		// Unlike the detail screen, a missing "buyer" extra means seller here, so the load asks
		// with role 1.
		buyer = getIntent().getBooleanExtra("buyer", false);
		tabNum = getIntent().getIntExtra("tab_num", 0);
		moneyText = (TextView) findViewById(R.id.order_detail_money);
		priceEdit = (EditText) findViewById(R.id.order_edittext_price_update);

		action = new OrderEditAction(this, this);
		action.bindClickListeners(findViewById(R.id.order_btn_update_money));
		adapter = new OrderDetailAdapter(this, getListView());
		setListAdapter(adapter);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// Role 0 is sent for a buyer and 1 for a seller.
		action.updateOrderStatus(buyer ? 0 : 1, orderKey, false);
	}

	@Override
	public void onStatusUpdated(ApiResponse response, boolean close) {
		if (!response.isSuccess()) {
			// A failed load ends the launch and keeps what was already shown.
			notifyLaunchDataCompleted(true, true);
			getActivityHelper().showErrorMessage(response, R.string.order_detail_load_failed);
			return;
		}
		final OrderDetailEntity.DataEntity data = new Gson().fromJson(response.json.toString(), OrderDetailEntity.class).getData();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The list is cleared even when data is null, which leaves it empty; the amount
				// text then keeps its old value.
				adapter.clearItems();
				if (data != null) {
					if (data.getOrderDetailList() != null) {
						adapter.addAllItems(data.getOrderDetailList());
					}
					moneyText.setText("￥" + NumberUtils.toThousandStringWithEndZero(data.getActualPayment()));
				}
				adapter.notifyDataSetChanged();
			}
		});
		// This call runs right after posting, not from inside the runnable.
		notifyLaunchDataCompleted(true, true);
	}

	@Override
	public void onClick(View v) {
		double price;
		try {
			// The text is trimmed and parsed as a double, so "12.50" gives 12.5. Empty or
			// non-numeric input shows a hint and sends nothing.
			price = Double.parseDouble(priceEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			getActivityHelper().showToast(R.string.order_price_input_hint);
			return;
		}
		// The outcome of the request comes back in onOrderUpdated.
		action.updatePrice(orderKey, price);
	}

	@Override
	public void onOrderUpdated(ApiResponse response, boolean isSuccess) {
		// The loading indicator is hidden whatever the outcome.
		getActivityHelper().hideLoading();
		if (isSuccess) {
			getActivityHelper().showToast(R.string.order_price_updated);
			EventBus.getDefault().post(new RefreshTab(tabNum));
		} else {
			getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
		}
	}
}
