/*
 * Base activity for a StickyGridHeadersGridView that loads pages through a subclass's loadData,
 * with pull-to-refresh and load-more on scroll. refresh and loadMore set the loading flag before
 * calling loadData. The subclass must then call onLoadFinished, which clears the flag, records
 * whether more data exists, and posts view updates to mHandler. onCreate finds the views by id and
 * installs the scroll listener, and onResume starts a refresh when the adapter is empty. The four
 * hooks default to true and can be overridden.
 */
package com.quadavik.app.product.ddcar.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.quadavik.R;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class AbstractGridActivity extends AbstractBaseActivity {

    private boolean forwardScroll;
    private boolean noMoreData;
    private ListAdapter listAdapter;
    private boolean loading;
    private AbsListView.OnScrollListener externalScrollListener;
    protected StickyGridHeadersGridView gridView;
    protected PtrClassicFrameLayout refreshLayout;

    /**
     * Starts a load in the subclass. refresh is true when called from refresh and false when
     * called from loadMore. The loading flag is already set, and it stays set until onLoadFinished
     * runs, so no other load starts before then.
     */
    public abstract void loadData(boolean refresh);

    /**
     * Updates the loading and noMoreData flags at once. It runs the view work later on mHandler,
     * where a refresh also scrolls back to the first item.
     */
    public synchronized void onLoadFinished(final boolean refresh, final boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getActivityHelper().dismissLoading();
                if (refresh) {
                    AbstractGridActivity.this.gridView.setSelection(0);
                    // 下拉刷新拉框消失
                    if (isPullToRefreshEnabled() && refreshLayout.c()) {
                        refreshLayout.d();
                    }
                }

                if (AbstractGridActivity.this.noMoreData) {
                    if (isAutoLoadEnabled()) {
                    }
                }


                // After a refresh that returned fewer than 10 items while more exist, the next
                // page loads at once so a short grid still fills. Example: a refresh giving 6
                // items with noMoreData false calls loadMore.
                if (refresh && !AbstractGridActivity.this.noMoreData
                        && AbstractGridActivity.this.listAdapter != null
                        && AbstractGridActivity.this.listAdapter.getCount() < 10
                        && shouldAutoLoad()
                        && isAutoLoadEnabled()
                        && loadingCount == 0) {
                    loadMore();
                }
            }
        });
    }

    private int loadingCount = 0;

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
        gridView.setAdapter(listAdapter);
    }

    public StickyGridHeadersGridView getGridView() {
        return gridView;
    }

    /**
     * Is auto load enabled during scrolling
     *
     * @return true if should load more items during scrolling list, false otherwise
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    /**
     * is PullToRefresh is enabled
     */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /**
     * Should auto load if there are too little items in the list.
     *
     * @return true if should load more items automatically, false otherwise.
     */
    protected boolean shouldAutoLoad() {
        return true;
    }

    protected boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * Ignored while a load is running, so repeated pulls or taps start only one load.
     */
    public void refresh() {
        if (!isLoading()) {
            loading = true;
            loadData(true);
        }
    }

    /**
     * Calls refresh after 250 ms through mHandler. The loading check happens only when that delay
     * has passed.
     */
    public final void refreshDelayed() {
        mHandler.postDelayed(
                new Runnable() {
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

    public boolean isNoMoreData() {
        return noMoreData;
    }

    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            refresh();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must already hold views with ids ptr_frame and grid when these lookups
        // run, because later steps use both without a null check.
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.grid);

        // With pull-to-refresh off, the grid is moved out of the refresh layout into that layout's
        // parent. refreshLayout keeps its reference but is no longer attached.
        if (!isPullToRefreshEnabled()) {

            ViewGroup parent = (ViewGroup) refreshLayout.getParent();
            if (parent != null) {
                parent.removeView(refreshLayout);
                refreshLayout.removeView(gridView);
                parent.addView(gridView);
            }
        }

        // The internal scroll listener drives load-more, so it is installed only when auto load is
        // on.
        if (isAutoLoadEnabled()) {
            gridView.setOnScrollListener(scrollListener);
        }

        if (refreshLayout != null && isPullToRefreshEnabled()) {
            refreshLayout.setLastUpdateTimeRelateObject(this);
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // Header tuning: resistance 1.7, and a pull to 1.2 times the header height triggers
            // refresh. Closing takes 100 ms and the header closes in 500 ms. Refresh starts on
            // release rather than during the pull, and the header stays visible while refreshing.
            refreshLayout.setResistance(1.7f);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            refreshLayout.setDurationToClose(100);
            refreshLayout.setDurationToCloseHeader(500);
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets an AbstractBaseAdapter drop its cached images when the activity is destroyed.
        if (listAdapter != null && listAdapter instanceof AbstractBaseAdapter) {
            ((AbstractBaseAdapter) listAdapter).clearImageCache();
        }
    }


    @Override
    protected void onResume() {
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        }

        if (getListAdapter() != null) {
            // An empty adapter triggers a refresh unless a load is already running. With
            // pull-to-refresh on, refreshLayout.e() is called after 100 ms; otherwise
            // refreshDelayed runs. A null adapter triggers nothing.
            if (getListAdapter().isEmpty() && !loading && shouldRefreshOnResume()) {
                if (isPullToRefreshEnabled()) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.e();
                        }
                    }, 100);
                } else {
                    refreshDelayed();
                }
            }
        }
        super.onResume();
    }

    /**
     * Records the index just past the last visible item. When scrolling stops, it calls loadMore
     * if that index is within 3 of the item count. Example: 50 items, first visible 40 and 8
     * visible gives 48 ≥ 47, so the next page loads.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int lastVisible;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastVisible = firstVisibleItem + visibleItemCount;
            if (forwardScroll)
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && isAutoLoadEnabled()) {
                if (!isNoMoreData() && lastVisible >= view.getCount() - 3) {

                    loadMore();
                }
            }

            if (forwardScroll)
                externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    };


    public void setInterceptView(View interceptView) {
        refreshLayout.setInterceptView(interceptView);
    }

}
