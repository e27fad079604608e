package com.quadavik.app.takebusiness;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;

import org.json.JSONObject;

import java.util.List;

/**
 * A list of purchase or bid rows drawn by the first commit's adapter, loaded page by page. A row
 * opens its record.
 */
public abstract class AbstractPurchaseRowListActivity<T extends AbstractBaseAdapter.AdapterBean> extends AbstractListActivity {

	protected static final int PAGE_SIZE = 20;
	protected AbstractBaseAdapter listAdapter;

	/** The title shown in the navigation bar. */
	protected abstract int getTitleId();

	/** The adapter that draws the rows. */
	protected abstract AbstractBaseAdapter createAdapter();

	/** Sends the request for the first page (refresh) or the page after the rows shown. */
	protected abstract void request(boolean refresh, CallbackProxy<JSONObject> callback);

	/** Reads the rows of the answer's Result. */
	protected abstract List<T> parseRows(JSONObject result) throws Exception;

	/** Opens a row's record. */
	protected abstract void open(T row);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_simple_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(getTitleId());
		listAdapter = createAdapter();
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object row = parent.getItemAtPosition(position);
				if (row instanceof AbstractBaseAdapter.AdapterBean) {
					open((T) row);
				}
			}
		});
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		request(refresh, new CallbackProxy<JSONObject>() {

			@Override
			public void onFinish(JSONObject data, CacheOptions options) throws Exception {
				final List<T> loaded = parseRows(JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT));
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (refresh) {
							listAdapter.clearItems();
						}
						listAdapter.addAllItems(loaded);
						listAdapter.notifyDataSetChanged();
					}
				});
				notifyLaunchDataCompleted(refresh, loaded.size() < PAGE_SIZE);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}
}
