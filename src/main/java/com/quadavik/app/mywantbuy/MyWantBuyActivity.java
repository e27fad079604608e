/*
 * Shows industry tabs and a grid of recommended products as list headers above a paged waterfall
 * of recommended products, filtered by the selected tab's industry code. Selecting a tab stores
 * its code in industryCode and calls loadProducts(true); scrolling to the end calls
 * loadProducts(false). The loading, page and noMoreData fields keep these calls from overlapping
 * or running past the last page. The nav button's chooser result and the title popup both go
 * through addTab, which adds an industry once and selects it. A news cell built from the user's
 * parent industry is kept first in the waterfall across refreshes.
 */
package com.quadavik.app.mywantbuy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.adapter.WaterfallAdapter;
import com.bellatro.client.android.adapterbean.ProductAdapterBean;
import com.bellatro.client.android.adapterbean.WaterfallNewsBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.news.service.NewsAppServiceImpl;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.ProductIndustryConstantNew;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.waterfall.MultiColumnListView;
import com.quadavik.R;
import com.quadavik.WebContentActivity;
import com.quadavik.app.mywantbuy.popup.IndustryPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * "I want to buy": industry tabs and recommended products above a waterfall of the products
 * recommended in the chosen product industry. The nav button and the title's popup add an industry tab.
 */
public class MyWantBuyActivity extends AbstractBaseActivity {

	/** The waterfall's adapter, with the scroll state its rows read. */
	static final class ProductsAdapter extends WaterfallAdapter {
		int scrollState;

		ProductsAdapter(android.content.Context context, android.view.ViewGroup parent) {
			super(context, parent);
		}

		AbstractBaseAdapter.AdapterBean getProductItem(int position) {
			return getItemAt(position);
		}
	}

	/**
	 * Page length of each product request; a page shorter than this marks the end of the list.
	 */
	private static final int PAGE_SIZE = 20;
	private static final int REQUEST_CHOOSE_INDUSTRY = 1;

