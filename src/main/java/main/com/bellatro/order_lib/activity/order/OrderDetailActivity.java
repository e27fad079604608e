/*
 * Shows one order and the actions its status allows for a buyer or a seller. loadData asks
 * OrderEditAction for the order, onStatusUpdated parses the JSON with Gson, and showOrder fills
 * the header, the item list and the two buttons. showOrder maps the status and role to action
 * codes, which showAction stores as each button's tag and uses to pick the label. onClick reads
 * the tag back and runs the action, either through OrderEditAction or by opening another screen.
 * Successful actions arrive in onOrderUpdated, which reloads this order and posts RefreshTab for
 * the opening tab.
 */
package main.com.bellatro.order_lib.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.google.gson.Gson;
import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import main.com.bellatro.order_lib.action.OrderEditAction;
import main.com.bellatro.order_lib.adapter.OrderDetailAdapter;
import main.com.bellatro.order_lib.adapter.bean.OrderDetailEntity;
import main.com.bellatro.order_lib.adapter.bean.OrderDetailListEntity;
import main.com.bellatro.order_lib.adapter.bean.RefreshTab;
import main.com.bellatro.order_lib.pay.OrderPayDialog;
import main.com.bellatro.order_lib.view.contract.UpdatePriceContract.UpdatePriceView;

/**
 * 订单详情. Extras: "order_key" (order id), "buyer" and "tab_num" (the list tab that opened it,
 * told to reload after a change). The two bottom buttons offer what the order's status allows.
 */
public class OrderDetailActivity extends AbstractListActivity implements UpdatePriceView, View.OnClickListener {

	/**
	 * Action codes, each stored as a button tag and also used as an index into
	 * R.array.order_detail_actions. That array must keep this order, with entries up to index 10.
	 * ACTION_NONE hides the button.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_PAY = 1;
	private static final int ACTION_CANCEL = 2;
	private static final int ACTION_REMIND = 3;
	private static final int ACTION_RECEIPT = 4;
	private static final int ACTION_APPLY_REFUND = 5;
	private static final int ACTION_DELETE = 6;
	private static final int ACTION_UPDATE_PRICE = 7;
	private static final int ACTION_SHIP = 8;
	private static final int ACTION_AGREE_REFUND = 9;
	private static final int ACTION_REFUND_REASON = 10;

	private String orderKey;
	private boolean buyer;
	private int tabNum;
	private OrderEditAction action;
	private OrderDetailAdapter adapter;
	/**
	 * The last order shown, null until the first load returns. onClick does nothing while it is
	 * null.
	 */
	private OrderDetailEntity.DataEntity order;
	/**
	 * Kept so that onActivityResult can pass a payment result to the dialog that was opened.
	 */
	private OrderPayDialog payDialog;

