/*
 * Shows the articles held by the news collection service by name and opens a tapped one in
 * WebNewsActivity. onCreate wires the list once, and onResume reloads both the bean list and the
 * adapter each time the screen returns. Both are filled in the same order, so a row position
 * indexes the bean.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellatro.client.android.news.service.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * My collected articles; a tap opens the article.
 */
public class CollectionActivity extends AbstractBaseActivity {

	/**
	 * Backs the rows: entry i is the bean whose article name is shown in adapter row i.
	 */
	private final List<CollectionBean> collections = new ArrayList<CollectionBean>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_news);
		super.onCreate(savedInstanceState);
		mLabelTitle.setText(R.string.text_collection);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(this, R.layout.sqt_item_news);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes collections directly, which holds because onResume fills
				// both collections and the adapter in one pass.
				CollectionBean item = collections.get(position);
				startSlideActivity(new Intent(CollectionActivity.this, WebNewsActivity.class).putExtra("extra_industyId", item.mIndustryId).putExtra("extra_siteId", item.mSiteId)
						.putExtra("extra_plateId", 0).putExtra("extra_newsId", item.mNewsId));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, picks up articles collected or removed
		// while another screen was on top.
		collections.clear();
		collections.addAll(getNewsCollectionService().queryAll());
		adapter.clear();
		for (CollectionBean bean : collections) {
			adapter.add(bean.mArticleName);
		}
		adapter.notifyDataSetChanged();
	}
}
