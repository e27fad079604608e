/*
 * Collects a refund reason and amount for an order and hands them to ApplyRefund, whose outcome
 * comes back in showRefundResult. The amount field starts with the payment passed in, and the user
 * may change it. On success a RefreshTab event tells the list tab in tab_num to reload and the
 * screen closes. On failure the error is shown and the screen stays open for another try.
 */
package main.com.bellatro.order_lib.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;

import java.util.ArrayList;

import main.com.bellatro.order_lib.action.ApplyRefund;
import main.com.bellatro.order_lib.adapter.bean.RefreshTab;
import main.com.bellatro.order_lib.view.contract.ApplyRefundContract.ApplyRefundView;

/**
 * The buyer asks for a refund of an order ("order_key") and says how much ("extra_amount", the
 * order's payment to start from) and why. "tab_num" is the list tab
 * told to reload once the request is taken.
 */
public class ApplyForRefundActivity extends AbstractBaseActivity implements ApplyRefundView, View.OnClickListener {

	private String orderKey;
	private int tabNum;
	private ApplyRefund action;
	private EditText reasonEdit;
	private EditText amountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_refund);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_apply_refund_title);

		orderKey = getIntent().getStringExtra("order_key");
		// Tab 0 is used when the opener gives no tab.
		tabNum = getIntent().getIntExtra("tab_num", 0);
		reasonEdit = (EditText) findViewById(R.id.order_refund_reason_edit);
		amountEdit = (EditText) findViewById(R.id.order_refund_amount_edit);
		// The field starts empty when no "extra_amount" extra is given.
		amountEdit.setText(getIntent().getStringExtra("extra_amount"));
		action = new ApplyRefund(this, this);
		action.bindClickListeners(findViewById(R.id.order_btn_apply_refund));
	}

	@Override
	public void onClick(View v) {
		String reason = reasonEdit.getText().toString().trim();
		// The reason is trimmed first, so a reason made only of spaces is refused as well.
		if (reason.length() == 0) {
			getActivityHelper().showToast(R.string.order_refund_reason_hint);
			return;
		}
		// The amount is sent as trimmed text without parsing it here. No image list is sent: the
		// list is empty and both numeric arguments are 0.
		action.applyRefund(orderKey, reason, 0, amountEdit.getText().toString().trim(), new ArrayList<String>(), 0);
	}

	@Override
	public void showRefundResult(ApiResponse response, boolean isSuccess) {
		if (isSuccess) {
			getActivityHelper().showToast(R.string.order_refund_applied);
			EventBus.getDefault().post(new RefreshTab(tabNum));
			finish();
		} else {
			// The fallback text is shown when the response carries no message of its own.
			getActivityHelper().showErrorMessage(response, R.string.order_action_failed);
		}
	}
}
