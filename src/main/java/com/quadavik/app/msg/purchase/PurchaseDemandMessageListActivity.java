/*
 * Fills in AbstractPurchaseRowListActivity's hooks. They supply the title, a MyPurchaseAdapter,
 * newPurchaseChance as the request, and the reading of rows from a result object. They also give
 * the screen a row opens: TakeBusinessDetailActivity with the purchase's mId.
 */
package com.quadavik.app.msg.purchase;

import android.content.Intent;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.MyPurchaseAdapter;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseRowListActivity;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * Messages about new purchases a seller may quote for. A row opens that purchase.
 */
public class PurchaseDemandMessageListActivity extends AbstractPurchaseRowListActivity<PurchaseAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_purchase_demand_message_list;
	}

	@Override
	protected AbstractBaseAdapter createAdapter() {
		return new MyPurchaseAdapter(this, getListView());
	}

	@Override
	protected void request(boolean refresh, CallbackProxy<JSONObject> callback) {
		getAppService().newPurchaseChance(callback);
	}

	@Override
	protected List<PurchaseAdapterBean> parseRows(JSONObject result) throws Exception {
		// A missing list reads as an empty array, giving no rows.
		return PurchaseAdapterBean.parseList(JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), 2);
	}

	@Override
	protected void open(PurchaseAdapterBean purchase) {
		// The id goes as extra_purchaseId, the same key the new-quote list uses for its detail
		// screen.
		startActivity(new Intent(this, TakeBusinessDetailActivity.class).putExtra("extra_purchaseId", purchase.mId));
	}
}
