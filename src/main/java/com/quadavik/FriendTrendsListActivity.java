/*
 * Shows a paged timeline of friend and industry news. loadData asks the app service for a page,
 * parses its Result.list into rows and posts them to the adapter on mHandler; a refresh clears the
 * old rows first. Three stage runnables are posted on mHandler: the first from onCreate, the
 * second after a page's rows, and the third when the call completes. loadingHandler shows or hides
 * loadingView around a load that starts on an empty list.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapter.TimelineAdapter;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 首页：好友和行业的动态。数据分三步准备好（列表、头部、底部），加载中显示 loadingView
 */
public class FriendTrendsListActivity extends AbstractListActivity {

	boolean isFirstStageReady;
	boolean isSecondStageReady;
	boolean isThirdStageReady;
	View loadingView;

	private final LoadingVisibilityHandler loadingHandler = new LoadingVisibilityHandler(this);
	private TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_friend_trends);

		loadingView = findViewById(R.id.loading_view);
		View searchBar = findViewById(R.id.search_bar);
		searchBar.setVisibility(View.VISIBLE);
		searchBar.setOnClickListener(new SearchBarClickListener(this));

		adapter = new TimelineAdapter(this, getListView());
		adapter.avatarClickListener = getActivityHelper().openUserInfoListener;
		setListAdapter(adapter);
		mHandler.post(new FirstStageReadyRunnable(this));
	}

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		// Message 1 is sent only for a refresh while the list is empty, so refreshing over rows
		// already shown brings up no loading view.
		if (refresh && adapter.getCount() == 0) {
			loadingHandler.sendEmptyMessage(1);
		}
		getAppService().listFriendIndustryNews(getPage(refresh), 0, new CallbackProxy<JSONObject>() {
			@Override
			public void onFinish(JSONObject response, LoadCallback.CacheOptions options) throws Exception {
				JSONObject result = JSONUtils.getJSONObject(response, "Result", JSONUtils.EMPTY_JSONOBJECT);
				JSONArray array = JSONUtils.getJSONArray(result, "list", JSONUtils.EMPTY_JSONARRAY);
				final List<TimelineAdapterBean> rows = TimelineAdapterBean.parseTimelineListDefault(FriendTrendsListActivity.this, array, null, false);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (refresh) {
							adapter.clearItems();
						}
						adapter.addAllItems(rows);
						adapter.notifyDataSetChanged();
					}
				});
				// This is posted after the rows runnable on the same handler, so it runs once the
				// adapter holds the new rows.
				mHandler.post(new SecondStageReadyRunnable(FriendTrendsListActivity.this));
				// The second argument is true when fewer than 80 rows came back. For example, 35
				// rows gives true and 80 rows gives false.
				notifyLaunchDataCompleted(true, rows.size() < 80);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}

			@Override
			public void onComplete() {
				// Message 0 pairs with the 1 that loadData sends, and it is sent on completion
				// whether or not any rows were added.
				loadingHandler.sendEmptyMessage(0);
				mHandler.post(new ThirdStageReadyRunnable(FriendTrendsListActivity.this));
			}
		});
	}
}
