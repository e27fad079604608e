/*
 * Shows one news site for an industry: a gallery of top articles above a ViewPager with one
 * fragment per site plate. onCreate reads the industry and site ids from the intent and closes on
 * ids below 1. It then starts two service requests. The top-article callback fills the gallery
 * adapter and, the first time the gallery becomes visible, starts a background thread that scrolls
 * it every few seconds. The plate callback fills newsPlates and refreshes the pager adapter. The
 * gallery touch listener and onDestroy share two flags with that thread to pause or stop it.
 */
package com.bellatro.client.android.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.news.adapter.TopAticleGalleryAdapter;
import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;
import com.bellatro.client.android.news.imageloader.WebSiteNavLogoImageLoader;
import com.bellatro.client.android.news.widget.GuideGallery;
import com.bellatro.client.android.news.widget.NewsPlateFragment;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSiteActivity extends AbstractBaseActivity {
	/**行业id*/
	final public static String EXTRA_INT_INDUSTRYID = "extra_industryId";
	/**行业id*/
	final public static String EXTRA_INT_INDUSTRY_ID = "extra_industryId";
	final public static int REQUEST_CODE_FILTER_INDUSTRY = 801;
	final public static String EXTRA_INT_SITE_ID = "extra_siteId";
	// flag - 滚动图片手动触摸
	private boolean mTopAticleGalleryOnTouch = false;
	// flag - 滚动图片自动切换
	private volatile boolean mTopAticleGalleryAutoScroll = true;
	// fields - industry
	private JSONObject industryJson;
	/**
	 * Starts as the intent extra; init() replaces it with the industry JSON's "id" (default -1),
	 * and later clicks and fragments use that value.
	 */
	private int industryId;
	// field - top article
	private TopAticleGalleryAdapter aticleAdapter;
	private GuideGallery gallery;
	// field - 新闻标签
	private ViewPager pager;
	/**
	 * Filled by the plate request; the pager adapter's count and titles read straight from it, so
	 * the adapter must be notified after every change.
	 */
	private final List<WebSitePlate> newsPlates = new ArrayList<WebSitePlate>();
	/**网站Id*/
	private int siteId;
	/**网站所在的栏目定义*/
	private NewsFragmentPagerAdapter newsPagerAdapter;
	
	// --------------------------------------------------------------------------------------
	//
	//
	// --------------------------------------------------------------------------------------
	final AdapterView.OnItemClickListener topArticlOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The enter and exit calls bracket the handler for the tracing agent; the exit call is
			// reached only if nothing in between throws.
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			// Items are beans from the top-article adapter; the site and article ids come from the
			// clicked bean, while the plate id is fixed at 0.
			TopAticleGalleryAdapterBean item = (TopAticleGalleryAdapterBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(NewsSiteActivity.this , WebNewsActivity.class);
			intent.putExtra("extra_industyId", industryId);
			intent.putExtra("extra_siteId", item.mSiteId);
			intent.putExtra("extra_plateId", 0);
			intent.putExtra("extra_newsId", item.mId);
			startSlideActivity(intent);
			NBSEventTraceEngine.onItemClickExit();
		}
	};
	
	// --------------------------------------------------------------------------------------
	//
	//
	// --------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_news_site);
		super.onCreate(savedInstanceState);
		// get intent values and init title
		industryId = getIntent().getIntExtra(EXTRA_INT_INDUSTRY_ID, -1);
		siteId = getIntent().getIntExtra(EXTRA_INT_SITE_ID, -1);
		// Both extras default to -1, so a missing or non-positive id closes the activity before
		// any view or request is set up.
		if (industryId<1 || siteId<1) {
			finish();
			return;
		}
		
		// top article
		gallery = (GuideGallery) findViewById(R.id.gallery);
		aticleAdapter = new TopAticleGalleryAdapter(this);
		gallery.setAdapter(aticleAdapter);
		// The listener only records whether a finger is down and returns false, so the gallery
		// still handles the touch itself.
		gallery.setOnTouchListener(new View.OnTouchListener() {// 触摸监听器

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mTopAticleGalleryOnTouch = true;
						break;

					case MotionEvent.ACTION_UP:
						mTopAticleGalleryOnTouch = false;
						break;
				}
				return false;
			}
		});
		gallery.setOnItemClickListener(topArticlOnItemClickListener);
		// Hidden until the first non-empty top-article data arrives, which fades it in.
		gallery.setVisibility(View.GONE);
		
		// launch top articles
		launchTopAticles();		
		// industry
		init();
		
		// init flag paramters
		mTopAticleGalleryOnTouch = false;
		mTopAticleGalleryAutoScroll = true;

		// fragment
		newsPagerAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter starts empty; launchSitePlates fills newsPlates and notifies it.
		pager.setAdapter(newsPagerAdapter);
		
		// Left 返回
		mNavLeftGroup.setVisibility(View.VISIBLE);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		mNavRightGroup.setVisibility(View.INVISIBLE);
		
		launchSitePlates();
	}
	
	// --------------------------------------------------------------------------------------
	//
	//
	// --------------------------------------------------------------------------------------
	@Override
	protected void onDestroy() {
		// Ends the auto-scroll thread's outer loop; the thread still finishes its current wait and
		// may post one last scroll.
		mTopAticleGalleryAutoScroll = false;
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
	 * 启动一个线程在刚进入某一个栏目时，自动不断的滑动滚动条中的图片
	 * */
	private  boolean flagStartAutoScrollThreadIsRunning = false;
	private  void startAutoScroll() {
		// Guards against a second thread; the flag is cleared only when the running thread leaves
		// its loop.
		if(flagStartAutoScrollThreadIsRunning){
			return;
		}
		flagStartAutoScrollThreadIsRunning = true;
		// One ACTION_DOWN event at (0,0) is obtained once and reused as both arguments of every
		// onScroll call.
		final MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		new Thread() {
			public void run() {
				while (mTopAticleGalleryAutoScroll) {
					// wait 30 x 100ms, restarting the wait while the gallery is touched
					int i = 0;
					while (i < 30) {
						i++;
						try {
							// An interrupt only prints its trace; the wait goes on.
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (mTopAticleGalleryOnTouch) {
							i = 0;
						}
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// Four scrolls of 10 each move the gallery by 40 in total before the
							// zero-velocity fling.
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onScroll(event, event, 10, 0);
							gallery.onFling(null, null, 0, 0);
						}
					});
				}
				flagStartAutoScrollThreadIsRunning = false;
			}
		}.start();
	}

	
	// ----------------------------------------------------------------------------------
	// 
	// 
	// --------------------------------------------------------------------------------------
	protected void init() {
		// A null result for this industry id closes the activity.
		industryJson = getNewsAppService().getIndustryJsonObject(industryId);
		if(industryJson==null) {
			finish();
			return;
		}
		
		try {
			// Any exception while reading the id or name is swallowed, leaving the title as it
			// was.
			industryId = JSONUtils.getInt(industryJson, "id", -1);
			String industry_name = JSONUtils.getString(industryJson, "name", "");
			mLabelTitle.setText(industry_name + "▼");
		} catch (Exception e) {
			
		}
		
		// Left 返回
		mNavLeftGroup.setVisibility(View.VISIBLE);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		mNavRightGroup.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示网站的导航Logo
	 */
	void loadNavSiteLog() {
		// The logo URL is derived from siteId alone; the text title is hidden in favour of the
		// image.
		String logoUrl = WebSiteNavLogoImageLoader.getWebSiteNavLogoUrl(siteId);
		mLabelTitle.setVisibility(View.GONE);
		mLabelImage.setVisibility(View.VISIBLE);
		mWebSiteNavLogoImageLoader.displayImage(mLabelImage, logoUrl);
	}
	
	void launchSitePlates() {
		getNewsAppService().doGetWebSitePlates(siteId, new CallbackProxy<JSONObject>(){

			@Override
			public void onFinish(JSONObject result, CacheOptions cache) throws Exception {
				// A missing "Result" or "websitPlates" falls back to empty JSON values, so an
				// incomplete response adds no plates instead of failing.
				JSONObject Result = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray arr = JSONUtils.getJSONArray(Result, "websitPlates", JSONUtils.EMPTY_JSONARRAY);
				if (JSONUtils.isNotEmpty(arr)) {
					for (int i = 0, size = arr.length(); i < size; i++) {
						// Plates are appended without clearing the list first, so each call of
						// onFinish adds its plates after any already present.
						JSONObject json = arr.getJSONObject(i);
						WebSitePlate page = new WebSitePlate(json);
						Log.i("RMT", "plate:" + page.id);
						newsPlates.add(page);
					}
				}
				
				// Notifies the pager on the UI thread so it re-reads getCount and the page titles.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						newsPagerAdapter.notifyDataSetChanged();
					}
					
				});
			}
			
			@Override
			public void onError(Exception ex) {
				showServiceError(ex);
			}
			
			// onStart shows the load dialog and onComplete dismisses it, bracketing the request.
			@Override
			public void onStart() {
				showSimpleLoadDialog();
			}
			
			@Override
			public void onComplete() {
				dismissSimpleLoadDialog();
			}
		});
	}
	
	/**
	 * 获取Top文章
	 */
	protected void launchTopAticles() {
		getNewsAppService().doGetTopAticles(industryId, new CallbackProxy<JSONObject>() {
			
			// Reused across onCache and onFinish: each update clears it and fills it again.
			final ArrayList<TopAticleGalleryAdapterBean> topAticles = new ArrayList<TopAticleGalleryAdapterBean>();
			Collection<? extends TopAticleGalleryAdapterBean> parseLinks(JSONObject result) throws JSONException {
				// Reads Result.links, falling back to empty values, and converts the array to
				// beans.
				return TopAticleGalleryAdapterBean.convert(JSONUtils.getJSONArray(JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT), "links", JSONUtils.EMPTY_JSONARRAY));
			}
			
			@Override
			public void onCache(JSONObject result, CacheOptions cacheOptions) throws Exception {
				setAdapterData(result);
			}
			
			@Override
			public void onFinish(JSONObject result, CacheOptions cacheOptions) throws Exception {
				// The network result is applied only when cacheOptions.valid is set and
				// isCacheValid() returns false; in other cases the gallery keeps what it has.
				if(cacheOptions.valid&&!cacheOptions.isCacheValid()) {
					setAdapterData(result);
				}
			}

			void setAdapterData(JSONObject result) throws JSONException {
				topAticles.clear();
				topAticles.addAll(parseLinks(result));
				
				// A single link is doubled into two entries of the same bean, so the list handed
				// to the adapter holds either no items or at least two.
				if (topAticles.size() == 1) {
					topAticles.add(topAticles.get(0));
				}
				// The adapter and gallery are changed on the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						aticleAdapter.clear();
						aticleAdapter.addAll(topAticles);
						aticleAdapter.notifyDataSetChanged();
						if (!aticleAdapter.isEmpty()) {
							// Only the first non-empty update fades the gallery in and starts
							// auto-scroll; later updates just replace the items.
							if (gallery.getVisibility() == View.GONE) {
								gallery.setVisibility(View.VISIBLE);
								gallery.startAnimation(AnimationUtils.loadAnimation(NewsSiteActivity.this, android.R.anim.fade_in));
								startAutoScroll();
							}
							// The selection is set to 1073741823 (Integer.MAX_VALUE / 2) on every
							// non-empty update, not just the first.
							gallery.setSelection(1073741823); // 使得默认选中第一个
						}
					}
				});
				
			}

			@Override
			public void onError(Exception ex) {
				showServiceError(ex);
			}

		});
	}

	// ----------------------------------------------------------------------------------
	// 
	// 
	// --------------------------------------------------------------------------------------
	public static final class WebSitePlate {

		/**
		 * Defaults to -1 when the JSON has no id; passed to each plate fragment.
		 */
		public int id;
		public String name;

		public WebSitePlate(JSONObject json) throws JSONException {
			id = JSONUtils.getInt(json, "id", -1);
			// Defaults to an empty string and is trimmed, then used as the page title.
			name = JSONUtils.getString(json, "name", "").trim();
		}
	}

	// --------------------------------------------------------------------------------------
	//
	//
	// --------------------------------------------------------------------------------------
	/**
	 * Fragment Adapter
	 */
	public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Caches one fragment per position, so getItem builds each plate fragment once and returns
		 * the same instance afterwards.
		 */
		final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

		public NewsFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return newsPlates.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragments.get(position);
			if (fragment == null) {
				WebSitePlate page = newsPlates.get(position);
				// Each fragment gets the industry id as it is when the fragment is first built,
				// plus the site id and this plate's id.
				fragment = NewsPlateFragment.newInstance(industryId,siteId,page.id);
				fragments.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return newsPlates.get(position).name;
		}

	}
	
	// --------------------------------------------------------------------------------------
	//
	//
	// --------------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes the pager for any request code and result.
		newsPagerAdapter.notifyDataSetChanged();
	}
}
