/*
 * Base activity for a paged list. It owns a RecyclerViewWithHeaderAndFooter, optionally inside a
 * pull-to-refresh frame, and fetches data through loadData, which subclasses implement. Each
 * request is expected to be bracketed by onLoadStart and then onLoadComplete or onLoadError. Those
 * callbacks update the loading flag and counters at once and post all view work to mHandler.
 * Load-more is triggered by tapping the footer or by the list settling near its end. The content
 * shown switches between the list, an empty view and a network-error view, and a refresh that
 * fails with an HTTP error is retried automatically up to three times.
 */
package com.quadavik.view.recyclerview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class AbstractRecyclerViewActivity extends AbstractBaseActivity {

    /**
     * 数据适配
     */
    private RecyclerView.Adapter adapter;

    /**
     * 底部加载更多视图
     */
    protected View footerView;

    /**
     * 是否正在加载中
     */
    private boolean loading;

    /**
     * 是否已无更多数据可加载<br/>
     * true：移除底部加载更多视图，不再自动加载更多<br/>
     * false：仍可继续加载更多</br>
     */
    private boolean appendMode;

    /**
     * 请求数量
     */
    private int requestCount;

    /**
     * 滚动条滚动到距离列表底部N个像素时开始自动加载更多数据
     */
    private int scrollThreshold;

    /**
     * 受管理的列表
     */
    private RecyclerViewWithHeaderAndFooter recyclerView;

    /**
     * 空数据列表视图
     */
    private View emptyView;
    /**
     * 网络错误
     */
    private View networkErrorView;

    /**
     * 下拉刷新view
     */
    protected PtrClassicFrameLayout ptrFrame;

    /**
     * 刷新
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            refresh();
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Optional listener that receives every scroll callback after this class has done its own
     * load-more check; hasExternalListener caches whether one is set.
     */
    private RecyclerView.OnScrollListener externalScrollListener;
    private boolean hasExternalListener;

    /**
     * Must run after onCreate, because it uses recyclerView and footerView, which onCreate
     * assigns. The footer-count check keeps repeated calls from adding the footer twice.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // 当设置了adapter时再将底部加载更多视图添加到列表中
        if (isLoadMoreEnabled() && recyclerView.getFooterViewCount() == 0) {
            recyclerView.addFooterView(footerView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 当前滚动状态
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Re-registers the internal scrollListener, which forwards to the external one; passing null
     * just turns the forwarding off.
     */
    public void setExternalScrollListener(RecyclerView.OnScrollListener externalScrollListener) {
        this.externalScrollListener = externalScrollListener;
        hasExternalListener = externalScrollListener != null;
        if(hasExternalListener){
            recyclerView.setOnScrollListener(scrollListener);
        }
    }

    /**
     * 监听列表滚动改变事件
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView view, int state) {

            // The state is recorded so that retryLoad can skip reloading while the list is still
            // moving.
            scrollState = state;

            // 当不滚动时
            if (isLoadMoreEnabled()
                    && state == RecyclerView.SCROLL_STATE_IDLE
                    && !isAppendMode()
                    // 且滚动到接近底部
                    && isNearBottom()) {

                // This point is reached only when scrolling has stopped, more data remains
                // (appendMode false) and the viewport is within scrollThreshold of the end.
                // loadMore ignores the call while a load is running, so repeated idle events do
                // not stack requests.
                loadMore();

            }

            // Forwarding happens after the internal load-more check, so the external listener sees
            // each event after any load it triggered has started.
            if (hasExternalListener) {
                externalScrollListener.onScrollStateChanged(view, state);
            }

        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (hasExternalListener) {
                externalScrollListener.onScrolled(view, dx, dy);
            }
        }
    };

    /**
     * 监听服务器加载完毕
     *
     * @param hasRefresh   是否需要刷新列表数据（追加内容时不需要刷新列表数据）
     * @param hasMorePages 为true时表示服务器上已无更多数据
     */
    public synchronized void onLoadComplete(boolean hasRefresh, boolean hasMorePages) {
        // Flags and counters are reset at once on the caller's thread, while every view change is
        // posted to mHandler. Resetting retryCount to 0 gives the next failed refresh three fresh
        // automatic retries.
        this.loading = false;
        // Per the parameter doc, true means the server has nothing left; the footer-removal and
        // empty-view checks below read it as appendMode.
        this.appendMode = hasMorePages;
        this.retryCount = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is dismissed for both refresh and append completions.
                getActivityHelper().dismissProgressDialog();
                if (hasRefresh) {
                    recyclerView.a(0);
                    if (isPullToRefreshEnabled() && ptrFrame.c()) {
                        ptrFrame.d();
                    }

                    // 显示加载更多视图
                    if (isLoadMoreEnabled() && recyclerView.getFooterViewCount() == 0 && !appendMode) {
                        // Puts the footer back after a refresh if an earlier end-of-data result
                        // removed it and more data is now available.
                        recyclerView.addFooterView(footerView);
                    }
                } else {
                    if (isLoadMoreEnabled()) {
                        // After an append, the footer returns to its idle state: the loading bar
                        // is hidden and the text asks the user to tap to load more.
                        footerView.findViewById(R.id.loading_bar).setVisibility(View.GONE);
                        ((TextView) footerView.findViewById(R.id.ask_for_more)).setText(R.string.text_click_load_more);
                    }
                }
                // 隐藏加载更多视图
                if (appendMode && isLoadMoreEnabled() && recyclerView.getFooterViewCount() > 0) {
                    try {
                        recyclerView.removeFooterView(footerView);
                    } catch (ClassCastException ex) {
                        // 忽略该异常
                    }
                }
                // 显示空数据提示视图
                if (hasRefresh
                        && appendMode
                        && (getAdapter2() == null || getAdapter2().getItemCount() <= 0)
                        && showEmptyView()) {
                    // The empty view is shown only after a refresh that reports no more data while
                    // the adapter is null or empty. It is created on first need and reused
                    // afterwards.
                    if (emptyView == null) {
                        emptyView = createEmptyView();
                    }
                    // All three candidate views are removed before one is added, so no view is
                    // attached twice. With pull-to-refresh the empty view becomes the frame's
                    // content view; otherwise it is laid over the list at full size in the list's
                    // parent.
                    if (isPullToRefreshEnabled()) {
                        ptrFrame.removeView(getRecyclerView());
                        ptrFrame.removeView(emptyView);
                        ptrFrame.removeView(networkErrorView);
                        ptrFrame.addView(emptyView);
                        ptrFrame.setContentView(emptyView);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewGroup) getRecyclerView().getParent()).removeView(emptyView);
                        ((ViewGroup) getRecyclerView().getParent()).removeView(networkErrorView);
                        ((ViewGroup) getRecyclerView().getParent()).addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                } else if (isPullToRefreshEnabled()
                        && (ptrFrame.getContentView() == emptyView || ptrFrame.getContentView() == networkErrorView)
                        && getAdapter2() != null
                        && getAdapter2().getItemCount() > 0) {
                    // The reverse case: once items exist again, the list replaces an empty or
                    // error view as the frame content and fades in.
                    ptrFrame.removeView(getRecyclerView());
                    ptrFrame.removeView(emptyView);
                    ptrFrame.removeView(networkErrorView);
                    ptrFrame.addView(getRecyclerView());
                    ptrFrame.setContentView(getRecyclerView());
                    getRecyclerView().setAnimation(AnimationUtils.loadAnimation(AbstractRecyclerViewActivity.this, android.R.anim.fade_in));
                }
                // 列表数据不足10条时自动去加载更多
                if (hasRefresh
                        && !appendMode
                        && adapter != null
                        && adapter.getItemCount() < 10
                        // 是否支持自动加载
                        && shouldAutoLoadMore()
                        && isLoadMoreEnabled()
                        && retryCount == 0) {
                    // A refresh that returns fewer than 10 items while more pages remain requests
                    // the next page at once; for example, 4 items triggers loadMore, while 10 or
                    // more waits for scrolling.
                    loadMore();
                }
            }
        });
    }

    /**
     * 开始加载时显示加载状态
     *
     * @param isRefresh 是否是刷新列表数据（否则为加载更多）
     */
    public final synchronized void onLoadStart(boolean isRefresh) {
        // requestCount restarts at 1 for a refresh and grows by one for each load-more, so a
        // refresh followed by two load-mores gives 3. isFirstPage and onLoadError both read this
        // count.
        this.loading = true;
        requestCount = isRefresh ? 1 : requestCount + 1;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    recyclerView.a(0);
                    // Without pull-to-refresh, any empty or error view is taken off the list's
                    // parent before reloading.
                    if (emptyView != null && !isPullToRefreshEnabled()) {
                        ((ViewGroup) getRecyclerView().getParent()).removeView(emptyView);
                    }
                    if (networkErrorView != null && !isPullToRefreshEnabled()) {
                        ((ViewGroup) getRecyclerView().getParent()).removeView(networkErrorView);
                    }
                    // The progress dialog is used only when pull-to-refresh is disabled and
                    // shouldShowLoadingDialog returns true.
                    if (isPullToRefreshEnabled()) {
                        if (!ptrFrame.c()) {
                            ptrFrame.e();
                        }
                    } else if (shouldShowLoadingDialog()) {
                        getActivityHelper().showProgressDialog(R.string.text_loading);
                    }
                } else {
                    // A load-more start makes the footer visible and shows its loading bar and
                    // loading text.
                    footerView.setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
                    ((TextView) footerView.findViewById(R.id.ask_for_more)).setText(R.string.text_loading);
                }
            }
        });
    }

    /**
     * 构建空数据视图
     *
     * @return new empty view
     */
    protected View createEmptyView() {
        // Inflated without a parent, so its layout params come from whichever container adds it.
        // The message is set only when the layout's root is a TextView.
        final View emptyView = getLayoutInflater().inflate(R.layout.listview_empty, null);
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(getEmptyMessage());
        }
        return emptyView;
    }

    /**
     * 是否显示空数据视图
     *
     * @return true/false
     */
    protected boolean showEmptyView() {
        return true;
    }

    /**
     * 是否支持加载更多
     *
     * @return true/false
     */
    protected boolean isLoadMoreEnabled() {
        // Returning false keeps the footer out of the list and stops both scroll-triggered and
        // automatic load-more.
        return true;
    }

    /**
     * 获取空数据提示信息
     *
     * @return string
     */
    protected String getEmptyMessage() {
        return getString(R.string.text_list_empty);
    }

    public boolean isNearBottom() {
        // The list counts as near the bottom when visible extent plus scroll offset plus
        // scrollThreshold reaches the total range. For example, extent 1000, offset 2000 and
        // threshold 3840 give 6840, so any range up to 6840 counts.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() + scrollThreshold >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Returns the adapter passed to setAdapter, not the header/footer wrapper that the list
     * reports from getAdapter.
     */
    public RecyclerView.Adapter getAdapter2() {
        return adapter;
    }

    public RecyclerViewWithHeaderAndFooter getRecyclerView() {
        return recyclerView;
    }

    /**
     * 是否支持下拉刷新
     */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /**
     * 是否启用错误网络试图
     */
    protected boolean isErrorViewEnabled() {
        return true;
    }

    /**
     * Built like the empty view but from the network-error layout. Tapping it calls retryLoad,
     * which refreshes only when the list is idle.
     */
    protected View createNetworkErrorView() {
        View emptyView = getLayoutInflater().inflate(R.layout.listview_empty_network_error, null);
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(getEmptyMessage());
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                retryLoad();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return emptyView;
    }

    public final int getScrollState() {
        return scrollState;
    }

    protected boolean shouldAutoLoadMore() {
        return true;
    }

    protected boolean shouldShowLoadingDialog() {
        return true;
    }

    /**
     * Must be called after setAdapter, because both getAdapter2 and the wrapper are dereferenced.
     * If items exist but the frame shows another view, the list is put back first; the
     * notification then goes through the wrapper returned by getAdapter.
     */
    public final void notifyDataChanged() {

        if (getAdapter2().getItemCount() > 0
                && ptrFrame.getContentView() != getRecyclerView()) {
            ptrFrame.removeView(emptyView);
            ptrFrame.removeView(networkErrorView);
            ptrFrame.addView(getRecyclerView());
            ptrFrame.setContentView(getRecyclerView());
        }

        getRecyclerView().getAdapter().notifyDataChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load-more begins within two screen heights of the end; for example, a 1920 px tall
        // display gives a threshold of 3840.
        scrollThreshold = getResources().getDisplayMetrics().heightPixels * 2;

        // These lookups run right after super.onCreate, so the layout containing R.id.ptr_frame
        // and R.id.recyclerview must already be set by then.
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        recyclerView = (RecyclerViewWithHeaderAndFooter) findViewById(R.id.recyclerview);

        // 设置滑动监听器
        recyclerView.setOnScrollListener(scrollListener);

        // The footer is inflated once and reused. setAdapter and onLoadComplete attach it, and
        // tapping it calls loadMore.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                loadMore();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Without pull-to-refresh, the frame is taken out of the view hierarchy and the list is
        // placed directly into the frame's former parent.
        if (!isPullToRefreshEnabled()) {
            final ViewGroup parent = (ViewGroup) ptrFrame.getParent();
            if (parent != null) {
                parent.removeView(ptrFrame);
                ptrFrame.removeView(recyclerView);
                parent.addView(recyclerView);
            }
        }

        if (ptrFrame != null && isPullToRefreshEnabled()) {
            ptrFrame.setLastUpdateTimeRelateObject(this);
            // Pulling the frame calls refresh. The library's default check allows a pull only when
            // the content cannot scroll further up.
            ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            ptrFrame.setResistance(1.7f);
            ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
            ptrFrame.setDurationToClose(100);
            ptrFrame.setDurationToCloseHeader(500);
            ptrFrame.setPullToRefresh(false);
            ptrFrame.setKeepHeaderWhenRefresh(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Every resume makes the list visible. If an adapter is set but empty and nothing is
        // loading, a reload is started, either through the frame after 100 ms or through
        // retryLoad.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (getAdapter2() != null && getAdapter2().getItemCount() <= 0 && !isLoading()) {
            if (isPullToRefreshEnabled()) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.e();
                    }
                }, 100);
            } else {
                retryLoad();
            }
        }
        super.onResume();
    }


    /**
     * Counts automatic retries of failed refreshes. onLoadComplete resets it to 0, and at 3
     * retrying stops and the error is surfaced.
     */
    private int retryCount = 0;

    /**
     * 监听服务器加载发生错误
     *
     * @param e 异常类
     */
    public synchronized void onLoadError(Exception e) {
        // The decrement undoes the request that failed. A failed refresh goes from 1 to 0, while a
        // failed third page leaves 2, which means earlier pages are still shown and only the
        // footer needs resetting.
        this.loading = false;
        requestCount--;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (requestCount > 0 && isLoadMoreEnabled()) {
                    if (isLoadMoreEnabled()) {
                        footerView.findViewById(R.id.loading_bar).setVisibility(View.GONE);
                        ((TextView) footerView.findViewById(R.id.ask_for_more)).setText(R.string.text_click_load_more);
                    }
                } else {
                    // For a failed refresh, the frame is updated when pull-to-refresh is enabled;
                    // otherwise the progress dialog is dismissed.
                    if (isPullToRefreshEnabled()) {
                        if (ptrFrame.c()) {
                            ptrFrame.d();
                        }
                    } else {
                        getActivityHelper().dismissProgressDialog();
                    }
                }
            }
        });
        getActivityHelper().dismissProgressDialog();
        // Only an HttpException from a refresh (count back at 0) is retried. The retry is posted,
        // and it skips reloading if the activity is finishing.
        if (e instanceof HttpException && requestCount <= 0 && retryCount < 3) {
            // 自动重试3次
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        retryCount++;
                        refresh();
                    }
                }
            });
        }
        // Trace: the first refresh and three retries all fail, so the fourth failure sees
        // retryCount 3, posts no retry and hands the exception to handleException. Earlier
        // failures are only logged.
        if (retryCount >= 3) {
            getActivityHelper().handleException(e);
            if (e instanceof HttpException || e instanceof FileNotFoundException || e instanceof IOException) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (networkErrorView == null) {
                            networkErrorView = createNetworkErrorView();
                        }
                        // The error view replaces the content when the adapter is empty or when
                        // requestCount is exactly 1 after the decrement.
                        if ((adapter.getItemCount() <= 0 || isFirstPage()) && isErrorViewEnabled()) {
                            if (isPullToRefreshEnabled()) {
                                ptrFrame.removeView(getRecyclerView());
                                ptrFrame.removeView(emptyView);
                                ptrFrame.removeView(networkErrorView);
                                ptrFrame.addView(networkErrorView);
                                ptrFrame.setContentView(networkErrorView);
                                networkErrorView.setVisibility(View.VISIBLE);
                            } else {
                                ((ViewGroup) getRecyclerView().getParent()).removeView(emptyView);
                                ((ViewGroup) getRecyclerView().getParent()).removeView(networkErrorView);
                                ((ViewGroup) getRecyclerView().getParent()).addView(networkErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        }
                    }
                });
            }
        } else {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * loading is set before loadData, so a second call during the same request is ignored. Because
     * the flag clears only in onLoadComplete or onLoadError, every loadData call must end in one
     * of them, or later refresh and loadMore calls do nothing.
     */
    public void refresh() {
        if (!isLoading()) {
            this.loading = true;
            loadData(true);
        }
    }

    /**
     * Does nothing while the list is dragging or settling; otherwise refresh runs 250 ms later.
     */
    public final void retryLoad() {
        if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 250);
        }
    }

    /**
     * Uses the same guard as refresh, but requests the next page with loadData(false).
     */
    public void loadMore() {
        if (!isLoading()) {
            this.loading = true;
            loadData(false);
        }
    }

    /**
     * refresh is true to reload from the first page and false to fetch the next page;
     * implementations report back through onLoadStart and the completion callbacks.
     */
    public abstract void loadData(boolean refresh);

    public boolean isLoading() {
        return loading;
    }

    public boolean isAppendMode() {
        return appendMode;
    }

    public boolean isFirstPage() {
        // True after a refresh has started (count 1), and also after a failed second request
        // brings the count back down to 1.
        return requestCount == 1;
    }

}
