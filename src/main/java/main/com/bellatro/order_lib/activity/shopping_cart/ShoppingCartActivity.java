/*
 * Shows the cart kept on this device as an expandable list, one group per store, with a total line
 * the adapter updates through onTotalPriceChanged. Checkout collects the checked products into a
 * map keyed by store id and hands it to order confirmation. An OrderDetailModel event triggers a
 * refresh, which rebuilds the groups from storage through loadData.
 */
package main.com.bellatro.order_lib.activity.shopping_cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

import main.com.bellatro.client.android.app.AbstractHeaderExpandListActivity;
import main.com.bellatro.order_lib.adapter.ShoppingCartAdapter;
import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;
import main.com.bellatro.order_lib.dao.ShoppingCartDao;
import main.com.bellatro.order_lib.model.OrderDetailModel;

/**
 * 购物车: the products in the cart grouped by store; the checked ones go on to order confirmation.
 */
public class ShoppingCartActivity extends AbstractHeaderExpandListActivity implements
		ShoppingCartAdapter.TotalPriceListener, View.OnClickListener {

	private ShoppingCartAdapter adapter;
	private TextView totalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shopping_cart);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.cart_title);
		totalText = (TextView) findViewById(R.id.text_total);
		findViewById(R.id.order_btn_submit).setOnClickListener(this);
		adapter = new ShoppingCartAdapter(this);
		adapter.setPriceListener(this);
		setAdapter(adapter);
		// The total line shows a formatted zero at once, before any cart data is read.
		onTotalPriceChanged(0);
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.cart_empty);
	}

	/**
	 * The cart is kept on this device: one group per store, headed by the store's first product.
	 */
	@Override
	public void loadData(boolean reset) {
		// A product becomes a group head only when its storeId differs from the previous head's,
		// so products of one store must come adjacent from the DAO. For example, store ids 1,1,2,1
		// give three heads: 1, 2 and 1 again.
		ArrayList<ShoppingCartProductBean> stores = new ArrayList<ShoppingCartProductBean>();
		for (ShoppingCartProductBean product : ShoppingCartDao.getCartProducts()) {
			if (stores.isEmpty() || stores.get(stores.size() - 1).storeId != product.storeId) {
				stores.add(product);
			}
		}
		adapter.setData(stores, ShoppingCartDao.groupByStore(stores));
		adapter.notifyDataSetChanged();
		// Every group is expanded so all products show without tapping a store.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			getListView().expandGroup(i);
		}
		// With no groups the adapter is not asked for a total.
		if (adapter.getGroupCount() > 0) {
			adapter.updatePriceTotal();
		}
		onLoadFinished(reset, true);
	}

	@Override
	public void onTotalPriceChanged(double price) {
		// Example: 0.60 is shown as "0.6" and 2.999 as "3".
		totalText.setText(getString(R.string.cart_total, NumberUtils.toThousandStringWithEndZero(price)));
	}

	/**
	 * Check out: the checked products, by store id, to order confirmation.
	 */
	@Override
	public void onClick(View v) {
		ArrayList<ShoppingCartProductBean> checked = adapter.getCheckedProducts();
		// Nothing checked gives a toast, and no screen is opened.
		if (checked.isEmpty()) {
			getActivityHelper().showToast(R.string.cart_none_checked);
			return;
		}
		// Example: checked products p1 and p2 of store 5 and p3 of store 9 give {5:[p1,p2],
		// 9:[p3]}. Being a HashMap, it keeps no store order.
		HashMap<Long, ArrayList<ShoppingCartProductBean>> storeProducts = new HashMap<Long, ArrayList<ShoppingCartProductBean>>();
		for (ShoppingCartProductBean product : checked) {
			if (!storeProducts.containsKey(product.storeId)) {
				storeProducts.put(product.storeId, new ArrayList<ShoppingCartProductBean>());
			}
			storeProducts.get(product.storeId).add(product);
		}
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		// The map travels as one Serializable extra, and extra_from_cart marks that the products
		// came from the cart.
		intent.putExtra("extra_hashMapStoreProduct", storeProducts);
		intent.putExtra("extra_from_cart", true);
		startActivity(intent);
	}

	/** The adapter posts this when its last product was removed. */
	public void onEventMainThread(OrderDetailModel model) {
		refresh();
	}
}
