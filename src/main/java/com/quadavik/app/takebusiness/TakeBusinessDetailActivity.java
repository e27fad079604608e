package com.quadavik.app.takebusiness;

import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * A purchase seen by a seller who may quote for it (extra_purchaseId): from a chat link, a push,
 * the purchase messages or the seller's own quotes.
 */
public class TakeBusinessDetailActivity extends AbstractPurchaseInfoDetailActivity<PurchaseAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_take_business_detail;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getAppService().fetchPurchaseInfo(purchaseId, false, 0, 0, callback);
	}

	@Override
	protected PurchaseAdapterBean parse(JSONObject result) throws Exception {
		return new PurchaseAdapterBean(result, 0);
	}

	@Override
	protected void show(PurchaseAdapterBean purchase) {
		showPurchase(purchase);
	}
}
