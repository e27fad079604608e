package com.quadavik.app.purchase;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's own purchase (extra_purchaseId) and the bids sellers have made on it.
 */
public class MyPurchaseDetailActivity extends AbstractBaseActivity {

	TextView titleText;
	TextView infoText;
	ArrayAdapter<String> bidListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_info_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_purchase_detail);
		titleText = (TextView) findViewById(R.id.detail_title);
		infoText = (TextView) findViewById(R.id.detail_info);
		bidListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.detail_list)).setAdapter(bidListAdapter);

		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		getAppService().getPurchaseDetailAndBidList(purchaseId, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final PurchaseAdapterBean purchase = new PurchaseAdapterBean(result, 0);
				final List<BidAdapterBean> bids = BidAdapterBean.fromJsonArray(MyPurchaseDetailActivity.this,
						JSONUtils.getJSONArray(result, "bidList", JSONUtils.EMPTY_JSONARRAY), 0);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						titleText.setText(purchase.mProductName);
						infoText.setText(getString(R.string.text_purchase_summary, purchase.mPurchaseCount,
								purchase.mUnit, purchase.mChineseName, purchase.mShowTime, purchase.mBidCount,
								purchase.mDescription));
						bidListAdapter.clear();
						for (BidAdapterBean bid : bids) {
							bidListAdapter.add(getString(R.string.text_bid_line, bid.mUName, bid.mCompany,
									bid.mBidPrice, bid.mUnit));
						}
					}
				});
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleException(e);
			}

			@Override
			public void onComplete() {
				getActivityHelper().dismissLoadingDialog();
			}
		});
	}
}
