/*
 * Shows a purchase owned by someone else by filling the hooks of the purchase-info base class:
 * request fetches by the id in the intent, parse builds the bean from the reply, and show hands it
 * to the base's purchase view.
 */
package com.quadavik.app.purchase;

import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseInfoDetailActivity;

import org.json.JSONObject;

/**
 * Someone else's purchase (extra_purchaseId), opened from a purchase card in a chat.
 */
public class PurchaseDetailActivity extends AbstractPurchaseInfoDetailActivity<PurchaseAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_purchase_detail;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		// -1 when the extra is missing; the id is sent as a string.
		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getAppService().getOtherPurchaseInfo(String.valueOf(purchaseId), callback);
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
