package com.quadavik.app.purchase.bid;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * A bid the user sent (extra_bidId).
 */
public class MySendBidDetailActivity extends AbstractBaseActivity {

	TextView titleText;
	TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_info_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_my_send_bid_detail);
		titleText = (TextView) findViewById(R.id.detail_title);
		infoText = (TextView) findViewById(R.id.detail_info);

		int bidId = getIntent().getIntExtra("extra_bidId", -1);
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		getAppService().getBidDetail(bidId, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				final BidAdapterBean bid = new BidAdapterBean(MySendBidDetailActivity.this,
						JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT), 0);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						titleText.setText(bid.mProductName);
						infoText.setText(getString(R.string.text_bid_summary, bid.mBidPrice, bid.mUnit,
								bid.mUName, bid.mCompany, bid.mShowTime, bid.mDescription));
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
