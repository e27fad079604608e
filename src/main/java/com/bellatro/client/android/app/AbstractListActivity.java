/*
 * Base activity for paged lists. It hosts a ListView inside a pull-to-refresh frame, or directly
 * in the frame's former parent when a subclass turns off the refresh header, and adds a "load
 * more" footer. Subclasses implement loadData; refresh() and loadMore() guard it with mIsLoading,
 * and getPage() advances mPage. The subclass reports back through prepareForLaunchData,
 * notifyLaunchDataCompleted or notifyLaunchDataFail, which update the flags at once and post all
 * view changes to mHandler. There the list is swapped for an empty or network-error view, the
 * footer is toggled and an optional sticky header is kept in place.
 */
package com.bellatro.client.android.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 列表Activity基类。子类实现<strong>{@link #loadData(boolean)}</strong>加载数据,
 * 请求完成后调用{@link #notifyLaunchDataCompleted(boolean, boolean)}, 失败时调用
 * {@link #notifyLaunchDataFail(Exception)}。
 */
public abstract class AbstractListActivity extends AbstractBaseActivity {

    /** 是否为最后一页加载数据 */
    private boolean mIsLastPage;

    /** 是否在加载数据，true是正在加载数据,false是没有正在加载数据 */
    private boolean mIsLoading;

    /** 加载更多control的mFootMoreView */
    private View mFootMoreView;

    /** listViewAdapter */
    private ListAdapter mAdapter;

    /** 当前列表滚动状态 */
    private int mCurrentListViewScrollState;

    /** 用户自己设置的OnScrollListener */
    private OnScrollListener mListViewOnScrollListener;

    /**
     * True only while setOnScrollListener holds a non-null listener; the default scroll listener
     * checks it before forwarding each event to mListViewOnScrollListener.
     */
    private boolean mHasOnScrollListenerOfCurrentListView;

    /**
     * Built lazily by getDefaultEmptyView the first time a successful last page leaves the adapter
     * empty. It is shown in place of the list and swapped back out once data arrives.
     */
    private View mEmptyView;

    /**
     * Built lazily by getDefaultNetworkErrorEmptyView once the retry counter has reached 3 and the
     * exception is network related; tapping it posts a refresh.
     */
    private View mEmptyNetworkErrorView;

    /**
     * FrameLayout that wraps the sticky header and is added as a list header row. It is non-null
     * only between setStickyListHeadView and removeStickyListHeadView, and its getTop() tells the
     * scroll listener where the header row sits.
     */
    private FrameLayout mStickyListHeadViewParentView;

    /**
     * The view passed to setStickyListHeadView; removeStickyListHeadView compares against it by
     * identity.
     */
    private View mStickyListHeadViewView;

    /** listview页号 */
    protected int mPage;

    /**
     * Annotated for injection but also assigned explicitly in onCreate; passed with the sticky
     * header views to updateStickyHeadView.
     */
    @ViewInject(R.id.listview_parent_content)
    protected ViewGroup mListViewParentContentView;

    /**
     * Pull-to-refresh container holding the list. When isNeedRefreshHeaderView is false, onCreate
     * takes it out of the view tree and moves the list to its former parent, but the field still
     * refers to it.
     */
    public PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Looked up in onCreate and dereferenced by most methods, so onCreate must have run before any
     * of them.
     */
    private ListView mListView;

    /**
     * Shared refresh handler; setNavRightGroupToRefresh attaches it to the navigation bar's second
     * right button.
     */
    public final OnClickListener mRefreshOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The trace engine's enter and exit calls bracket the handler body; keep the real work
            // between them.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // 仅在列表未滚动时发起请求刷新
            postRefresh();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Inflates the common empty layout and shows or hides the image, hint and button by their
     * flags. drawable, text and buttonText are resource ids read only when the matching flag is
     * true, and the listener is attached only to a visible button. Views missing from the layout
     * are skipped by the null checks.
     */
    protected View createDefaultEmptyView(boolean imageVisibility, int drawable, boolean textVisibility, int text,
            boolean buttonTextVisibility, int buttonText, OnClickListener listener) {
        View baseLayout = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView hint = (TextView) baseLayout.findViewById(R.id.text_hint);
        ImageView image = (ImageView) baseLayout.findViewById(R.id.image_hint);
        Button button = (Button) baseLayout.findViewById(R.id.btn_hint);
        if (image != null) {
            if (imageVisibility) {
                image.setImageResource(drawable);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        if (hint != null) {
            if (textVisibility) {
                hint.setText(text);
                hint.setVisibility(View.VISIBLE);
            } else {
                hint.setVisibility(View.GONE);
            }
        }
        if (button != null) {
            if (buttonTextVisibility) {
                button.setText(buttonText);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(listener);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        return baseLayout;
    }

    /**
     * 当前列表滚动状态
     * 
     * @see {@link OnScrollListener#SCROLL_STATE_FLING}<br>
     * @see {@link OnScrollListener#SCROLL_STATE_TOUCH_SCROLL}<br>
     * @see {@link OnScrollListener#SCROLL_STATE_IDLE}
     */
    public final int getCurrentListViewScrollState() {
        return mCurrentListViewScrollState;
    }

    /**
     * 用户当前的列表页号
     * 
     * @return
     */
    public int getCurrentPage() {
        return mPage;
    }

    protected View getDefaultEmptyView() {
        // The text is set only when the inflated root is itself a TextView, using the overridable
        // getStringOfEmptyViewIfAdapterDataIsEmpty.
        View v = getLayoutInflater().inflate(R.layout.listview_empty, null);
        if (v instanceof TextView) {
            ((TextView) v).setText(getStringOfEmptyViewIfAdapterDataIsEmpty());
        }
        return v;
    }

    /**
     * Same as getDefaultEmptyView but with the network-error layout. A tap anywhere on it goes
     * through postRefresh, so the tap is dropped while the list is scrolling.
     */
    protected View getDefaultNetworkErrorEmptyView() {
        View v = getLayoutInflater().inflate(R.layout.listview_empty_network_error, null);
        if (v instanceof TextView) {
            ((TextView) v).setText(getStringOfEmptyViewIfAdapterDataIsEmpty());
        }
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                postRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return v;
    }

    /**
     * 这个对象并不是这个BaseActivity设置给listVie的那个
     * 
     * @return
     */
    public ListAdapter getListAdapter() {
        // Returns the adapter exactly as passed to setListAdapter. ListView wraps it when header
        // or footer views exist, so empty and count checks here use this raw adapter and ignore
        // the footer row.
        return mAdapter;
    }

    public ListView getListView() {
        return this.mListView;
    }

    /**
     * 返回当前被请求的页号
     * 
     * @param refresh
     * @return
     */
    public int getPage(boolean refresh) {
        // A refresh resets the counter, so it always returns 1; otherwise it advances by one. For
        // example, after pages 1 and 2, getPage(false) returns 3 and getPage(true) returns 1.
        // notifyLaunchDataFail decrements mPage to undo the advance.
        if (refresh) {
            mPage = 0;
        }
        return ++mPage;
    }

    protected String getStringOfEmptyViewIfAdapterDataIsEmpty() {
        return getString(R.string.text_list_empty);
    }

    public final boolean isAdapterDataEmpty() {
        // True both when no adapter is set and when the adapter has no items.
        return mAdapter == null || mAdapter.isEmpty();
    }

    /**
     * 当Adapter数据size=0时是是否默认执行<strong>{@link #refresh}</strong>()方法
     * 
     * @return
     */
    protected boolean isDefaultLoadDataAtRefreshWithAdapterIsEmpty() {
        return true;
    }

    /**
     * 满足条件是否发起加载更多请求
     * 
     * 默认都可发起。
     * 
     * @return
     */
    protected boolean isDefaultLoadMore() {
        return true;
    }

    /**
     * 是否为最后一页加载数据
     * 
     * @return
     */
    public boolean isLastPage() {
        return mIsLastPage;
    }

    /**
     * 是否第一次加载数据（刷新）
     * 
     * @return
     */
    public boolean isLoadFirstPage() {
        // Also true after a failed second page, because notifyLaunchDataFail rolls mPage back from
        // 2 to 1.
        return mPage == 1;
    }

    /**
     * 是否正在加载数据
     * 
     * @return
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    protected boolean isNeedEmptyViewIfAdapterDataIsEmpty() {
        return true;
    }

    protected boolean isNeedEmptyViewIfAdapterDataIsEmptyAndNetworkError() {
        return true;
    }

    /**
     * 是否需要加载更多能力
     * 
     * 默认需要
     * 
     * @return
     */
    protected boolean isNeedLoadMore() {
        return true;
    }

    protected boolean isNeedRefreshHeaderView() {
        return true;
    }

    /**
     * 当前网络请求任务开启时
     * 
     * 默认顶部
     * 
     * @return
     */
    protected boolean isNeedScrollTopAtPrepareForLaunchData() {
        return true;
    }

    protected boolean isNeedSimpleLoadDialogIfNoRefreshHeaderView() {
        return true;
    }

    /**
     * 加载数据
     * 
     * @param refresh true is refresh，false is load more
     */
    public abstract void loadData(boolean refresh);

    /**
     * 下一页加载
     */
    public void loadMore() {
        // The flag is set before loadData, so the scroll listener, the footer tap and the
        // auto-fill in notifyLaunchDataCompleted cannot start a second request. Only
        // notifyLaunchDataCompleted and notifyLaunchDataFail clear it, so loadData must end in one
        // of them or paging stops.
        if (!isLoading()) {
            mIsLoading = true;
            loadData(false);
        }
    }

    /**
     * 通知刷新或加载更多
     * 
     * @param success
     * @param isLastPage
     */
    public synchronized void notifyLaunchDataCompleted(final boolean success, final boolean isLastPage) {
        // The flags change synchronously on the caller's thread, so a following refresh or
        // loadMore sees them at once. Views are touched only inside the posted runnable. A success
        // resets the retry counter used by notifyLaunchDataFail.
        mIsLoading = false;
        mIsLastPage = isLastPage;
        if (success) {
            mTryLoadDataFailCounter = 0;
        }

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                getActivityHelper().dismissLoadingDialog();

                if (success) {
                    if (isNeedRefreshHeaderView() && mPtrFrameLayout.c()) {
                        mPtrFrameLayout.d();
                    }

                    // The footer starts GONE in setListAdapter and the first success makes it
                    // visible. It is added again if an earlier last page removed it and this
                    // response is not the last.
                    if (isNeedLoadMore()) {
                        // 显示加载更多
                        if (mFootMoreView.getVisibility() == View.GONE) {
                            mFootMoreView.setVisibility(View.VISIBLE);
                        }
                        // 恢复成可以加载更多的状态
                        if (mListView.getFooterViewsCount() == 0 && !mIsLastPage) {
                            mListView.addFooterView(mFootMoreView, null, true);
                        }
                    }
                } else if (isNeedLoadMore()) {
                    // On failure the footer spinner is hidden and the label asks for a tap. The
                    // footer's click listener calls loadMore, so the tap acts as the retry.
                    mFootMoreView.findViewById(R.id.loading_bar).setVisibility(View.GONE);
                    ((TextView) mFootMoreView.findViewById(R.id.ask_for_more)).setText(R.string.text_click_load_more);
                }

                // A last page removes the footer so no further load-more row is offered; a
                // ClassCastException from removeFooterView is ignored.
                if (mIsLastPage && isNeedLoadMore() && mListView.getFooterViewsCount() > 0) {
                    try {
                        mListView.removeFooterView(mFootMoreView);
                    } catch (ClassCastException e) {
                        // ignored
                    }
                }

                // Applies only when a successful response was the last page and the raw adapter
                // has no items, and only if the ListView has no empty view yet. With the header,
                // both candidate views and the list are removed first so none is added twice, then
                // the empty view becomes the frame's content. Without it, the empty view goes into
                // the list's parent at full size and is registered as the ListView empty view.
                if (success && mIsLastPage && getListAdapter() != null && getListAdapter().isEmpty()
                        && isNeedEmptyViewIfAdapterDataIsEmpty()) {
                    if (mListView.getEmptyView() == null) {

                        if (mEmptyView == null) {
                            mEmptyView = getDefaultEmptyView();
                        }
                        if (isNeedRefreshHeaderView()) {
                            mPtrFrameLayout.removeView(getListView());
                            mPtrFrameLayout.removeView(mEmptyView);
                            mPtrFrameLayout.removeView(mEmptyNetworkErrorView);

                            mPtrFrameLayout.addView(mEmptyView);
                            mPtrFrameLayout.setContentView(mEmptyView);
                            mEmptyView.setVisibility(View.VISIBLE);

                            getListView().setEmptyView(null);
                        } else {
                            getListView().setEmptyView(null);
                            // 移除这个View
                            ((ViewGroup) getListView().getParent()).removeView(mEmptyView);
                            ((ViewGroup) getListView().getParent()).removeView(mEmptyNetworkErrorView);
                            ((ViewGroup) getListView().getParent()).addView(mEmptyView, LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            getListView().setEmptyView(mEmptyView);
                        }
                    }
                } else if (isNeedRefreshHeaderView()
                        && (mPtrFrameLayout.getContentView() == mEmptyView || mPtrFrameLayout.getContentView() == mEmptyNetworkErrorView)
                        && getListAdapter() != null && !getListAdapter().isEmpty()) {
                    mPtrFrameLayout.removeView(getListView());
                    mPtrFrameLayout.removeView(mEmptyView);
                    mPtrFrameLayout.removeView(mEmptyNetworkErrorView);

                    mPtrFrameLayout.addView(getListView());
                    mPtrFrameLayout.setContentView(getListView());
                    getListView().setAnimation(AnimationUtils.loadAnimation(AbstractListActivity.this,
                            android.R.anim.fade_in));
                }

                // When the list is the content, updateStickyHeadView gets true and the frame's top
                // margin is cleared. Otherwise it gets false and the margin equals the wrapper's
                // height, so a 120-pixel header gives a 120-pixel margin. The cast needs the
                // frame's parent to supply margin layout params.
                if (success && mStickyListHeadViewParentView != null) {
                    if (mPtrFrameLayout.getContentView() == getListView()) {
                        getActivityHelper().updateStickyHeadView(mStickyListHeadViewParentView, mListViewParentContentView,
                                mStickyListHeadViewView, true);

                        MarginLayoutParams layoutParams = (MarginLayoutParams) mPtrFrameLayout.getLayoutParams();
                        layoutParams.topMargin = 0;
                        mPtrFrameLayout.setLayoutParams(layoutParams);
                    } else {
                        getActivityHelper().updateStickyHeadView(mStickyListHeadViewParentView, mListViewParentContentView,
                                mStickyListHeadViewView, false);
                        MarginLayoutParams layoutParams = (MarginLayoutParams) mPtrFrameLayout.getLayoutParams();
                        layoutParams.topMargin = mStickyListHeadViewParentView.getHeight();
                        mPtrFrameLayout.setLayoutParams(layoutParams);
                    }
                }

                // 若数据少于10条则继续加载
                if (success && !mIsLastPage && mAdapter != null && mAdapter.getCount() < 10 && isDefaultLoadMore()
                        && isNeedLoadMore() && mTryLoadDataFailCounter == 0) {
                    // Auto-fill: a page that is not the last and leaves fewer than 10 items in the
                    // raw adapter loads the next one right away. For example, page 1 returning 6
                    // items triggers page 2, and this repeats until the count reaches 10 or a last
                    // page arrives.
                    loadMore();
                }
            }
        });
    }

    /**
     * Counts automatic refresh retries after first-page HttpExceptions; every successful
     * notifyLaunchDataCompleted resets it to 0.
     */
    private int mTryLoadDataFailCounter;

    /**
     * 通知数据请求失败
     * 
     * @param e
     */
    public synchronized void notifyLaunchDataFail(final Exception e) {
        mIsLoading = false;
        // Undoes getPage's advance so the next attempt asks for the same page: a failed first page
        // goes 1 to 0, a failed third page 3 to 2.
        mPage--;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // After the decrement, a positive page means a later page failed, so the footer is
                // reset for a tap retry. Zero means the first page failed, so the refresh header
                // is handled or the dialog dismissed.
                if (mPage > 0 && isNeedLoadMore()) {
                    // 加载更多失败
                    if (isNeedLoadMore()) {
                        // 显示加载更多
                        mFootMoreView.findViewById(R.id.loading_bar).setVisibility(View.GONE);
                        ((TextView) mFootMoreView.findViewById(R.id.ask_for_more)).setText(R.string.text_click_load_more);
                    }
                } else {
                    // 刷新失败
                    if (isNeedRefreshHeaderView()) {
                        if (mPtrFrameLayout.c()) {
                            mPtrFrameLayout.d();
                        }
                    } else {
                        getActivityHelper().dismissLoadingDialog();
                    }
                }
            }
        });

        // Dismissed here in both header modes, directly on the calling thread rather than through
        // mHandler.
        getActivityHelper().dismissLoadingDialog();

        // The counter rises inside the posted runnable, so the threshold check below still sees
        // the old value. Trace: failures with counters 0, 1 and 2 each post a retry and are only
        // logged. The fourth consecutive failure, at counter 3, posts no retry and reaches
        // handleException. No retry happens if the activity is finishing.
        if (e instanceof HttpException && mPage <= 0 && mTryLoadDataFailCounter < 3) {
            // 首次尝试加载失败
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 首次加载失败后继续尝试加载
                    if (!isFinishing()) {
                        mTryLoadDataFailCounter++;
                        refresh();
                    }
                }
            });
        }

        // From 3 on, every failure goes to handleException until a success resets the counter.
        // HttpException, FileNotFoundException and IOException also get the network-error view;
        // below 3 the exception is only logged.
        if (mTryLoadDataFailCounter >= 3) {
            getActivityHelper().handleException(e);
            if (e instanceof HttpException || e instanceof FileNotFoundException || e instanceof IOException) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEmptyNetworkErrorView == null) {
                            mEmptyNetworkErrorView = getDefaultNetworkErrorEmptyView();
                        }

                        // The error view appears when the adapter is empty or the page is back at
                        // 1. It is swapped in the same way as the empty view in
                        // notifyLaunchDataCompleted.
                        if (mAdapter.isEmpty() || isLoadFirstPage()) {
                            if (isNeedEmptyViewIfAdapterDataIsEmptyAndNetworkError()) {
                                if (isNeedRefreshHeaderView()) {
                                    mPtrFrameLayout.removeView(getListView());
                                    mPtrFrameLayout.removeView(mEmptyView);
                                    mPtrFrameLayout.removeView(mEmptyNetworkErrorView);

                                    mPtrFrameLayout.addView(mEmptyNetworkErrorView);
                                    mPtrFrameLayout.setContentView(mEmptyNetworkErrorView);
                                    mEmptyNetworkErrorView.setVisibility(View.VISIBLE);
                                    getListView().setEmptyView(null);
                                } else {
                                    getListView().setEmptyView(null);
                                    // 移除旧的
                                    ((ViewGroup) getListView().getParent()).removeView(mEmptyView);
                                    ((ViewGroup) getListView().getParent()).removeView(mEmptyNetworkErrorView);
                                    // 添加新的
                                    ((ViewGroup) getListView().getParent()).addView(mEmptyNetworkErrorView,
                                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                    getListView().setEmptyView(mEmptyNetworkErrorView);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            // 加载数据失败
            LogUtils.printStackTrace(e);
        }
    }

    private final OnScrollListener mCurrentListViewDefaultOnScrollListener = new OnScrollListener() {

        // Index just past the last visible row, including header and footer rows, kept from the
        // latest onScroll and read when scrolling goes idle.
        private int visibleEnd;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            visibleEnd = firstVisibleItem + visibleItemCount;

            if (mHasOnScrollListenerOfCurrentListView) {
                mListViewOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // Runs only while the list is the frame's content and a sticky header exists; getTop()
            // >= 0 means the wrapper row has not scrolled above the list's top edge.
            if (mPtrFrameLayout.getContentView() == getListView() && mStickyListHeadViewParentView != null) {
                if (mStickyListHeadViewParentView.getTop() >= 0) {
                    getActivityHelper().updateStickyHeadView(mStickyListHeadViewParentView, mListViewParentContentView,
                            mStickyListHeadViewView, true);
                } else {
                    getActivityHelper().updateStickyHeadView(mStickyListHeadViewParentView, mListViewParentContentView,
                            mStickyListHeadViewView, false);
                }
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mCurrentListViewScrollState = scrollState;

            // Preloads once the list settles within three rows of the end. For example, with
            // view.getCount() at 20 (footer included), loadMore fires when visibleEnd reaches 17.
            // loadMore ignores the call while a load is running.
            if (isNeedLoadMore() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (!isLastPage()) {
                    // 提前3个item预加载更多
                    if (visibleEnd >= view.getCount() - 3) {
                        loadMore();
                    }
                }
            }
            // The user's listener gets each state change after this class's own handling.
            if (mHasOnScrollListenerOfCurrentListView) {
                mListViewOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mListViewParentContentView = (ViewGroup) this.findViewById(R.id.listview_parent_content);
        this.mPtrFrameLayout = (PtrClassicFrameLayout) this.findViewById(R.id.ptr_frame);
        // The ListView must exist in the layout, since it is dereferenced right away to install
        // the default scroll listener.
        this.mListView = (ListView) this.findViewById(R.id.list);
        this.mListView.setOnScrollListener(mCurrentListViewDefaultOnScrollListener);
        // Inflated once and reused for every footer add and remove; tapping it calls loadMore,
        // which doubles as the retry after a failed page.
        this.mFootMoreView = getLayoutInflater().inflate(R.layout.listview_footer, null);

        mFootMoreView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadMore();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 删去不要的头部刷新布局
        if (!isNeedRefreshHeaderView()) {
            // The list is detached from the frame before being added to the parent, because a view
            // can have only one parent. If the frame has no parent, the list stays inside it.
            ViewGroup parent = (ViewGroup) mPtrFrameLayout.getParent();
            if (parent != null) {
                parent.removeView(mPtrFrameLayout);
                mPtrFrameLayout.removeView(mListView);
                parent.addView(mListView);
            }
        }

        // Sets pull resistance, the header-height ratio needed to trigger, close durations in
        // milliseconds, refresh on release, and keeping the header while refreshing.
        // onRefreshBegin calls refresh, which does nothing while a load is running.
        if (this.mPtrFrameLayout != null && isNeedRefreshHeaderView()) {
            this.mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
            this.mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            this.mPtrFrameLayout.setResistance(1.7f);
            this.mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            this.mPtrFrameLayout.setDurationToClose(100);
            this.mPtrFrameLayout.setDurationToCloseHeader(500);
            this.mPtrFrameLayout.setPullToRefresh(false);
            this.mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only adapters of type AbstractBaseAdapter have their image cache cleared.
        if (this.mAdapter != null && this.mAdapter instanceof AbstractBaseAdapter) {
            ((AbstractBaseAdapter) this.mAdapter).clearImageCache();
        }
    }

    @Override
    protected void onResume() {
        // The list is forced visible first. A refresh then starts only if an adapter is set but
        // empty and no load is running: with the header, e() is called on the frame after 100 ms;
        // without it, postRefresh is used. With no adapter set, nothing loads.
        if (mListView.getVisibility() != View.VISIBLE) {
            mListView.setVisibility(View.VISIBLE);
        }

        if (getListAdapter() != null && getListAdapter().isEmpty() && !mIsLoading
                && isDefaultLoadDataAtRefreshWithAdapterIsEmpty()) {
            if (isNeedRefreshHeaderView()) {
                mPtrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrameLayout.e();
                    }
                }, 100);
            } else {
                postRefresh();
            }
        }
        super.onResume();
    }

    /**
     * The scroll state is checked when the request is posted, not when it runs. A request made
     * while the list is moving is dropped, not queued; otherwise refresh runs after 250 ms.
     */
    public final void postRefresh() {
        // 正在滚动则不刷新
        if (getCurrentListViewScrollState() == OnScrollListener.SCROLL_STATE_IDLE) {
            // 无状态时直接发起刷新
            // 加延迟处理
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 250);
        }
    }

    /**
     * 在启动数据前应该做的工作
     * 
     * @param refresh
     */
    public final synchronized void prepareForLaunchData(final boolean refresh) {
        // Called by subclasses when a request starts; the loading flag is set synchronously. A
        // refresh scrolls to the top, clears leftover empty views and shows either the header or a
        // loading dialog. A load-more shows the footer spinner and loading text.
        mIsLoading = true;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (refresh) {
                    if (isNeedScrollTopAtPrepareForLaunchData()) {
                        mListView.setSelection(0);
                    }
                    // With the header in use, only the error view is removed here; an empty view
                    // left as content is swapped back by notifyLaunchDataCompleted when data
                    // arrives.
                    if (mEmptyView != null) {
                        if (isNeedRefreshHeaderView()) {
                            mPtrFrameLayout.removeView(mEmptyNetworkErrorView);
                        } else {
                            ((ViewGroup) getListView().getParent()).removeView(mEmptyView);// 移除这个View
                            ((ViewGroup) getListView().getParent()).removeView(mEmptyNetworkErrorView);
                            getListView().setEmptyView(null);
                        }
                    }
                    if (isNeedRefreshHeaderView()) {
                        if (!mPtrFrameLayout.c()) {
                            mPtrFrameLayout.e();
                        }
                    } else if (isNeedSimpleLoadDialogIfNoRefreshHeaderView()) {
                        getActivityHelper().showLoadingDialog(R.string.text_loading);
                    }

                    // Restores the sticky header to the list position for the new first page.
                    if (mPtrFrameLayout.getContentView() == getListView() && mStickyListHeadViewParentView != null) {
                        getActivityHelper().updateStickyHeadView(mStickyListHeadViewParentView, mListViewParentContentView,
                                mStickyListHeadViewView, true);
                    }
                } else {
                    mFootMoreView.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
                    ((TextView) mFootMoreView.findViewById(R.id.ask_for_more)).setText(R.string.text_loading);
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Same guard as loadMore, but asks loadData for a full reload.
        if (!isLoading()) {
            mIsLoading = true;
            loadData(true);
        }
    }

    public void removeStickyListHeadView(View headView) {
        // Acts only when given the header currently set; clearing both fields lets
        // setStickyListHeadView accept a new header.
        if (mStickyListHeadViewView == headView) {
            getListView().removeHeaderView(mStickyListHeadViewParentView);
            mStickyListHeadViewParentView = null;
            mStickyListHeadViewView = null;
        }
    }

    /**
     * 下一页请求
     */
    public void requestLoadMore() {
        // Waits 250 ms, then calls loadMore, which ignores the call while loading. Unlike
        // postRefresh, it does not check the scroll state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 250);
    }

    /**
     * 设置ListViewAdapter
     * 
     * @param adapter
     */
    public void setListAdapter(android.widget.ListAdapter adapter) {
        this.mAdapter = adapter;
        // The footer is added before setAdapter, as ListView on older Android versions requires,
        // and only once because of the count check. It stays hidden until the first successful
        // page.
        if (isNeedLoadMore() && mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFootMoreView);
            // 加载更多默认为隐藏状态,首页回调后设置为显示
            mFootMoreView.setVisibility(View.GONE);
        }

        mListView.setAdapter(adapter);
    }

    /**
     * 设置刷新按钮
     */
    public final void setNavRightGroupToRefresh() {
        // 刷新按钮
        if (getNavigationBarHelper().rightLayout2 != null) {
            // Runs only when the navigation bar has a second right slot. Its button gets the
            // refresh icon and mRefreshOnClickListener, and the primary right button is hidden.
            getNavigationBarHelper().rightLayout2.setVisibility(View.VISIBLE);
            getNavigationBarHelper().rightButton2.setVisibility(View.VISIBLE);
            getNavigationBarHelper().rightButton2.setImageResource(R.drawable.nav_control_refresh);
            getNavigationBarHelper().rightButton2.setOnClickListener(mRefreshOnClickListener);

            if (getNavigationBarHelper().rightButton != null) {
                getNavigationBarHelper().rightButton.setVisibility(View.GONE);
            }
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // The default listener stays installed and passes events on to this one after its own
        // handling. Passing null stops the forwarding but keeps paging and sticky-header handling.
        this.mListViewOnScrollListener = onScrollListener;
        this.mHasOnScrollListenerOfCurrentListView = onScrollListener != null;
        if (mHasOnScrollListenerOfCurrentListView) {
            mListView.setOnScrollListener(this.mCurrentListViewDefaultOnScrollListener);
        }
    }

    public void setStickyListHeadView(View headView) {
        // Only the first non-null header is accepted until removeStickyListHeadView clears it. The
        // header is wrapped in a full-width, wrap-content FrameLayout and added as a list header
        // row.
        if (headView != null && mStickyListHeadViewView == null) {
            mStickyListHeadViewParentView = new FrameLayout(this);
            mStickyListHeadViewParentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mStickyListHeadViewView = headView;
            mStickyListHeadViewParentView.addView(mStickyListHeadViewView);
            getListView().addHeaderView(mStickyListHeadViewParentView);
        }
    }
}
