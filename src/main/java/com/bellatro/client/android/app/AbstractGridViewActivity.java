/*
 * Base for grid screens that get their data from the subclass's loadData(reload), guarded by a
 * loading flag that only onLoadFinished clears. refresh() reloads from pull-to-refresh, from
 * onResume when the adapter is empty, or from refreshDelayed. loadMore() fetches the next page
 * when the scroll listener sees the grid settle near its end, or when the footer is clicked. The
 * endReached flag stops paging from scrolling. onCreate wires the views from the layout and can
 * move the grid out of the pull-to-refresh frame. onDestroy clears the adapter's image cache.
 */
package com.bellatro.client.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.quadavik.R;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.view.GridViewWithHeaderAndFooter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * @ClassName AbstractGridViewActivity
 * @Description GridView页面的抽象基类
 */
public abstract class AbstractGridViewActivity extends AbstractBaseActivity {

    private ListAdapter adapter;
    /**
     * loading is true from the start of refresh() or loadMore() until onLoadFinished. endReached
     * is set only by onLoadFinished and blocks scroll-driven loadMore.
     */
    private boolean loading, endReached;

    /**
     * Returns the adapter field if it is set. Otherwise it returns the grid's adapter, unwrapping
     * a WrapperListAdapter so callers get the inner adapter. Before onCreate finds the grid, the
     * result is null.
     */
    public ListAdapter getAdapter() {
        ListAdapter current = gridView != null ? gridView.getAdapter() : null;
        if (current instanceof WrapperListAdapter) {
            current = ((WrapperListAdapter) current).getWrappedAdapter();
        }
        return adapter != null ? adapter : current;
    }

    protected PtrClassicFrameLayout ptrFrame;

    /**
     * AdapterView的底部View
     */
    protected View footerView;

    /**
     * Called with true from refresh() and false from loadMore(). loading is already true when it
     * runs and stays true until the subclass calls onLoadFinished.
     */
    public abstract void loadData(boolean reload);

    /** 底部点击处理事件 **/
    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            refresh();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private GridViewWithHeaderAndFooter gridView;

    /**
     * Returning false stops the scroll listener from calling loadMore, but a footer click still
     * calls it.
     */
    protected boolean isNeedLoadMore() {
        return true;
    }

    // 是否需要调整显示Header View
    protected boolean isNeedRefreshHeaderView() {
        return true;
    }

    /**
     * Events go to externalScrollListener only while scrollDelegateEnabled is true, so it must not
     * be null whenever that flag is set.
     */
    private AbsListView.OnScrollListener externalScrollListener;
    private boolean scrollDelegateEnabled;

    /**
     * Holds the last state the scroll listener reported, starting at idle. refreshDelayed only
     * schedules a refresh while it is idle.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public final int getScrollState() {
        return scrollState;
    }

    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Index just past the last visible item, updated on every onScroll.
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int type) {
            scrollState = type;
            if (isNeedLoadMore()) {
                // Example: with 20 items, first visible 14 and 4 visible, lastVisibleItem is 18,
                // which is at least 17, so stopping here loads more. With first visible 12 it is
                // 16, and nothing loads.
                if (type == SCROLL_STATE_IDLE && !isEndReached() && lastVisibleItem >= view.getCount() - 3) {
                    loadMore();
                }
            }
            if (scrollDelegateEnabled) {
                externalScrollListener.onScrollStateChanged(view, type);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            if (scrollDelegateEnabled) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /** 重新加载数据 */
    public void refresh() {
        // Ignored while a load runs, so pull-to-refresh and onResume cannot start two overlapping
        // reloads.
        if (!isLoading()) {
            loading = true;
            loadData(true);
        }
    }

    /**
     * Posts refresh() 250 ms later, but only if the grid is idle at call time. A call made during
     * a scroll is dropped, not queued.
     */
    public final void refreshDelayed() {
        if (getScrollState() == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 250);
        }
    }

    public void loadMore() {
        if (!isLoading()) {
            loading = true;
            loadData(false);
        }
    }

    /** Subclasses call this when loadData's request ends; until then refresh() and loadMore() do nothing. */
    public void onLoadFinished(boolean endReached) {
        loading = false;
        // Passing true stops scroll-driven loadMore until a later call passes false. refresh()
        // does not reset this flag.
        this.endReached = endReached;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEndReached() {
        return endReached;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridview);
        // The grid is looked up without a null check, so the layout must contain R.id.gridview.
        gridView.setOnScrollListener(scrollListener);
        // 处理底布局信息
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadMore();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 不需要下拉刷新时，将GridView移出刷新布局
        if (!isNeedRefreshHeaderView()) {
            // If ptrFrame has no parent, the grid stays inside the frame even though
            // pull-to-refresh is not configured below.
            ViewGroup viewgroup = (ViewGroup) ptrFrame.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(ptrFrame);
                ptrFrame.removeView(gridView);
                viewgroup.addView(gridView);
            }
        }

        if (ptrFrame != null && isNeedRefreshHeaderView()) {
            // 设定布局框上次更新的头部时间Tag
            ptrFrame.setLastUpdateTimeRelateObject(this);
            ptrFrame.setPtrHandler(new PtrHandler() {

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Allows a pull only when the content cannot be pulled further down, using the
                    // library's default check.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            ptrFrame.setResistance(1.7f);
            ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
            ptrFrame.setDurationToClose(100);
            ptrFrame.setDurationToCloseHeader(500);
            // Tuning for the pull gesture, with the header kept on screen while the refresh runs.
            ptrFrame.setPullToRefresh(false);
            ptrFrame.setKeepHeaderWhenRefresh(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getAdapter() is used so that an adapter the grid wraps is also reached.
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof AbstractBaseAdapter) {
            // 清除图片资源
            ((AbstractBaseAdapter) adapter).clearImageCache();
        }
    }

    @Override
    protected void onResume() {

        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        }

        // Auto-loads only when there is an adapter, it is empty, and no load is running. With no
        // adapter at all, nothing loads.
        if (getAdapter() != null && getAdapter().isEmpty() && !loading) {
            if (isNeedRefreshHeaderView()) {
                // With pull-to-refresh, the frame's e() is called after 100 ms instead of calling
                // refresh() directly.
                ptrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ptrFrame.e();
                    }
                }, 100);
            } else {
                // 否则直接进行refresh操作
                refreshDelayed();
            }
        }

        super.onResume();
    }

}
