/*
 * Loads one list of recommended products into a grid that uses the waterfall adapter's cells, and
 * opens a product's detail screen when onPositionSelected gets a valid position. loadData and its
 * callback share clickDisabled as the in-flight flag: a call while it is set only records
 * loadOnIdle, and both the success and error paths clear it.
 */
package com.quadavik.app.mywantbuy;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.GridView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.WaterfallAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A grid of products recommended to the user, above the waterfall, in the waterfall's product
 * cells (picture, name, price). A tap opens the product.
 */
public class ProductGridPanel extends GridView {

	/** Set while the products load. */
	boolean clickDisabled;
	/** A product was tapped while scrolling; open it when idle. */
	boolean refreshOnIdle;
	/** A load was asked for while one was running; load when idle. */
	boolean loadOnIdle;
	int selectedPosition;
	private final List<ProductAdapterBean> products = new ArrayList<ProductAdapterBean>();
	private final WaterfallAdapter gridAdapter;

	public ProductGridPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridAdapter = new WaterfallAdapter(context, this);
		setAdapter(gridAdapter);
		setOnScrollListener(new ProductGridPanel$1(this));
		setOnItemClickListener(new ProductGridPanel$2(this));
	}

	void onPositionSelected(int position) {
		// Any pending open is dropped; positions outside the loaded list, such as -1, open
		// nothing.
		refreshOnIdle = false;
		if (position < 0 || position >= products.size()) {
			return;
		}
		ProductAdapterBean item = products.get(position);
		Intent intent = new Intent(getContext(), ProductDetailActivity.class);
		// The detail screen gets the product's uid, its id and its industry code.
		intent.putExtra("extra_friendUid", item.mUid);
		intent.putExtra("extra_productId", item.mId);
		intent.putExtra("extra_industryUnionCode", item.mPersonIUCode);
		getContext().startActivity(intent);
	}

	void loadData() {
		if (clickDisabled) {
			loadOnIdle = true;
			return;
		}
		loadOnIdle = false;
		clickDisabled = true;
		BellatroApiService.getInstance(getContext()).loadRecommendedProducts(new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// Parsed with uid -1 rather than the user's id, then applied on the view's own
				// thread via post.
				final List<ProductAdapterBean> loaded = ProductAdapterBean.parseProductList(getContext(), -1L,
						JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
								"productList", JSONUtils.EMPTY_JSONARRAY), 0);
				post(new Runnable() {
					@Override
					public void run() {
						// The whole list is replaced, not appended, so a second load shows only
						// the newest products.
						products.clear();
						products.addAll(loaded);
						gridAdapter.clearItems();
						gridAdapter.addAllItems(products);
						gridAdapter.notifyDataSetChanged();
						clickDisabled = false;
					}
				});
			}

			@Override
			public void onError(Exception e) {
				// An error leaves the earlier products in place and lets the next loadData run.
				clickDisabled = false;
			}
		}, 0);
	}
}
