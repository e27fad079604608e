package com.quadavik.app.takebusiness;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * One purchase or bid, loaded by one request under a loading dialog, shown as a title and a summary.
 */
public abstract class AbstractPurchaseInfoDetailActivity<T> extends AbstractBaseActivity {

	TextView titleText;
	TextView infoText;

	/** The title shown in the navigation bar. */
	protected abstract int getTitleId();

	/** Sends the request for the record, reading its ids from the intent. */
	protected abstract void request(CallbackProxy<JSONObject> callback);

	/** Reads the record from the answer's Result. */
	protected abstract T parse(JSONObject result) throws Exception;

	/** Puts the record into titleText and infoText. */
	protected abstract void show(T record);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_info_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(getTitleId());
		titleText = (TextView) findViewById(R.id.detail_title);
		infoText = (TextView) findViewById(R.id.detail_info);

		getActivityHelper().showLoadingDialog(R.string.text_loading);
		request(new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				final T record = parse(JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT));
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						show(record);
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

	/** Shows a purchase: its product as the title, the rest as the summary. */
	protected void showPurchase(PurchaseAdapterBean purchase) {
		titleText.setText(purchase.mProductName);
		infoText.setText(getString(R.string.text_purchase_summary, StringUtils.doubleTrans(purchase.mPurchaseCount),
				purchase.mUnit, purchase.mChineseName, purchase.mShowTime, purchase.mBidCount,
				purchase.mDescription));
	}

	/** Shows a bid: its product as the title, the rest as the summary. */
	protected void showBid(BidAdapterBean bid) {
		titleText.setText(bid.mProductName);
		infoText.setText(getString(R.string.text_bid_summary, bid.mBidPrice, bid.mUnit,
				bid.mUName, bid.mCompany, bid.mShowTime, bid.mDescription));
	}
}
