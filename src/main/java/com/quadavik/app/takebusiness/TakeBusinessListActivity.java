package com.quadavik.app.takebusiness;

import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Purchase requests a seller can quote on. A row opens the purchase.
 */
public class TakeBusinessListActivity extends AbstractPurchaseRowListActivity<PurchaseAdapterBean> {

	@Override
	protected int getTitleId() {
		return R.string.text_take_business_list;
	}

	@Override
	protected void request(CallbackProxy<JSONObject> callback) {
		getAppService().queryPurchase(0, "", null, null, 0, callback);
	}

	@Override
	protected List<PurchaseAdapterBean> parseRows(JSONArray list) throws Exception {
		return PurchaseAdapterBean.parseList(list, 0);
	}

	@Override
	protected String getRowText(PurchaseAdapterBean purchase) {
		return getString(R.string.text_take_business_line, purchase.mProductName,
				String.valueOf(purchase.mPurchaseCount), purchase.mUnit, purchase.mShowTime);
	}

	@Override
	protected int getPurchaseId(PurchaseAdapterBean purchase) {
		return purchase.mId;
	}
}
