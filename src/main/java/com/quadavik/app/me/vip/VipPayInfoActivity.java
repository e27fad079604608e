package com.quadavik.app.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;
import com.quadavik.pay.OrderPayDialog;
import com.quadavik.pay.PaymentTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VIP membership payment: one of two options, then pay. Payment answers come from the payment service.
 */
public class VipPayInfoActivity extends AbstractBaseActivity {

	/** The fee of each option, in yuan, as the server prices plans 1 and 2 (getMemberDesc). */
	final double[] fees = new double[2];

	CompoundButton firstOption;
	CompoundButton secondOption;
	PaymentTask paymentTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vip_pay_info);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_vip_pay_info);
		getNavigationBarHelper().showBackButton();
		firstOption = (CompoundButton) findViewById(R.id.first_option);
		secondOption = (CompoundButton) findViewById(R.id.second_option);
		firstOption.setOnCheckedChangeListener(new VipPayInfoActivity$3(this));
		secondOption.setOnCheckedChangeListener(new VipPayInfoActivity$4(this));
		firstOption.setChecked(true);
		getAppService().getMemberDesc(new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
				final JSONArray plans = JSONUtils.getJSONArray(JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT), "list", JSONUtils.EMPTY_JSONARRAY);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Plan 1 is the first option, plan 2 the second.
						for (int i = 0; i < plans.length(); i++) {
							JSONObject plan = plans.optJSONObject(i);
							int index = plan.optInt("msID") - 1;
							fees[index] = plan.optDouble("fee", 0);
							(index == 0 ? firstOption : secondOption).setText(getString(R.string.text_vip_option, plan.optString("name"), plan.optString("fee")));
						}
					}
				});
			}
		});
		findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The options uncheck each other, and a tap unchecks the checked one: then none is chosen.
				if (!firstOption.isChecked() && !secondOption.isChecked()) {
					getActivityHelper().showToast(R.string.text_vip_choose_option);
					return;
				}
				final int msId = firstOption.isChecked() ? 1 : 2;
				// The pay type is chosen in the pay dialog; the order it creates is paid through PaymentTask.
				new OrderPayDialog(VipPayInfoActivity.this, fees[msId - 1], new OrderPayDialog.PayCallback() {
					@Override
					public void onPayTypeConfirmed(int payType) {
						paymentTask = new PaymentTask(VipPayInfoActivity.this, payType, new PaymentTask.PaymentListener() {
							@Override
							public void onSuccess() {
								getActivityHelper().showMessage(getString(R.string.text_vip_paid));
								finish();
							}

							@Override
							public void onFailure() {
								getActivityHelper().showMessage(getString(R.string.text_vip_not_paid));
							}
						}, false, 2);
						getAppService().joinMember(msId, getIntent().getIntExtra("extra_userType", 0), payType, paymentTask);
					}
				}).show();
			}
		});
	}

	/** The UnionPay result comes back to this screen and goes to its payment. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (paymentTask != null) {
			paymentTask.handleUnionpayResult(data);
		}
	}
}
