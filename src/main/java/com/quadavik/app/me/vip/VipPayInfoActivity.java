package com.quadavik.app.me.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

/**
 * VIP membership payment: one of two options, then pay. Payment answers come from the payment service.
 */
public class VipPayInfoActivity extends AbstractBaseActivity {

	CompoundButton firstOption;
	CompoundButton secondOption;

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
		class PayClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				int msId = firstOption.isChecked() ? 1 : 2;
				getActivityHelper().showProgressDialog(R.string.text_submiting);
				getAppService().joinMember(msId, getIntent().getIntExtra("extra_userType", 0), 1, new CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
						getActivityHelper().dismissProgressDialog();
						if (!response.isSuccess()) {
							getActivityHelper().showToast(response.message);
						}
					}

					@Override
					public void onError(Exception e) {
						getActivityHelper().dismissProgressDialog();
						getActivityHelper().showError(e);
					}
				});
			}
		}
		findViewById(R.id.pay).setOnClickListener(new PayClickListener());
	}
}
