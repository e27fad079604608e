/*
 * Shows the products of one shop, taken from extra_friendUid or, by default, the signed-in user,
 * in a two-column recycler grid. For the user's own shop the grid's frame is hidden and a list
 * with the store adapter is shown instead, with tap to open, long-press to delete and a publish
 * button. On refresh, loadData fetches the whole shop in one request and fills both adapters from
 * the same product array. onRestart refreshes, so changes made on other screens appear on return.
 */
package com.quadavik.app.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.MyStoreProductAdapter;
import com.bellatro.client.android.adapterbean.MyStoreProductAdapterBean;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.view.recyclerview.AbstractRecyclerViewActivity;
import com.quadavik.view.recyclerview.TimelineWaterfallAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A shop's products (extra_friendUid, default mine) in a two-column grid; a tap opens the product.
 * My own store lists them with their promotion, red packet and bonus, publishes new ones and deletes one held down.
 */
public class GridShopProductsActivity extends AbstractRecyclerViewActivity {

	private TimelineWaterfallAdapter adapter;
	private MyStoreProductAdapter myStoreAdapter;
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
		// Own shop only: the ptr_frame grid is hidden and the plain list is shown, so the visible
		// rows come from myStoreAdapter.
		if (shopUid == getCurrentUser().getUid()) {
			final ListView list = (ListView) findViewById(R.id.list);
			findViewById(R.id.ptr_frame).setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			myStoreAdapter = new MyStoreProductAdapter(this, list);
			list.setAdapter(myStoreAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MyStoreProductAdapterBean product = myStoreAdapter.getBean(position);
					startActivity(new Intent(GridShopProductsActivity.this, ProductDetailActivity.class)
							.putExtra("extra_productId", product.mId).putExtra("extra_friendUid", product.mUid));
				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Deletion asks for confirmation first; the list reloads only after a
					// successful delete.
					ProductEditActivityV2.deleteProduct(GridShopProductsActivity.this, myStoreAdapter.getBean(position).mId, new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
					// Returning true consumes the long press, so the row's tap listener does not
					// also open the product.
					return true;
				}
			});
			getNavigationBarHelper().showRightText(getString(R.string.text_product_publish), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(GridShopProductsActivity.this, ProductEditActivityV2.class));
				}
			});
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the publish or detail screen reloads the shop, so a new or edited
		// product shows up.
		refresh();
	}

	@Override
	public void loadData(final boolean refresh) {
		onLoadStart(refresh);
		if (!refresh) {
			// 店铺商品一次取全，没有下一页
			onLoadComplete(false, false);
			return;
		}
		getAppService().getShopList(shopUid, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				JSONArray list = JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT),
						"productList", JSONUtils.EMPTY_JSONARRAY);
				// The same productList array is parsed twice: into grid beans for the recycler and
				// into store beans for the list.
				final ArrayList<ProductAdapterBean> products = new ArrayList<ProductAdapterBean>(ProductAdapterBean.parseProductList(
						getMainActivity(), getCurrentUser().getUid(), list, 0));
				final List<MyStoreProductAdapterBean> myProducts = MyStoreProductAdapterBean.parseList(GridShopProductsActivity.this,
						getCurrentUser().getUid(), list);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Both adapters are replaced whole on the main thread; myStoreAdapter is
						// null for other users' shops.
						adapter.clear();
						adapter.addItems(products);
						notifyDataChanged();
						if (myStoreAdapter != null) {
							myStoreAdapter.clearItems();
							myStoreAdapter.addAllItems(myProducts);
							myStoreAdapter.notifyDataSetChanged();
						}
					}
				});
				// Reports the refresh as done with no further page.
				onLoadComplete(refresh, false);
			}

			@Override
			public void onError(Exception e) {
				onLoadError(e);
			}
		});
	}
}
