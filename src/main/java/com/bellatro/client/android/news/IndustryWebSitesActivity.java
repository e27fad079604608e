/*
 * Shows one industry's top articles in a gallery above a grid of its news sites, and offers an
 * offline download of that industry's site news. A gallery item opens the article in
 * WebNewsActivity, a grid cell opens NewsSiteActivity for its site, and the nav text starts an
 * OfflineDownloadIndustrySiteNewsTask. The site grid is read from the industry tree held by the
 * news app service, and the tree is fetched first when it is not there. onResume starts a thread
 * that advances the gallery, and onPause stops it by clearing the field the thread checks.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.adapter.TopAticleGalleryAdapter;
import com.bellatro.client.android.news.adapter.WebSiteGridAdapter;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.news.adapterbean.WebSiteGridAdapterBean;
import com.bellatro.client.android.news.service.OfflineDownloadIndustrySiteNewsTask;
import com.bellatro.client.android.news.widget.GuideGallery;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news sites of one industry (extra_industryId) under its top articles; a site opens its page.
 */
public class IndustryWebSitesActivity extends AbstractBaseActivity {

	/** True while a finger is on the top article gallery. */
	boolean mTopAticleGalleryOnTouch;
	/** The thread that moves the top articles on while the screen shows; null stops it. */
	private volatile Thread autoScrollThread;
	/**
	 * Read from extra_industryId, or -1 when absent; it is used in every request and passed to
	 * each screen opened from here.
	 */
	private int industryId;
	private TopAticleGalleryAdapter aticleAdapter;
	private WebSiteGridAdapter siteAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_industry_web_sites);
		super.onCreate(savedInstanceState);
		industryId = getIntent().getIntExtra("extra_industryId", -1);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);

		final GuideGallery gallery = (GuideGallery) findViewById(R.id.gallery);
		aticleAdapter = new TopAticleGalleryAdapter(this);
		gallery.setAdapter(aticleAdapter);
		gallery.setOnTouchListener(new IndustryWebSitesActivity$3(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TopAticleGalleryAdapterBean item = (TopAticleGalleryAdapterBean) parent.getItemAtPosition(position);
				startSlideActivity(new Intent(IndustryWebSitesActivity.this, WebNewsActivity.class).putExtra("extra_industyId", industryId)
						.putExtra("extra_siteId", item.mSiteId).putExtra("extra_plateId", 0).putExtra("extra_newsId", item.mId));
			}
		});

		mNavRightTextControl.setVisibility(View.VISIBLE);
		mNavRightTextControl.setText(R.string.text_offline_download);
		mNavRightTextControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until onComplete, so a second tap cannot start a
				// second download meanwhile.
				v.setEnabled(false);
				OfflineDownloadIndustrySiteNewsTask task = new OfflineDownloadIndustrySiteNewsTask(IndustryWebSitesActivity.this, industryId);
				task.mCallback.add(new CallbackProxy<Object>() {
					@Override
					public void onProgress(int progress, int max) {
						// Shows progress as given; for example, onProgress(45, 100) displays
						// "45%".
						mNavRightTextControl.setText(progress + "%");
					}

					@Override
					public void onError(Exception e) {
						showServiceError(e);
					}

					@Override
					public void onComplete() {
						mNavRightTextControl.setEnabled(true);
						mNavRightTextControl.setText(R.string.text_offline_download);
						Toast.makeText(IndustryWebSitesActivity.this, R.string.text_offline_download_done, Toast.LENGTH_SHORT).show();
					}
				});
				task.start();
			}
		});

		GridView grid = (GridView) findViewById(R.id.grid);
		siteAdapter = new WebSiteGridAdapter(this);
		grid.setAdapter(siteAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startSlideActivity(new Intent(IndustryWebSitesActivity.this, NewsSiteActivity.class)
						.putExtra("extra_industryId", industryId).putExtra("extra_siteId", siteAdapter.getItem(position).mId));
			}
		});

		// A null here means the tree lacks this industry, so showSites runs from the tree
		// request's callback, posted to the UI thread.
		if (getNewsAppService().getIndustryJsonObject(industryId) != null) {
			showSites();
		} else {
			// Reached before the industry tree was loaded (from the want-buy news cell): load it first.
			getNewsAppService().doGetIndustryTree(new CallbackProxy<JSONObject>() {
				@Override
				public void onFinish(JSONObject json, CacheOptions options) throws Exception {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showSites();
						}
					});
				}

				@Override
				public void onError(Exception e) {
					showServiceError(e);
				}
			});
		}

		getNewsAppService().doGetTopAticles(industryId, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject json, CacheOptions options) throws Exception {
				// A reply lacking Result or links falls back to an empty array rather than
				// failing.
				final List<TopAticleGalleryAdapterBean> loaded = TopAticleGalleryAdapterBean.convert(JSONUtils.getJSONArray(
						JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT), "links", JSONUtils.EMPTY_JSONARRAY));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						aticleAdapter.clear();
						aticleAdapter.addAll(loaded);
						aticleAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(Exception e) {
				showServiceError(e);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// As on a site's page: after 3 s without a touch, the gallery moves on.
		final GuideGallery gallery = (GuideGallery) findViewById(R.id.gallery);
		// One ACTION_DOWN event at (0,0) is built here and reused for every scroll step for as
		// long as the thread runs.
		final MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		autoScrollThread = new Thread() {
			@Override
			public void run() {
				// The loop runs only while the field still points at this thread. Either onPause's
				// null or a newer onResume's thread makes it exit, but a wait already under way
				// still finishes and posts its scroll first.
				while (autoScrollThread == this) {
					for (int i = 0; i < 30; i++) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							return;
						}
						// Each 100 ms tick with a finger on the gallery resets the count. Since i
						// is then incremented, the move comes 29 ticks, about 2.9 s, after the
						// last touched tick.
						if (mTopAticleGalleryOnTouch) {
							i = 0;
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Four scroll steps of 10 are followed by a zero-velocity fling, all
							// run on the UI thread.
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onFling(null, null, 0, 0);
						}
					});
				}
			}
		};
		autoScrollThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No interrupt is sent; the thread sees this null at its next loop check.
		autoScrollThread = null;
	}

	/** The industry's name and its sites, from the loaded industry tree. */
	void showSites() {
		// Does nothing when the tree still lacks this industry, so the title and grid stay as they
		// were.
		JSONObject industry = getNewsAppService().getIndustryJsonObject(industryId);
		if (industry != null) {
			mLabelTitle.setText(JSONUtils.getString(industry, "name", ""));
			try {
				siteAdapter.addAll(WebSiteGridAdapterBean.convert(JSONUtils.getJSONArray(industry, "websits", JSONUtils.EMPTY_JSONARRAY)));
			} catch (JSONException e) {
				// On a convert failure the error is shown, and notifyDataSetChanged still runs for
				// whatever the adapter holds.
				showServiceError(e);
			}
			siteAdapter.notifyDataSetChanged();
		}
	}
}
