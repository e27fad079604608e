/*
 * Shows a paged product search list and lets the user narrow it by industry. loadData builds the
 * request from the keyword, the selected city and the current industry code, and hands it
 * loadCallback. handleResult in that callback parses the products and saves the last product id as
 * the cursor for the next page, then posts to mHandler to fill listAdapter. Tapping the title
 * opens an industry picker, and its choice comes back as a StringListsEvent. The event handler
 * updates selectedIndustries, industryUniteCode and the title, then reloads from the first page.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.app.industrycontrols.IndustryChooseNewActivity;
import com.quadavik.event.StringListsEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.ProductListAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.cache.NavBarHelper;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SearchProductInnerListActivity extends SearchSupplyInnerListActivity implements TraceFieldInterface {

	/**
	 * Created in initListAdapter; loadCallback appends to it and empties it first when the load is
	 * a fresh one.
	 */
	protected ProductListAdapter listAdapter;
	
	/**
	 * Paging cursor sent with each searchProducts call: 0 on a fresh load, otherwise the id of the
	 * last product in the previous response.
	 */
	protected long lastId = 0;
	
	/**
	 * Passed to the industry picker as the current selection; the event handler keeps at most one
	 * tag in it, the first one received.
	 */
	private ArrayList<String> selectedIndustries = new ArrayList<String>();
	
	final LoadCallback<JSONObject> loadCallback = new CallbackProxy() {
		
		// Reused for every response and cleared at the start of each handleResult call.
		final ArrayList<ProductAdapterBean> products = new ArrayList<ProductAdapterBean>();

		public void handleResult(JSONObject result, LoadCallback.CacheOptions cacheOptions) throws Exception {
			// The EMPTY_JSONOBJECT and EMPTY_JSONARRAY defaults are passed here, so a response
			// without Result or productsArray is treated as a page with no products.
			JSONObject resultJSONObject = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
			JSONArray productsArray = JSONUtils.getJSONArray(resultJSONObject, "productsArray", JSONUtils.EMPTY_JSONARRAY);
			products.clear();
			
			if(JSONUtils.isNotEmpty(productsArray)) {
				List<ProductAdapterBean> additional = ProductAdapterBean.parseProductList(getMainActivity(), -1l, productsArray, 0);
				products.addAll(additional);
				
				// The cursor moves only when the page has items; after an empty page lastId keeps
				// its previous value.
				JSONObject last = productsArray.getJSONObject(productsArray.length() - 1);
				// 获取最后一个产品的id，以便于下次的查询
				lastId = JSONUtils.getInt(last, "id", 0);
			}
			
			// Adapter updates are posted through mHandler and are not done directly inside the
			// callback.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// On a fresh load the old rows are dropped before adding; on a paged load the
					// new rows are appended after the existing ones.
					if(newlyLoad) {
						listAdapter.clearItems();
					}
					listAdapter.addAllItems(products);
					listAdapter.notifyDataSetChanged();
					
					// The second argument tells the base class whether this page came back with no
					// products.
					notifyLaunchDataCompleted(newlyLoad, products.isEmpty());
				}
			});
		}
		
		@Override
		public void onError(Exception ex) {
			notifyLaunchDataFail(ex);
		}

		@Override
		public void onFinish(Object o, LoadCallback.CacheOptions cacheOptions) throws Exception {
			// Only casts and forwards, so a result that is not a JSONObject fails here with a
			// ClassCastException.
			handleResult((JSONObject) o, cacheOptions);
		}
	};
	
	final View.OnClickListener industryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Clicks are ignored while a load is running, so the industry cannot change in the
			// middle of a request.
			if(!isLoading()) {
				
				Intent intent = new Intent();
				intent.setClass(getMainActivity(), IndustryChooseNewActivity.class);
				intent.putExtra("extra_choose_mode", 0);
				// startActivity is used without a request code, so the choice comes back through
				// onEventMainThread and not through onActivityResult.
				intent.putExtra("extra_industry_list", selectedIndustries);
				intent.putExtra("extra_choose_empty", true);
				intent.putExtra("extra_is_show_empty_data", false);
				startActivity(intent);
				
				AnalyticsHelper.onEventWithLabel(getMainActivity(), "HP_Search_IndustryClick_v1635", "首页_综合搜索_点击行业切换");
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	
	@Override
	void initListAdapter() {
		
		listAdapter = new ProductListAdapter(getMainActivity(), getListView());
		setListAdapter(listAdapter);
		getListView().setOnItemClickListener(getActivityHelper().itemClickListener);
	}

	@Override
	public void loadData(boolean newly) {
		// Must be set before the request goes out, because loadCallback reads newlyLoad to decide
		// whether to clear the adapter.
		this.newlyLoad = newly;

		if(newly) {
			lastId = 0;
		}
		
		String query = this.selectedCity;
		// Both "all" labels mean no city filter and are sent as an empty string.
		if(getString(R.string.text_all).equals(query) || getString(R.string.text_all_city).equals(query)) {
			query = "";
		}
		
		prepareForLaunchData(newlyLoad);
		// Page size is fixed at 20; when no industry is chosen, an empty industry code is sent.
		getAppService().searchProducts(keyword, lastId, getPage(newlyLoad), 20, query, (industryUniteCode != null ? industryUniteCode.iuCode : ""), loadCallback);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// IndustryChooseNewActivity所在页面回调过来后重新加载
	public void onEventMainThread(StringListsEvent event) {
		
		// Only events whose title is this object's exact class name are handled, so a subclass
		// instance ignores events tagged with this class and the reverse.
		if(event != null && this.getClass().getName().equals(event.title)) {
			
			// An empty tag list means all industries: the selection and code are cleared and the
			// title is reset.
			if(event.tags.size() > 0) {
				String tag = event.tags.get(0);

				selectedIndustries.clear();
				selectedIndustries.add(tag);
				industryUniteCode = ProductIndustryConstantNew.getIndustryUniteCode(tag);
				
				// If the tag maps to no code, industryUniteCode becomes null, so the title keeps
				// its old text while the query sends no industry.
				if(industryUniteCode != null) {
					getNavigationBarHelper().titleText.setText(industryUniteCode.name);
				}
			} else {
				selectedIndustries.clear();
				industryUniteCode = null;
				getNavigationBarHelper().titleText.setText(R.string.text_all_industry);
			}
			// Always reloads from the first page, which also resets lastId to 0.
			loadData(true);
			
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	@Override
	public void postNavControlsInvalidate() {
		super.postNavControlsInvalidate();

		// Falls back to the all-industries label when no industry is set.
		String title = (industryUniteCode != null ? industryUniteCode.name : getString(R.string.text_all_industry));
		
		NavBarHelper.setTextWithDownArrow(getNavigationBarHelper().titleText, title);
		if (this.getClass().getName().equals(SearchProductInnerListActivity.class.getName())) {// 仅本类添加点击事件，子类不添加
			getNavigationBarHelper().titleText.setOnClickListener(industryClickListener);
		}
	}
}
