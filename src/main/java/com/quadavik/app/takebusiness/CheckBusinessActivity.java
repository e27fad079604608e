/*
 * Fills the shared detail screen with one bid. request reads both ids from the intent, parse
 * builds a BidAdapterBean from the Result, and show hands it to showBid.
 */
package com.quadavik.app.takebusiness;

import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * A seller's quote (extra_bidId) on the buyer's purchase (extra_purchaseId), as the buyer sees it.
 */
public class CheckBusinessActivity extends AbstractPurchaseInfoDetailActivity<BidAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_check_business;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		// A missing extra is sent to getBidInfo as -1.
		int bidId = getIntent().getIntExtra("extra_bidId", -1);
		int purchaseId = getIntent().getIntExtra("extra_purchaseId", -1);
		getAppService().getBidInfo(bidId, purchaseId, callback);
	}

	@Override
	protected BidAdapterBean parse(JSONObject result) throws Exception {
		return new BidAdapterBean(this, result, 0);
	}

	@Override
	protected void show(BidAdapterBean bid) {
		showBid(bid);
	}
}
