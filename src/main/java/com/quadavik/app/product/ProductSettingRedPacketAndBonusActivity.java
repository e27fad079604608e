package com.quadavik.app.product;

import android.os.Bundle;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Shows a product's promotion settings (its red packet and sales bonus) from the extras the
 * store list passes.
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
	}
}