	ProductsAdapter adapter;
	MultiColumnListView listView;
	/**
	 * loading blocks a second request while one runs; noMoreData blocks load-more, but not
	 * refresh, after a short page.
	 */
	boolean loading;
	boolean noMoreData;
	private WantBuyTabPanel tabPanel;
	ProductGridPanel productGridPanel;
	/**
	 * Tabs in display order; index 0 is null, the all-industries tab, so indexes here match the
	 * tab panel's positions.
	 */
	private final List<IndustryUniteCode> tabs = new ArrayList<IndustryUniteCode>();
	private String industryCode;
	/** The product industry chosen in the title's popup. */
	private final ArrayList<String> selectedCodes = new ArrayList<String>();
	/**
	 * Last page loaded successfully; load-more asks for page + 1.
	 */
	private int page;
	/** The news cell above the products: three articles of the user's industry (MyWantBuyActivity$1 opens its news). */
	private WaterfallNewsBean newsCell;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_want_buy);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_my_want_buy);
		getNavigationBarHelper().showBackButton();
		ProductIndustryConstant.initRawIndustry(this, false);
		ProductIndustryConstantNew.initRawIndustry(this, false);
		getNavigationBarHelper().showRightText(getString(R.string.text_add_industry), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getMainActivity(), IndustryChooseActivity.class), REQUEST_CHOOSE_INDUSTRY);
			}
		});
		getNavigationBarHelper().titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IndustryPopup.Builder.obtain(MyWantBuyActivity.this).setRootView(v).setSelectedCodes(selectedCodes)
						.setCallback(new IndustryPopup.OnResultCallback() {
							@Override
							public void onResult(String code) {
								// Only one code is kept at a time, so the popup shows just the
								// latest choice as selected.
								selectedCodes.clear();
								selectedCodes.add(code);
								addTab(ProductIndustryConstant.getIndustryUniteCode(code));
							}
						}).build().show();
			}
		});

		listView = (MultiColumnListView) findViewById(R.id.list);
		LayoutInflater inflater = getLayoutInflater();
		tabPanel = (WantBuyTabPanel) inflater.inflate(R.layout.header_want_buy_tabs, listView, false);
		productGridPanel = (ProductGridPanel) inflater.inflate(R.layout.header_want_buy_products, listView, false);
		listView.addHeaderView(tabPanel);
		listView.addHeaderView(productGridPanel);
		adapter = new ProductsAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyWantBuyActivity$1(this));
		listView.setOnScrollListener(new MyWantBuyActivity$2(this));
		listView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadProducts(false);
			}
		});

		// The null entry is the all-industries tab and maps to a null industryCode, so the first
		// load below is not filtered.
		tabs.add(null);
		tabPanel.setIndustries(tabs);
		tabPanel.setOnTabSelectedListener(new WantBuyTabPanel.OnTabSelectedListener() {
			@Override
			public void onTabSelected(IndustryUniteCode industry) {
				industryCode = industry == null ? null : industry.iuCode;
				loadProducts(true);
			}
		});
		productGridPanel.loadData();
		loadProducts(true);
		loadNewsCell();
	}

	void loadNewsCell() {
		// The news cell needs both the user's industry and its parent; if either lookup gives
		// null, no request is made and the waterfall has no news cell.
		IndustryUniteCode own = UserIndustryConstant.getIndustryUniteCode(getCurrentUser().personIUCode);
		IndustryUniteCode parent = own == null ? null : UserIndustryConstant.getIndustryUniteCode(own.parentIUCode);
		if (parent == null) {
			return;
		}
		// The parent code is sent as an int, falling back to 0 when it does not parse.
		NewsAppServiceImpl.getServiceInstance(this).doGetCommonAticles(NumberUtils.getInt(parent.iuCode, 0), 0, 0, 1, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				List<TopAticleGalleryAdapterBean> articles = TopAticleGalleryAdapterBean.convert(JSONUtils.getJSONArray(
						JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "links", JSONUtils.EMPTY_JSONARRAY));
				if (articles.isEmpty()) {
					return;
				}
				final WaterfallNewsBean cell = new WaterfallNewsBean();
				// Up to three articles fill the cell; with two articles mBean3 stays null.
				cell.mBean1 = articles.get(0);
				cell.mBean2 = articles.size() > 1 ? articles.get(1) : null;
				cell.mBean3 = articles.size() > 2 ? articles.get(2) : null;
				// The adapter is touched only on the main thread; newsCell is recorded so a later
				// refresh can put it back at the top.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						newsCell = cell;
						adapter.insertItem(0, cell);
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	void loadProducts(final boolean refresh) {
		// A refresh runs unless another load is in flight; load-more also stops once noMoreData is
		// set.
		if (loading || (!refresh && noMoreData)) {
			return;
		}
		loading = true;
		// Tab taps stay off until loadDone runs, on success or error, so the industry cannot
		// change under a running request.
		tabPanel.setClickDisabled(true);
		// Example: after pages 1 and 2 have loaded, page is 2, so load-more asks for 3 while a
		// refresh asks for 1 again.
		final int pageToLoad = refresh ? 1 : page + 1;
		getAppService().fetchRecommendedProducts(PAGE_SIZE, pageToLoad, industryCode, "", "", false, "",
				new CallbackProxy<JSONObject>() {
					@Override
					public void onFinish(JSONObject json, CacheOptions options) throws Exception {
						final List<ProductAdapterBean> products = ProductAdapterBean.parseProductList(getMainActivity(),
								getCurrentUser().uid, JSONUtils.getJSONArray(JSONUtils.getJSONObject(json, "Result",
										JSONUtils.EMPTY_JSONOBJECT), "productList", JSONUtils.EMPTY_JSONARRAY), 0);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A refresh replaces the list but re-adds the news cell first so
								// it stays above the products.
								if (refresh) {
									adapter.clearItems();
									if (newsCell != null) {
										adapter.addItem(newsCell);
									}
								}
								adapter.addAllItems(products);
								adapter.notifyDataSetChanged();
								// page advances only here, on success, so a failed page is asked
								// for again. Example: 20 products keep paging on; 7 set
								// noMoreData.
								page = pageToLoad;
								noMoreData = products.size() < PAGE_SIZE;
								loadDone();
							}
						});
					}

					@Override
					public void onError(final Exception e) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								loadDone();
								getActivityHelper().showError(e);
							}
						});
					}
				});
	}

	private void loadDone() {
		loading = false;
		tabPanel.setClickDisabled(false);
	}

	/** An advertisement opens its link. */
	void onAdvertisementClick(ProductAdapterBean item) {
		if (StringUtils.isNotEmpty(item.mHref)) {
			startActivity(new Intent(getMainActivity(), WebContentActivity.class).putExtra("extra_url", item.mHref));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful chooser return that carries data adds a tab; a cancelled chooser
		// changes nothing.
		if (requestCode == REQUEST_CHOOSE_INDUSTRY && resultCode == RESULT_OK && data != null) {
			addTab(ProductIndustryConstant.getIndustryUniteCode(data.getStringExtra("result_iu_code")));
		}
	}

	/** Adds a product industry's tab when it is new, and shows its products. */
	void addTab(IndustryUniteCode industry) {
		// Unknown codes map to null and are ignored.
		if (industry == null) {
			return;
		}
		// An industry already listed is not added twice; either way its tab is selected, which
		// fires onTabSelected and reloads from page 1.
		if (!tabs.contains(industry)) {
			tabs.add(industry);
			tabPanel.setIndustries(tabs);
		}
		tabPanel.onPositionSelected(tabs.indexOf(industry));
	}
}
