/*
 * Pages through the purchase plaza for the industry and city chosen in the base class's filters.
 * loadData sends the filters and a time cursor, appends the parsed rows to the adapter on
 * mHandler, and tells the base whether more pages exist. PurchaseSearchResultListActivity reuses
 * all of it by setting keyword before onCreate. The publish button is shown only on this exact
 * class.
 */
package com.quadavik.app.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.MyPurchaseAdapter;
import com.bellatro.client.android.adapterbean.PurchaseAdapterBean;
import com.bellatro.client.android.app.AbstractIndustryAndCityNavHeadFilterListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.quadavik.R;
import com.quadavik.app.takebusiness.TakeBusinessDetailActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * The purchase plaza: purchases filtered by industry and city, newest first; the search box opens
 * the purchase search.
 */
public class PurchasePlazaActivity extends AbstractIndustryAndCityNavHeadFilterListActivity {

	protected MyPurchaseAdapter adapter;
	/** The search keyword; none on the plaza. */
	protected String keyword;
	/**
	 * Creation time of the last row received; the next page is requested with this cursor.
	 */
	private long latestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_plaza);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_purchase_plaza);
		getNavigationBarHelper().showBackButton();
		findViewById(R.id.search_box).setOnClickListener(new PurchasePlazaActivity$1(this));
		adapter = new MyPurchaseAdapter(this, getListView());
		setListAdapter(adapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are read through the parent and type-checked, so a tap on any row that is
				// not a PurchaseAdapterBean does nothing.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof PurchaseAdapterBean) {
					startActivity(new Intent(PurchasePlazaActivity.this, TakeBusinessDetailActivity.class)
							.putExtra("extra_purchaseId", ((PurchaseAdapterBean) item).mId));
				}
			}
		});
		// Exact class check, so the search result subclass does not get the publish button.
		if (getClass() == PurchasePlazaActivity.class) {
			getNavigationBarHelper().showRightText(getString(R.string.text_publish_purchase), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PurchasePlazaActivity.this, PublishPurchaseActivity.class));
				}
			});
		}
	}

	@Override
	protected boolean isUserIndustry() {
		return false;
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// A refresh sends 0, otherwise latestTime from the previous page; when no industry is
		// chosen, null is sent.
		getAppService().queryPurchase(refresh ? 0 : latestTime, keyword, industryCode == null ? null : industryCode.iuCode, cityName, 0,
				new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						final List<PurchaseAdapterBean> purchases = PurchaseAdapterBean.parseList(JSONUtils.getJSONArray(
								JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "purchaseList", JSONUtils.EMPTY_JSONARRAY), 2);
						// An empty page keeps the old cursor, so asking again repeats the same
						// request.
						if (!purchases.isEmpty()) {
							latestTime = purchases.get(purchases.size() - 1).mCreateTime;
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Only a refresh clears the rows; a further page appends.
								if (refresh) {
									adapter.clearItems();
								}
								adapter.addAllItems(purchases);
								adapter.notifyDataSetChanged();
							}
						});
						// Fewer than 20 rows means the last page: 20 rows leave paging on, while
						// 13 end it.
						notifyLaunchDataCompleted(refresh, purchases.size() < 20);
					}

					@Override
					public void onError(Exception e) {
						notifyLaunchDataFail(e);
					}
				});
	}
}
