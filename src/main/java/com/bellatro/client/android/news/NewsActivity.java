/*
 * Lists one industry's news in pages of 20 and opens a tapped article in WebNewsActivity. loadPage
 * is called once from onCreate and again whenever scrolling reaches the end of the list. The
 * loading and lastPage flags keep at most one request in flight and stop asking after a short
 * page. Each page is appended to articles and to the adapter together, so a row position indexes
 * articles.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The news of one industry (extra_industryId, an int or a String code); a tap opens the article.
 */
public class NewsActivity extends AbstractBaseActivity {

	private final List<TopAticleGalleryAdapterBean> articles = new ArrayList<TopAticleGalleryAdapterBean>();
	private ArrayAdapter<String> adapter;
	private int industryId;
	/** The last page asked for, and whether a page is on its way or the last one came short. */
	private int page;
	private boolean loading, lastPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_news);
		super.onCreate(savedInstanceState);
		Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra_industryId");
		// An Integer is used as is, and a String such as "12" is parsed to 12. A missing extra or
		// any other type gives -1.
		industryId = extra instanceof Integer ? (Integer) extra : extra instanceof String ? Integer.parseInt((String) extra) : -1;
		mLabelTitle.setText(R.string.text_industry_news);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		// The list style of this industry: by site is kept for IndustryActivity's next opening.
		mNavRightGroup.setVisibility(View.VISIBLE);
		mNavRightControl.setVisibility(View.GONE);
		mNavRightTextControl.setVisibility(View.VISIBLE);
		mNavRightTextControl.setText(R.string.text_news_by_site);
		mNavRightTextControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit stores the choice under the industry id as key, for example "12" → 1,
				// before the by-site screen opens. finish then drops this screen from the back
				// stack.
				getSharedPreferences("industryNewsType", MODE_PRIVATE).edit().putInt(String.valueOf(industryId), 1).commit();
				startSlideActivity(new Intent(NewsActivity.this, IndustryWebSitesActivity.class).putExtra("extra_industryId", industryId)
						.putExtra("extr_news_type", 1));
				finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(this, R.layout.sqt_item_news);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TopAticleGalleryAdapterBean item = articles.get(position);
				startSlideActivity(new Intent(NewsActivity.this, WebNewsActivity.class).putExtra("extra_industyId", industryId)
						.putExtra("extra_siteId", item.mSiteId).putExtra("extra_plateId", 0).putExtra("extra_newsId", item.mId));
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount > 0 keeps the empty list, before the first page lands, from
				// triggering a load; otherwise a load fires once the last row is visible.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadPage();
				}
			}
		});
		loadPage();
	}

	/** Asks for the next page of 20, unless one is on its way or the last one was short. */
	void loadPage() {
		if (loading || lastPage) {
			return;
		}
		loading = true;
		// page is incremented before the call, so the first request asks for page 1 and the next
		// for page 2.
		getNewsAppService().doGetCommonAticles(industryId, 0, 0, ++page, new CallbackProxy<JSONObject>() {
			@Override
			public void onStart() {
				showSimpleLoadDialog();
			}

			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				final List<TopAticleGalleryAdapterBean> loaded = TopAticleGalleryAdapterBean.convert(JSONUtils.getJSONArray(
						JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "links", JSONUtils.EMPTY_JSONARRAY));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A page shorter than 20 ends paging: for example, 13 items set lastPage,
						// and from then on loadPage returns at once.
						lastPage = loaded.size() < 20;
						articles.addAll(loaded);
						for (TopAticleGalleryAdapterBean article : loaded) {
							adapter.add(article.mArticleName);
						}
						adapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				showServiceError(e);
			}

			@Override
			public void onComplete() {
				// Clearing loading here lets the next scroll to the end ask for another page.
				loading = false;
				dismissSimpleLoadDialog();
			}
		});
	}
}