	private TextView statusText;
	private TextView codeText;
	private TextView recipientText;
	private TextView moneyText;
	private TextView timeText;
	private Button primaryButton;
	private Button secondaryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_detail_title);

		orderKey = getIntent().getStringExtra("order_key");
		// A missing extra is treated as buyer.
		buyer = getIntent().getBooleanExtra("buyer", true);
		tabNum = getIntent().getIntExtra("tab_num", 0);

		statusText = (TextView) findViewById(R.id.order_detail_status);
		codeText = (TextView) findViewById(R.id.order_detail_code);
		recipientText = (TextView) findViewById(R.id.order_detail_recipient);
		moneyText = (TextView) findViewById(R.id.order_detail_money);
		timeText = (TextView) findViewById(R.id.order_detail_time);
		primaryButton = (Button) findViewById(R.id.order_detail_primary);
		secondaryButton = (Button) findViewById(R.id.order_detail_secondary);

		action = new OrderEditAction(this, this);
		action.bindClickListeners(primaryButton, secondaryButton);
		adapter = new OrderDetailAdapter(this, getListView());
		setListAdapter(adapter);
		// Both buttons start hidden until the order arrives.
		showActions(ACTION_NONE, ACTION_NONE);
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		// The role is sent as 0 for buyer and 1 for seller; the answer comes back in
		// onStatusUpdated.
		action.updateOrderStatus(buyer ? 0 : 1, orderKey, false);
	}

	@Override
	public void onStatusUpdated(ApiResponse response, boolean close) {
		if (!response.isSuccess()) {
			// A failed load still ends the launch, and the last order shown stays on screen.
			notifyLaunchDataCompleted(true, true);
			getActivityHelper().showErrorMessage(response, R.string.order_detail_load_failed);
			return;
		}
		// The whole response JSON is converted back to text and parsed by Gson into
		// OrderDetailEntity.
		final OrderDetailEntity entity = new Gson().fromJson(response.json.toString(), OrderDetailEntity.class);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showOrder(entity.getData());
			}
		});
		// This call runs right after posting, so the load can be reported finished before
		// showOrder runs.
		notifyLaunchDataCompleted(true, true);
	}

	private void showOrder(OrderDetailEntity.DataEntity data) {
		// order is replaced even with null, which turns onClick off until a later load returns
		// data.
		order = data;
		adapter.clearItems();
		// With no data only the item list is cleared; the header texts and buttons keep what they
		// showed.
		if (data == null) {
			adapter.notifyDataSetChanged();
			return;
		}
		if (data.getOrderDetailList() != null) {
			adapter.addAllItems(data.getOrderDetailList());
		}
		adapter.notifyDataSetChanged();
		// The status is clamped to 0..8 before indexing the names array, so a status of 12 shows
		// name 8 and -1 shows name 0. The array needs at least 9 entries.
		statusText.setText(getResources().getStringArray(R.array.order_status_names)[Math.max(0, Math.min(8, data.getStatus()))]);
		codeText.setText(getString(R.string.order_detail_code, data.getOrderCode()));
		// Without a recipient the previous recipient text stays.
		if (data.getRecepient() != null) {
			recipientText.setText(data.getRecepient().getName() + " " + data.getRecepient().getMobile() + "\n" + data.getRecepient().getDetail());
		}
		moneyText.setText("￥" + NumberUtils.toThousandStringWithEndZero(data.getActualPayment()));
		timeText.setText(getString(R.string.order_detail_time, data.getCreateDT()));
		// Status 1: pay and cancel for the buyer, change price for the seller. Status 2: remind
		// and refund for the buyer, ship for the seller. Status 3: receipt and refund for the
		// buyer only. Statuses 4 and 8: delete. Status 5: agree and reason for the seller only.
		// Any other status shows no buttons.
		switch (data.getStatus()) {
			case 1:
				if (buyer) {
					showActions(ACTION_PAY, ACTION_CANCEL);
				} else {
					showActions(ACTION_UPDATE_PRICE, ACTION_NONE);
				}
				break;
			case 2:
				showActions(buyer ? ACTION_REMIND : ACTION_SHIP, buyer ? ACTION_APPLY_REFUND : ACTION_NONE);
				break;
			case 3:
				showActions(buyer ? ACTION_RECEIPT : ACTION_NONE, buyer ? ACTION_APPLY_REFUND : ACTION_NONE);
				break;
			case 4:
			case 8:
				showActions(ACTION_DELETE, ACTION_NONE);
				break;
			case 5:
				showActions(buyer ? ACTION_NONE : ACTION_AGREE_REFUND, buyer ? ACTION_NONE : ACTION_REFUND_REASON);
				break;
			default:
				showActions(ACTION_NONE, ACTION_NONE);
				break;
		}
	}

	private void showActions(int primary, int secondary) {
		showAction(primaryButton, primary);
		showAction(secondaryButton, secondary);
	}

	private void showAction(Button button, int which) {
		// The tag is set even for ACTION_NONE, so a hidden button still carries a tag that onClick
		// ignores.
		button.setTag(which);
		button.setVisibility(which == ACTION_NONE ? View.GONE : View.VISIBLE);
		if (which != ACTION_NONE) {
			// The label is the array entry at the action code; for example, ACTION_SHIP reads
			// entry 8.
			button.setText(getResources().getStringArray(R.array.order_detail_actions)[which]);
		}
	}

	@Override
	public void onClick(View v) {
		// Nothing happens before an order is shown, or for a view whose tag is not an Integer.
		if (order == null || !(v.getTag() instanceof Integer)) {
			return;
		}
		switch ((Integer) v.getTag()) {
			case ACTION_PAY:
				pay();
				break;
			case ACTION_CANCEL:
				action.cancelOrderRequest(orderKey);
				break;
			case ACTION_REMIND:
				action.sendDeliveryReminder(orderKey);
				break;
			case ACTION_RECEIPT:
				action.submitRefundConfirm(orderKey);
				break;
			case ACTION_APPLY_REFUND:
				startActivity(new Intent(this, ApplyForRefundActivity.class).putExtra("order_key", orderKey)
						.putExtra("tab_num", tabNum).putExtra("extra_amount", NumberUtils.toString(order.getActualPayment())));
				break;
			case ACTION_DELETE:
				action.removeOrder(buyer, orderKey, tabNum);
				break;
			case ACTION_UPDATE_PRICE:
				startActivity(new Intent(this, UpdateOrderPriceActivity.class).putExtra("order_key", orderKey)
						.putExtra("buyer", buyer).putExtra("tab_num", tabNum));
				break;
			case ACTION_SHIP:
				startActivity(new Intent(this, ShipCertificateActivity.class).putExtra("order_key", orderKey));
				break;
			case ACTION_AGREE_REFUND:
				// The seller agrees to the refund amount stored in the order; the outcome comes
				// back in onOrderUpdated.
				action.requestRefundWithCheck(order.getRefundAmount(), orderKey);
				break;
			case ACTION_REFUND_REASON:
				startActivity(new Intent(this, RefundReasonActivity.class).putExtra("order_key", orderKey)
						.putExtra("tab_num", tabNum));
				break;
			default:
				break;
		}
	}

	/**
	 * Pays the order as the list's pay button does: the first product id and a JSON array of
	 * {"productID":n} or {"userBidID":n} items.
	 */
	private void pay() {
		// productId takes the first positive product id. For items with ids 0 (bid 7), 15 and 22,
		// productId becomes 15 and items becomes
		// [{"userBidID":7},{"productID":15},{"productID":22}]. Items with neither a positive
		// product id nor a positive bid id are left out.
		long productId = 0;
		JSONArray items = new JSONArray();
		try {
			for (OrderDetailListEntity item : order.getOrderDetailList()) {
				if (productId <= 0) productId = item.getProductID();
				if (item.getProductID() > 0) {
					items.put(new JSONObject().put("productID", item.getProductID()));
				} else if (item.getUserBidID() > 0) {
					items.put(new JSONObject().put("userBidID", item.getUserBidID()));
				}
			}
		} catch (JSONException e) {
			// A JSONException stops the loop, and the dialog then gets only the items added before
			// it.
			e.printStackTrace();
		}
		payDialog = new OrderPayDialog(this, order.getOrderID(), productId, order.getActualPayment(), 1, items.toString());
		payDialog.show();
	}

	/**
	 * A successful action reloads this order and the list tab that opened it.
	 */
	@Override
	public void onOrderUpdated(ApiResponse response, boolean isSuccess) {
		// The loading indicator is hidden whatever the outcome.
		getActivityHelper().hideLoading();
		if (isSuccess) {
			EventBus.getDefault().post(new RefreshTab(tabNum));
			// This order is reloaded so the buttons follow its new status.
			postRefresh();
		} else {
			getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result goes to the action and, once a pay dialog has been opened, also to that
		// dialog. Android may pass a null data intent here.
		action.onActivityResult(requestCode, resultCode, data);
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}
}
