/*
 * Shows the new quotes as one unpaged list. loadData calls newBid and turns the Result object's
 * list into BidAdapterBeans, passing 2. It replaces every adapter item on mHandler and reports
 * that nothing more can be loaded. A tapped quote opens MyPurchaseDetailActivity for its purchase
 * id.
 */
package com.quadavik.app.msg.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.BidAdapter;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.app.purchase.MyPurchaseDetailActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * 新报价消息: the new quotes made on the user's purchases.
 */
public class NewBidMessageListActivity extends AbstractListActivity {

	BidAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_new_bid_message);
		adapter = new BidAdapter(this, getListView());
		setListAdapter(adapter);
		// A quote opens its purchase with all its quotes (BidAdapter tells this host by the parent class name).
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item opens nothing.
				BidAdapterBean bid = (BidAdapterBean) parent.getItemAtPosition(position);
				if (bid != null) {
					startActivity(new Intent(NewBidMessageListActivity.this, MyPurchaseDetailActivity.class).putExtra("extra_purchaseId", bid.mPurchaseId));
				}
			}
		});
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().newBid(new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<BidAdapterBean> bids = BidAdapterBean.fromJsonArray(NewBidMessageListActivity.this,
						JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), 2);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						// Cleared on every load, not only on refresh, so the list always shows
						// just the latest reply.
						adapter.clearItems();
						adapter.addAllItems(bids);
						adapter.notifyDataSetChanged();
					}
				});
				// The second argument sits where the paged lists pass "fewer than a page came
				// back"; here it is always true.
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
