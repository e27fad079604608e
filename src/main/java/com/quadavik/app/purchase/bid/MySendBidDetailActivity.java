/*
 * Shows a bid the user sent by filling the purchase-info base class's hooks: request fetches by
 * the intent's bid id, parse builds a BidAdapterBean, and show passes it to the base's bid view.
 */
package com.quadavik.app.purchase.bid;

import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseInfoDetailActivity;

import org.json.JSONObject;

/**
 * A bid the user sent (extra_bidId).
 */
public class MySendBidDetailActivity extends AbstractPurchaseInfoDetailActivity<BidAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_my_send_bid_detail;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		// -1 when the extra is missing.
		int bidId = getIntent().getIntExtra("extra_bidId", -1);
		getAppService().getBidDetail(bidId, callback);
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
