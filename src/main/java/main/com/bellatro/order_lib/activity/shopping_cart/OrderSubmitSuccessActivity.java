/*
 * Fills the post-payment success screen from two Serializable intent extras. The order bean
 * supplies the code and time lines, and the store bean supplies the seller name. Either extra may
 * be missing, and then its lines are left as the layout has them.
 */
package main.com.bellatro.order_lib.activity.shopping_cart;

import android.os.Bundle;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

import main.com.bellatro.order_lib.adapter.bean.OrderStoreBean;
import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;

/**
 * Shown after an order is paid: its number and time ("extra_stringOrderBean") and the seller
 * ("extra_stringOrderStoretBean", may be absent).
 */
public class OrderSubmitSuccessActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the navigation bar helper is used only
		// after super.onCreate returns.
		setContentView(R.layout.activity_order_submit_success);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.order_submit_success_title);

		ShoppingCartProductBean order = (ShoppingCartProductBean) getIntent().getSerializableExtra("extra_stringOrderBean");
		OrderStoreBean store = (OrderStoreBean) getIntent().getSerializableExtra("extra_stringOrderStoretBean");
		// getSerializableExtra gives null when the extra is absent, so each block of views is
		// filled only when its bean was passed.
		if (order != null) {
			((TextView) findViewById(R.id.order_detail_code)).setText(getString(R.string.order_detail_code, order.orderCode));
			((TextView) findViewById(R.id.order_detail_time)).setText(getString(R.string.order_detail_time, order.orderTime));
		}
		if (store != null) {
			((TextView) findViewById(R.id.order_store_name)).setText(getString(R.string.order_store_name, store.chineseName));
		}
	}
}
