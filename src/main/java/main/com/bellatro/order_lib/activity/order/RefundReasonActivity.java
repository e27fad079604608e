/*
 * Loads a buyer's refund request for an order and lets the seller agree to it. onCreate asks
 * RefundReasonAction for the request straight away. showReasonResult parses the answer with Gson,
 * keeps it in reason, and shows the amount and the reason text. The agree click sends that amount
 * back through the action, and a success in onOrderUpdated posts RefreshTab for tab_num and closes
 * the screen.
 */
package main.com.bellatro.order_lib.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.google.gson.Gson;
import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import main.com.bellatro.order_lib.action.RefundReasonAction;
import main.com.bellatro.order_lib.adapter.bean.RefreshTab;
import main.com.bellatro.order_lib.adapter.bean.RefundReasonEntity;
import main.com.bellatro.order_lib.view.contract.RefundReasonContract.RefundReasonView;

/**
 * The buyer's refund request of an order ("order_key"), shown to the seller, who can agree to it.
 * "tab_num" is the list tab told to reload after the refund.
 */
public class RefundReasonActivity extends AbstractBaseActivity implements RefundReasonView, View.OnClickListener {

	private String orderKey;
	private int tabNum;
	private RefundReasonAction action;
	/**
	 * Null until the request has loaded; the agree click does nothing until then.
	 */
	private RefundReasonEntity.DataEntity reason;
	private TextView amountText;
	private TextView reasonText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_refund_reason);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_refund_reason_title);

		orderKey = getIntent().getStringExtra("order_key");
		tabNum = getIntent().getIntExtra("tab_num", 0);
		amountText = (TextView) findViewById(R.id.order_refund_amount);
		reasonText = (TextView) findViewById(R.id.order_refund_reason);

		action = new RefundReasonAction(this, this);
		action.bindClickListeners(findViewById(R.id.order_btn_agree_refund));
		// The request is fetched once, when the screen is created.
		action.submitRefundReason(orderKey);
	}

	@Override
	public void showReasonResult(ApiResponse response, boolean isSuccess) {
		if (!isSuccess) {
			getActivityHelper().showErrorMessage(response, R.string.order_detail_load_failed);
			return;
		}
		// reason is assigned here, outside the posted runnable, so onClick can use it before the
		// texts are drawn.
		reason = new Gson().fromJson(response.json.toString(), RefundReasonEntity.class).getData();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (reason != null) {
					// The amount is shown as String.valueOf of the number, the same text that is
					// sent when agreeing.
					amountText.setText(getString(R.string.order_refund_amount, String.valueOf(reason.getAmount())));
					reasonText.setText(reason.getReason());
				}
			}
		});
	}

	/**
	 * Agrees to refund the requested amount.
	 */
	@Override
	public void onClick(View v) {
		if (reason != null) {
			action.requestRefundWithReason(String.valueOf(reason.getAmount()), orderKey);
		}
	}

	@Override
	public void onOrderUpdated(ApiResponse response, boolean isSuccess) {
		// On failure nothing is shown here and the screen stays open.
		if (isSuccess) {
			getActivityHelper().showToast(R.string.order_refund_agreed);
			EventBus.getDefault().post(new RefreshTab(tabNum));
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the action as well.
		action.onActivityResult(requestCode, resultCode, data);
	}
}
