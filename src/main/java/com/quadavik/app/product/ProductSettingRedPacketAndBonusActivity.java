package com.quadavik.app.product;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.app.listener.DecimalTextWatcher;

/**
 * Shows a product's promotion settings (its red packet and sales bonus) from the extras the
 * store list passes, and sets the sales bonus.
 */
public class ProductSettingRedPacketAndBonusActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_setting_red_packet_and_bonus);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_product_promotion_settings);
		((TextView) findViewById(R.id.text_name)).setText(getIntent().getStringExtra("extra_product_name"));
		String unit = getIntent().getStringExtra("extra_product_unit");
		((TextView) findViewById(R.id.text_info)).setText(getString(R.string.text_product_bonus_line,
				getIntent().getDoubleExtra("extra_product_price", 0),
				unit != null ? unit : "",
				getIntent().getIntExtra("extra_product_store", 0),
				getIntent().getDoubleExtra("extra_product_current_bonus", 0),
				getIntent().getDoubleExtra("extra_product_last_modify_bonus", 0)));
		final EditText bonusInput = (EditText) findViewById(R.id.edit_bonus);
		bonusInput.addTextChangedListener(new DecimalTextWatcher(bonusInput));
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String bonus = bonusInput.getText().toString().trim();
				if (StringUtils.isEmpty(bonus)) {
					getActivityHelper().showToast(R.string.hint_product_bonus);
					return;
				}
				getAppService().updateSellMoney(getIntent().getIntExtra("extra_product_id", -1), Double.parseDouble(bonus), 0,
						new CallbackProxy<ApiResponse>() {
							@Override
							public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
								if (!response.isSuccess()) {
									getActivityHelper().showErrorMessage(response, R.string.text_submit_failure);
									return;
								}
								getActivityHelper().showToast(R.string.text_submit_successfully);
								finish();
							}

							@Override
							public void onError(Exception e) {
								getActivityHelper().handleException(e);
							}
						});
			}
		});
	}
}
