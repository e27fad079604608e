/*
 * RecyclerView that keeps header and footer views in two lists and wraps any adapter it is given
 * in a HeaderFooterAdapter built over those lists. Adding or removing a header or footer notifies
 * the wrapper when one exists, so these changes work both before and after setAdapter. getAdapter
 * returns the wrapper rather than the inner adapter. A grid or staggered-grid layout manager set
 * before setAdapter makes the wrapper set up its span lookup.
 */
package com.quadavik.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 支持 Header/Footer 的RecyclerView
 */
public class RecyclerViewWithHeaderAndFooter extends RecyclerView {

    public class HeaderFooterItem {
        public View view;
        public int viewType;
    }

    public ArrayList<HeaderFooterItem> headerViews = new ArrayList<>();
    public ArrayList<HeaderFooterItem> footerViews = new ArrayList<>();

    public HeaderFooterAdapter wrapperAdapter;

    public Adapter innerAdapter;

    public RecyclerViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderAndFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithHeaderAndFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void addHeaderView(View view) {
        // Headers get full-width LinearLayout params with zero height, while footers below get
        // wrap-content height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        HeaderFooterItem item = new HeaderFooterItem();
        item.view = view;
        // Header view types count up from -1024, so the first is -1024 and the second -1023.
        item.viewType = (headerViews.size() - 1024);
        headerViews.add(item);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataChanged();
        }
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        return wrapperAdapter;
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public void addFooterView(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        HeaderFooterItem item = new HeaderFooterItem();
        item.view = view;
        // Footer view types count up from -2048, so the first footer is -2048.
        item.viewType = (footerViews.size() - 2048);
        footerViews.add(item);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataChanged();
        }
    }

    /**
     * Matches by identity and removes only the first entry holding this view; returns false when
     * the view is not present.
     */
    public boolean removeFooterView(View view) {
        boolean removed = false;
        for (int i = 0; i < footerViews.size(); i++) {
            HeaderFooterItem item = footerViews.get(i);
            if (item.view == view) {
                footerViews.remove(i);
                if (wrapperAdapter != null) {
                    wrapperAdapter.notifyDataChanged();
                }
                removed = true;
                break;
            }
        }
        return removed;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.innerAdapter = adapter;
        // An adapter that is already a HeaderFooterAdapter is used as it is rather than wrapped
        // again; innerAdapter still keeps the argument as given.
        boolean isWrapperAdapter = adapter instanceof HeaderFooterAdapter;
        if (!isWrapperAdapter) {
            wrapperAdapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
        }
        else {
            wrapperAdapter = (HeaderFooterAdapter) adapter;
        }
        super.setAdapter(wrapperAdapter);
        // The span setup runs only if a grid manager was set before this call; setting one later
        // does not trigger it.
        if (gridMode) {
            wrapperAdapter.setupSpanLookup(this);
        }
    }

    private boolean gridMode;

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Once a grid or staggered-grid manager has been set, gridMode stays true.
        if (layout instanceof GridLayoutManager || layout instanceof StaggeredGridLayoutManager) {
            gridMode = true;
        }
        super.setLayoutManager(layout);
    }
}
