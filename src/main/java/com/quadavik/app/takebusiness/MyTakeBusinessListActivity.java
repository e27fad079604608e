package com.quadavik.app.takebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's own quotes. A row opens the purchase it was made on.
 */
public class MyTakeBusinessListActivity extends AbstractListActivity {

	final List<BidAdapterBean> bids = new ArrayList<BidAdapterBean>();
	ArrayAdapter<String> listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_take_business_list);
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < bids.size()) {
					Intent intent = new Intent(MyTakeBusinessListActivity.this, TakeBusinessDetailActivity.class);
					intent.putExtra("extra_purchaseId", bids.get(position).mPurchaseId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().getMyBidInfo(0, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<BidAdapterBean> loaded = BidAdapterBean.fromJsonArray(MyTakeBusinessListActivity.this,
						JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), 0);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						bids.clear();
						bids.addAll(loaded);
						listAdapter.clear();
						for (BidAdapterBean bid : loaded) {
							listAdapter.add(getString(R.string.text_my_bid_line, bid.mProductName, bid.mBidPrice,
									bid.mUnit, bid.mShowTime));
						}
					}
				});
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
