package com.quadavik.app.takebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of purchase rows, one line of text each, loaded by one request. A row opens its purchase.
 */
public abstract class AbstractPurchaseRowListActivity<T> extends AbstractListActivity {

	final List<T> rows = new ArrayList<T>();
	ArrayAdapter<String> listAdapter;

	/** The title shown in the navigation bar. */
	protected abstract int getTitleId();

	/** Sends the request that answers the rows. */
	protected abstract void request(CallbackProxy<JSONObject> callback);

	/** Reads the rows of the answer's list. */
	protected abstract List<T> parseRows(JSONArray list) throws Exception;

	/** The line shown for a row. */
	protected abstract String getRowText(T row);

	/** The purchase a row opens. */
	protected abstract int getPurchaseId(T row);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(getTitleId());
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < rows.size()) {
					Intent intent = new Intent(AbstractPurchaseRowListActivity.this, TakeBusinessDetailActivity.class);
					intent.putExtra("extra_purchaseId", getPurchaseId(rows.get(position)));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void loadData(boolean refresh) {
		prepareForLaunchData(refresh);
		request(new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
				final List<T> loaded = parseRows(JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY));
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						rows.clear();
						rows.addAll(loaded);
						listAdapter.clear();
						for (T row : loaded) {
							listAdapter.add(getRowText(row));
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
