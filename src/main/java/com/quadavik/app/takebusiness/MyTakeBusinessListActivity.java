package com.quadavik.app.takebusiness;

import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The seller's own quotes. A row opens the purchase it was made on.
 */
public class MyTakeBusinessListActivity extends AbstractPurchaseRowListActivity<BidAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_my_take_business_list;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		getAppService().getMyBidInfo(0, callback);
	}

	@Override
	protected List<BidAdapterBean> parseRows(JSONArray list) throws Exception {
		return BidAdapterBean.fromJsonArray(this, list, 0);
	}

	@Override
	protected String getRowText(BidAdapterBean bid) {
		return getString(R.string.text_my_bid_line, bid.mProductName, bid.mBidPrice, bid.mUnit, bid.mShowTime);
	}

	@Override
	protected int getPurchaseId(BidAdapterBean bid) {
		return bid.mPurchaseId;
	}
}
