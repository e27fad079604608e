/*
 * Lists the user's purchases through the row-list base class. The base calls request to fetch,
 * parseRows to turn the reply into rows for the adapter from createAdapter, and open when a row is
 * picked. onRestart refreshes, so coming back from publishing or from a purchase's detail shows
 * the current list.
 */
package com.quadavik.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.MyPurchaseAdapter;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseRowListActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * My purchases, open and closed, with their bid counts. A row opens the purchase and its bids; the
 * nav right publishes a new one.
 */
public class MyPurchaseListActivity extends AbstractPurchaseRowListActivity<PurchaseAdapterBean> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showRightText(getString(R.string.text_publish_purchase), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyPurchaseListActivity.this, PublishPurchaseActivity.class));
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refresh();
	}

	@Override
	protected int getTitleId() {
		return R.string.text_my_purchase_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		return new MyPurchaseAdapter(this, getListView());
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		// The refresh flag and paging are ignored: every call sends the same first argument 0, so
		// the list comes from one request.
		getAppService().getMyAllPurchase(0, callback);
	}

	@Override
	protected List<PurchaseAdapterBean> parseRows(JSONObject result) throws Exception {
		// A reply without purchaseList gives an empty list.
		return PurchaseAdapterBean.parseList(JSONUtils.getJSONArray(result, "purchaseList", JSONUtils.EMPTY_JSONARRAY), 0);
	}

	@Override
	protected void open(PurchaseAdapterBean purchase) {
		// Only the id is passed; the detail screen fetches the rest itself.
		startActivity(new Intent(this, MyPurchaseDetailActivity.class).putExtra("extra_purchaseId", purchase.mId));
	}
}
