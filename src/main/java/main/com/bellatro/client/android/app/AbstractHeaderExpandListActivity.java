/*
 * Base activity for a paged expandable list with pull-to-refresh, a "load more" footer triggered
 * by tapping or scrolling, and an empty-state view. refresh() and loadMore() set loading and call
 * the subclass's loadData(reset). The subclass must answer with onLoadFinished(reset, noMore),
 * which clears loading and, on mHandler, resets the footer, swaps the empty view in or out and may
 * start the next page. onCreate looks up ptr_frame and expandable_listview right after
 * super.onCreate, so the content view must contain both by then.
 */
package main.com.bellatro.client.android.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import main.com.bellatro.order_lib.view.PinnedHeaderExpandableListView;

public abstract class AbstractHeaderExpandListActivity extends AbstractBaseActivity {
	private BaseExpandableListAdapter adapter;
	/**
	 * loading blocks a second refresh or loadMore until onLoadFinished clears it; noMore keeps the
	 * value last passed to onLoadFinished and stops scroll-triggered loads.
	 */
	private boolean loading, noMore;
	private View footerView;
	private View emptyView;
	public PinnedHeaderExpandableListView listView;
	protected PtrClassicFrameLayout ptrLayout;
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * While this is true, loadMoreScrollListener passes every scroll event on to scrollListener,
	 * which must then be non-null.
	 */
	private boolean forwardScroll;

