package com.quadavik.app.purchase;

import android.os.Bundle;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * Someone else's purchase (extra_purchaseId), opened from a purchase card in a chat.
 */
public class PurchaseDetailActivity extends AbstractBaseActivity {

	TextView titleText;
	TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_info_detail);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_purchase_detail);
		titleText = (TextView) findViewById(R.id.detail_title);
		infoText = (TextView) findViewById(R.id.detail_info);

		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getActivityHelper().showLoadingDialog(R.string.text_loading);
		getAppService().getOtherPurchaseInfo(String.valueOf(purchaseId), new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				final PurchaseAdapterBean purchase = new PurchaseAdapterBean(
						JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT), 0);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						titleText.setText(purchase.mProductName);
						infoText.setText(getString(R.string.text_purchase_summary, purchase.mPurchaseCount,
								purchase.mUnit, purchase.mChineseName, purchase.mShowTime, purchase.mBidCount,
								purchase.mDescription));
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
