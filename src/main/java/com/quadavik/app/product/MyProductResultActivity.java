/*
 * Pages through the users who viewed one product, twenty per request, into a user list whose taps
 * go to the activity helper's shared click listener.
 */
package com.quadavik.app.product;

import android.os.Bundle;

import com.bellatro.client.android.adapter.UserListAdapter3;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import java.util.List;

/**
 * Who has looked at the owner's product (extra_product_id), and when, twenty to a page.
 */
public class MyProductResultActivity extends AbstractListActivity {

	private static final int PAGE_SIZE = 20;

	int productId;
	UserListAdapter3 listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_product_result);
		// A missing extra leaves -1, which is still sent as the product id.
		productId = getIntent().getIntExtra("extra_product_id", -1);
		// The users this product was promoted to (精准推广用户).
		getNavigationBarHelper().showRightText(getString(R.string.text_spread_product_users_entry), new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				startActivity(new android.content.Intent(MyProductResultActivity.this,
						com.quadavik.app.product.spread.SpreadProductUserListActivity.class).putExtra("extra_productId", productId));
			}
		});
		listAdapter = new UserListAdapter3(this, getListView());
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getProductViewers(productId, getPage(refresh), PAGE_SIZE, new CallbackProxy<ApiResponse>() {

			@Override
			public void onFinish(ApiResponse response, CacheOptions options) throws Exception {
				// A response that is not a success shows its message or the load-failure text, and
				// ends the load as failed with no more pages.
				if (!response.isSuccess()) {
					getActivityHelper().showErrorMessage(response, R.string.text_load_failure);
					notifyLaunchDataCompleted(false, true);
					return;
				}
				final List<UserAdapterBean> viewers = UserAdapterBean.fromJsonArray(MyProductResultActivity.this,
						response.resultArray, false);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// A refresh clears the list first; a later page is appended.
						if (refresh) {
							listAdapter.clearItems();
						}
						listAdapter.addAllItems(viewers);
						listAdapter.notifyDataSetChanged();
					}
				});
				// A page shorter than 20 ends paging: 20 viewers allow another page, 13 do not.
				notifyLaunchDataCompleted(true, viewers.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
