package com.quadavik.app.product;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.view.recyclerview.AbstractRecyclerViewActivity;
import com.quadavik.view.recyclerview.TimelineWaterfallAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A shop's products (extra_friendUid, default mine) in a two-column grid; a tap opens the product.
 */
public class GridShopProductsActivity extends AbstractRecyclerViewActivity {

	private TimelineWaterfallAdapter adapter;
	private long shopUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_grid_shop_products);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_shop_products);
		getNavigationBarHelper().showBackButton();
		shopUid = getIntent().getLongExtra("extra_friendUid", getCurrentUser().getUid());
		getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new TimelineWaterfallAdapter(this, getRecyclerView());
		adapter.setOnItemClickListener(new GridShopProductsActivity$1(this));
		setAdapter(adapter);
	}

	@Override
	public void loadData(final boolean refresh) {
		onLoadStart(refresh);
		class ShopListCallback extends CallbackProxy<JSONObject> {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				final ArrayList<ProductAdapterBean> products = new ArrayList<ProductAdapterBean>(ProductAdapterBean.parseProductList(
						getMainActivity(), getCurrentUser().getUid(), JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result",
								JSONUtils.EMPTY_JSONOBJECT), "productList", JSONUtils.EMPTY_JSONARRAY), 0));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.clear();
						adapter.addItems(products);
						notifyDataChanged();
					}
				});
				onLoadComplete(refresh, false);
			}

			@Override
			public void onError(Exception e) {
				onLoadError(e);
			}
		}
		getAppService().getShopList(shopUid, new ShopListCallback());
	}
}
