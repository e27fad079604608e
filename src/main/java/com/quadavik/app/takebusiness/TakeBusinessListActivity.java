package com.quadavik.app.takebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase requests a seller can quote on. A row opens the purchase.
 */
public class TakeBusinessListActivity extends AbstractListActivity {

	final List<PurchaseAdapterBean> purchases = new ArrayList<PurchaseAdapterBean>();
	ArrayAdapter<String> listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_take_business_list);
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < purchases.size()) {
					Intent intent = new Intent(TakeBusinessListActivity.this, TakeBusinessDetailActivity.class);
					intent.putExtra("extra_purchaseId", purchases.get(position).mId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().queryPurchase(0, "", null, null, 0, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<PurchaseAdapterBean> loaded = PurchaseAdapterBean.parseList(
						JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY), 0);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						purchases.clear();
						purchases.addAll(loaded);
						listAdapter.clear();
						for (PurchaseAdapterBean purchase : loaded) {
							listAdapter.add(getString(R.string.text_take_business_line, purchase.mProductName,
									String.valueOf(purchase.mPurchaseCount), purchase.mUnit, purchase.mShowTime));
						}
					}
				});
				notifyLaunchDataCompleted(true, true);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
