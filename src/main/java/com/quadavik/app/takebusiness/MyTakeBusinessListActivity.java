/*
 * Lists the seller's quotes in a BidAdapter. Its call button dials the number stored in the
 * pressed view's tag. A row opens MySendBidDetailActivity with the quote's mId as extra_bidId.
 */
package com.quadavik.app.takebusiness;

import android.content.Intent;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.BidAdapter;
import com.bellatro.client.android.adapterbean.BidAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.purchase.bid.MySendBidDetailActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * The seller's own quotes. A row opens the quote's detail.
 */
public class MyTakeBusinessListActivity extends AbstractPurchaseRowListActivity<BidAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_my_take_business_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		BidAdapter adapter = new BidAdapter(this, getListView());
		adapter.callListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is cast to String, so the adapter must have stored the phone number as a
				// String tag on the call button.
				getActivityHelper().callPhone((String) v.getTag());
			}
		};
		return adapter;
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		// refresh is ignored: the first page and every later page send the same getMyBidInfo
		// request with 0.
		getAppService().getMyBidInfo(0, callback);
	}

	@Override
	protected List<BidAdapterBean> parseRows(JSONObject result) throws Exception {
		// Rows come from the list array of the Result. If it is absent, the list is empty.
		return BidAdapterBean.fromJsonArray(this, JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), 1);
	}

	@Override
	protected void open(BidAdapterBean bid) {
		startActivity(new Intent(this, MySendBidDetailActivity.class).putExtra("extra_bidId", bid.mId));
	}
}
