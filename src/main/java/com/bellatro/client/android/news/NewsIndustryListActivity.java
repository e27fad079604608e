/*
 * Shows the news industry tree as a grid and opens, for a tapped cell, either the collection or
 * that industry's news. The grid starts empty and fills once doGetIndustryTree delivers. The beans
 * come from IndustryAdapterBean.convert over Result.industryTree and replace whatever the adapter
 * held.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.widget.IndustryListAdapter;
import com.bellatro.client.android.news.widget.IndustryListAdapter.IndustryAdapterBean;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.Collection;

import org.json.JSONObject;

/**
 * The news industries reached from the main app; a tap opens that industry's news, the first cell
 * the collection.
 */
public class NewsIndustryListActivity extends AbstractBaseActivity {

	private IndustryListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_grid_industry);
		super.onCreate(savedInstanceState);
		mLabelTitle.setText(R.string.text_industry_list);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);

		final GridView grid = (GridView) findViewById(R.id.grid);
		mAdapter = new IndustryListAdapter(this);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IndustryAdapterBean item = mAdapter.getItem(position);
				// A cell whose id is -1000 opens CollectionActivity instead of an industry's news.
				if (item.mId == -1000) {
					startSlideActivity(new Intent(NewsIndustryListActivity.this, CollectionActivity.class));
				} else {
					// The id travels as an Integer extra, which NewsActivity uses as is without
					// parsing.
					startSlideActivity(new Intent(NewsIndustryListActivity.this, NewsActivity.class).putExtra("extra_industryId", item.mId));
				}
			}
		});

		getNewsAppService().doGetIndustryTree(new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// A reply without Result or industryTree falls back to an empty array rather than
				// failing.
				final Collection<? extends IndustryAdapterBean> industries = IndustryAdapterBean.convert(JSONUtils.getJSONArray(
						JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "industryTree", JSONUtils.EMPTY_JSONARRAY));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clearing before addAll keeps a repeated reply from doubling the cells.
						// The change is posted to the UI thread, where Android requires view
						// updates.
						mAdapter.clear();
						mAdapter.addAll(industries);
						mAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				showServiceError(e);
			}
		});
	}
}