	private View.OnClickListener refreshClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			refresh();
		}
	};

	public BaseExpandableListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The footer is attached before listView.setAdapter, and only when none is present, so
	 * repeated calls do not stack footers; it stays hidden until a reset load shows it.
	 */
	public void setAdapter(BaseExpandableListAdapter a) {
		adapter = a;
		if (isLoadMoreEnabled() && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
		}
		listView.setAdapter(a);

	}

	/**
	 * Called with loading already set to true, and reset is true from refresh() and false from
	 * loadMore(). The implementation must end with onLoadFinished, or refresh and loadMore stay
	 * blocked.
	 */
	public abstract void loadData(final boolean reset);

	public synchronized void onLoadFinished(final boolean reset, final boolean noMore) {
		// The flags change at once on the calling thread, while all view work below is posted to
		// mHandler rather than run on the caller's thread.
		loading = false;
		this.noMore = noMore;

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				getActivityHelper().hideLoading();

				if (reset) {
					listView.setSelection(0);

					// 控制下拉Header一整块界面的收缩
					if (isPullToRefreshEnabled() && ptrLayout.c()) {
						ptrLayout.d();
					}

					// An earlier noMore result may have removed the footer, so a reset makes it
					// visible and adds it back.
					if (isLoadMoreEnabled()) {
						if (footerView.getVisibility() == View.GONE) {
							footerView.setVisibility(View.VISIBLE);
						}
						if (listView.getFooterViewsCount() == 0) {
							listView.addFooterView(footerView, null, true);
						}
					}

				} else if (isLoadMoreEnabled()) {
					// After an appended page the footer leaves its loading state: loading_bar is
					// hidden and the text returns to the click-to-load prompt.
					footerView.findViewById(R.id.loading_bar).setVisibility(View.GONE);
					((TextView) footerView.findViewById(R.id.ask_for_more)).setText(R.string.text_click_load_more);
				}

				// With the footer removed there is nothing left to tap, and the scroll listener
				// also checks isNoMore, so no further pages are requested.
				if (AbstractHeaderExpandListActivity.this.noMore && isLoadMoreEnabled()) {
					listView.removeFooterView(footerView);
				}

				// The empty view is built lazily, only once, and only when a reset load ends with
				// an empty adapter and no more data.
				if (reset && AbstractHeaderExpandListActivity.this.noMore && getAdapter().isEmpty() && isEmptyViewEnabled()) {
					if (listView.getEmptyView() == null) {
						if (emptyView == null) {
							emptyView = createEmptyView();
						}

						// With pull-to-refresh, the empty view becomes the ptrLayout content so
						// the page can still be pulled. Both children are removed first because
						// addView fails on a view that already has a parent.
						if (isPullToRefreshEnabled()) {
							ptrLayout.removeView(getListView());
							ptrLayout.removeView(emptyView);

							ptrLayout.addView(emptyView);
							ptrLayout.setContentView(emptyView);
							emptyView.setVisibility(View.VISIBLE);
							getListView().setEmptyView(null);
						} else {
							((ViewGroup) getListView().getParent()).addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							getListView().setEmptyView(emptyView);
						}
					}
				} else {
					// Data arrived after the empty view was shown, so the list is put back as the
					// pull-to-refresh content.
					if (isPullToRefreshEnabled() && ptrLayout.getContentView() == emptyView && !getAdapter().isEmpty()) {
						ptrLayout.removeView(getListView());
						ptrLayout.removeView(emptyView);

						ptrLayout.addView(getListView());
						ptrLayout.setContentView(getListView());
					}
				}

				// a short first page cannot be scrolled to the end, so load the next page right away
				if (reset && !AbstractHeaderExpandListActivity.this.noMore && adapter != null && adapter.getGroupCount() < 10 && isAutoLoadMoreEnabled()
						&& isLoadMoreEnabled() && pendingLoad == 0) {
					loadMore();
				}
			}
		});
	}

	public PinnedHeaderExpandableListView getListView() {
		return listView;
	}

	// ----------------------------------------------------------------------------------------------------
	// listener
	// ----------------------------------------------------------------------------------------------------
	private final AbsListView.OnScrollListener loadMoreScrollListener = new AbsListView.OnScrollListener() {
		// One past the last visible position; for example, a first position of 20 with 8 rows
		// visible gives 28.
		private int lastVisible;

		@Override
		public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastVisible = firstVisibleItem + visibleItemCount;

			if (forwardScroll) {
				scrollListener.onScroll(v, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// This runs only once scrolling stops. With getCount() of 30, a load starts when
			// lastVisible is 27 or more, that is, when no more than three rows remain below the
			// visible ones.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLoadMoreEnabled() && !isNoMore() && lastVisible >= view.getCount() - 3) {
				loadMore();
			}
			if (forwardScroll) {
				scrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	};

	/**
	 * All of these hooks return true here; subclasses override them to turn off load more,
	 * pull-to-refresh, the empty view, auto-loading or the load on resume.
	 */
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	protected boolean isPullToRefreshEnabled() {
		return true;
	}

	protected boolean isEmptyViewEnabled() {
		return true;
	}

	/**
	 * Inflated without a parent; the text from getEmptyText is applied only when the layout's root
	 * is a TextView.
	 */
	protected View createEmptyView() {
		View emptyView = getLayoutInflater().inflate(R.layout.listview_empty, null);
		if (emptyView instanceof TextView) {
			((TextView) emptyView).setText(getEmptyText());
		}
		return emptyView;
	}

	protected String getEmptyText() {
		return getString(R.string.text_list_empty);
	}

	protected boolean isAutoLoadMoreEnabled() {
		return true;
	}

	protected boolean shouldLoadOnResume() {
		return true;
	}

	private int pendingLoad = 0;

	// ---------------------------------------------------------------------------------------------------
	// refresh/load more
	// ----------------------------------------------------------------------------------------------------
	public void refresh() {
		// A request made while loading is dropped, not queued, and the flag set here is cleared
		// only by onLoadFinished.
		if (!isLoading()) {
			loading = true;
			loadData(true);
		}
	}

	public final void refreshDelayed() {
		// Runs refresh 250 ms later on mHandler; the method is final, so subclasses cannot
		// override it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		}, 250);
	}

	public void loadMore() {
		if (!isLoading()) {
			loading = true;
			loadData(false);
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isNoMore() {
		return noMore;
	}

	// ---------------------------------------------------------------------------------------------------
	// life cycle
	// ----------------------------------------------------------------------------------------------------

	public void clearAdapter() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The casts fail if these ids hold other view types.
		ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.expandable_listview);

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});

		// Without pull-to-refresh, the list is taken out of ptrLayout and appended to ptrLayout's
		// former parent; the ptrLayout field still refers to the detached layout.
		if (!isPullToRefreshEnabled()) {
			ViewGroup parentView = (ViewGroup) ptrLayout.getParent();
			if (parentView != null) {
				parentView.removeView(ptrLayout);
				ptrLayout.removeView(listView);
				parentView.addView(listView);
			}
		}

		if (isLoadMoreEnabled()) {
			// Set only when load more is on, so scroll events are never forwarded to
			// scrollListener otherwise.
			listView.setOnScrollListener(loadMoreScrollListener);
		}

		if (ptrLayout != null && isPullToRefreshEnabled()) {
			ptrLayout.setLastUpdateTimeRelateObject(this);
			ptrLayout.setPtrHandler(new PtrHandler() {

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					refresh();
				}

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				}
			});
			// Pull resistance is 1.7 and a refresh needs 1.2 times the header height; close
			// animations take 100 and 500 ms, the refresh starts on release rather than while
			// pulling, and the header stays open during the refresh.
			ptrLayout.setResistance(1.7f);
			ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			ptrLayout.setDurationToClose(100);
			ptrLayout.setDurationToCloseHeader(500);
			ptrLayout.setPullToRefresh(false);
			ptrLayout.setKeepHeaderWhenRefresh(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearAdapter is an empty hook here, and it is called only when an adapter was set.
		if (adapter != null) {
			clearAdapter();
		}
	}

	@Override
	protected void onResume() {
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}

		// An automatic load happens only if an adapter is already set and empty, so subclasses
		// must call setAdapter before onResume. With pull-to-refresh, ptrLayout.e() is posted
		// after 100 ms; otherwise refreshDelayed waits 250 ms.
		if (getAdapter() != null && getAdapter().isEmpty() && !loading && shouldLoadOnResume()) {
			if (isPullToRefreshEnabled()) {
				ptrLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						ptrLayout.e();
					}
				}, 100);
			} else {
				refreshDelayed();
			}
		}
		super.onResume();
	}
}
