/*
 * Shows a product's price, unit, store count and bonus figures from the launching intent's extras,
 * then offers two separate actions. Saving the bonus sends the typed amount and a discounted
 * amount to the app service and closes on success. The red packet section is shown only when the
 * intent asks for it. Its button opens a subclass of the pay dialog whose OK button submits a
 * promotion order with the total, minimum and maximum amounts. The dialog is kept in a field so
 * that results returned to this activity can be forwarded to it.
 */
package com.quadavik.app.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.AppConfig;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.app.listener.DecimalTextWatcher;

import main.com.bellatro.order_lib.pay.OrderPayDialog;

/**
 * Shows a product's promotion settings (its red packet and sales bonus) from the extras the
 * store list passes, and sets the sales bonus. A product without a red packet gets one here: its
 * promotion order is submitted and paid through the pay dialog.
 */
public class ProductSettingRedPacketAndBonusActivity extends AbstractBaseActivity {

	/**
	 * Null until the red packet button is first pressed; each press replaces it with a new dialog.
	 */
	private OrderPayDialog payDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_setting_red_packet_and_bonus);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_product_promotion_settings);
		((TextView) findViewById(R.id.text_name)).setText(getIntent().getStringExtra("extra_product_name"));
		// A missing unit is shown as an empty string rather than passed on as null.
		String unit = getIntent().getStringExtra("extra_product_unit");
		((TextView) findViewById(R.id.text_info)).setText(getString(R.string.text_product_bonus_line,
				getIntent().getDoubleExtra("extra_product_price", 0),
				unit != null ? unit : "",
				getIntent().getIntExtra("extra_product_store", 0),
				getIntent().getDoubleExtra("extra_product_current_bonus", 0),
				getIntent().getDoubleExtra("extra_product_last_modify_bonus", 0)));
		final EditText bonusInput = (EditText) findViewById(R.id.edit_bonus);
		bonusInput.addTextChangedListener(new DecimalTextWatcher(bonusInput));
		// The red packet inputs are hidden unless the caller sets extra_need_setting_red_packet to
		// true; the default is false.
		findViewById(R.id.layout_red_packet).setVisibility(
				getIntent().getBooleanExtra("extra_need_setting_red_packet", false) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_red_packet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String all = ((EditText) findViewById(R.id.edit_red_packet_all)).getText().toString().trim();
				final String min = ((EditText) findViewById(R.id.edit_red_packet_min)).getText().toString().trim();
				final String max = ((EditText) findViewById(R.id.edit_red_packet_max)).getText().toString().trim();
				// Only emptiness is checked; the three strings are parsed as doubles later, when
				// the order is built and submitted.
				if (StringUtils.isEmpty(all) || StringUtils.isEmpty(min) || StringUtils.isEmpty(max)) {
					getActivityHelper().showToast(R.string.hint_red_packet_money);
					return;
				}
				// Every lookup of extra_product_id in this activity falls back to -1 when the
				// extra is absent.
				payDialog = new OrderPayDialog(ProductSettingRedPacketAndBonusActivity.this, 0,
						getIntent().getIntExtra("extra_product_id", -1), Double.parseDouble(all), 1, "") {
					{
						titleView.setText(R.string.text_red_packet_pay);
						getContentView().findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// When checkPayAvailable returns true, nothing is submitted and
								// the dialog stays open.
								if (checkPayAvailable()) {
									return;
								}
								dismiss();
								getActivityHelper().showLoading();
								// payType and orderCallback are fields of the dialog, so the
								// chosen payment type and its callback go along with the order.
								getAppService().submitPromoteOrder(getIntent().getIntExtra("extra_product_id", -1), Double.parseDouble(all),
										Double.parseDouble(min), Double.parseDouble(max), payType, orderCallback);
							}
						});
					}

					@Override
					public void handlePayResult(int resultCode) {
						// Any result code other than 0 falls back to the dialog's own handling;
						// only 0 shows success and closes this screen.
						if (resultCode != 0) {
							super.handlePayResult(resultCode);
							return;
						}
						getActivityHelper().showToast(R.string.text_submit_successfully);
						finish();
					}
				};
				payDialog.show();
			}
		});
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String bonus = bonusInput.getText().toString().trim();
				if (StringUtils.isEmpty(bonus)) {
					getActivityHelper().showToast(R.string.hint_product_bonus);
					return;
				}
				// The second amount is the bonus scaled by AppConfig.sellMoneyDiscount; for
				// example, a bonus of 10 with a discount of 0.5 sends 10 and 5.
				getAppService().updateSellMoney(getIntent().getIntExtra("extra_product_id", -1), Double.parseDouble(bonus), Double.parseDouble(bonus) * AppConfig.sellMoneyDiscount,
						new CallbackProxy<ApiResponse>() {
							@Override
							public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
								// On failure the screen stays open with an error message, so the
								// user can edit the value and save again.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check skips forwarding when no dialog has been created yet; otherwise the result
		// intent, which may be null, is handed to the dialog.
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}
}
