package com.quadavik.app.msg.purchase;

import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.AbstractPurchaseRowListActivity;

import org.json.JSONArray;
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
	protected void request(CallbackProxy<JSONObject> callback) {
		getAppService().newPurchaseChance(callback);
	}

	@Override
	protected List<PurchaseAdapterBean> parseRows(JSONArray list) throws Exception {
		return PurchaseAdapterBean.parseList(list, 0);
	}

	@Override
	protected String getRowText(PurchaseAdapterBean purchase) {
		return getString(R.string.text_purchase_line, purchase.mProductName, purchase.mPurchaseCount, purchase.mUnit,
				purchase.mChineseName, purchase.mShowTime);
	}

	@Override
	protected int getPurchaseId(PurchaseAdapterBean purchase) {
		return purchase.mId;
	}
}
