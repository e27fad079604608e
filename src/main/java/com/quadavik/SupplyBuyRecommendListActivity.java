/*
 * Shows recommended products in a list. Subclasses send the request with recommendCallback. That
 * callback parses the product page, then posts the list update to mHandler. Depending on
 * isRefresh, the update either replaces the list or appends to it, and then the base class is told
 * the load is done.
 */
package com.quadavik;

import android.os.Bundle;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.ProductListAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Base of the recommended supply and purchase lists: recommendCallback shows a page of
 * recommended products; subclasses ask for the page in loadData.
 */
public abstract class SupplyBuyRecommendListActivity extends AbstractListActivity {

	/**
	 * Set by the subclass before each request and read when its result arrives, so only one load
	 * should run at a time.
	 */
	protected boolean isRefresh;
	/**
	 * Starts at page 1; its use is left to subclasses.
	 */
	protected int pageIndex = 1;
	private ProductListAdapter adapter;

	protected final LoadCallback<JSONObject> recommendCallback = new CallbackProxy<JSONObject>() {
		@Override
		public void onFinish(JSONObject json, CacheOptions options) throws Exception {
			// Parsing runs on the callback's thread; a missing Result or productList yields an
			// empty list.
			final List<ProductAdapterBean> products = ProductAdapterBean.parseProductList(getMainActivity(), -1L, JSONUtils.getJSONArray(
					JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "productList", JSONUtils.EMPTY_JSONARRAY), 0);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// On a refresh the old items are cleared first, so the page replaces the list
					// instead of being added after it.
					if (isRefresh) {
						adapter.clearItems();
					}
					adapter.addAllItems(products);
					adapter.notifyDataSetChanged();
				}
			});
			// Runs as soon as the update is posted, not after it has been applied; it passes
			// whether this page came back empty.
			notifyLaunchDataCompleted(isRefresh, products.isEmpty());
		}

		@Override
		public void onError(Exception e) {
			notifyLaunchDataFail(e);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.people_user_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_supply_buy_recommend);
		getNavigationBarHelper().showBackButton();
		adapter = new ProductListAdapter(getMainActivity(), getListView());
		setListAdapter(adapter);
		// Item taps go to the shared item click listener of the activity helper.
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}
}
