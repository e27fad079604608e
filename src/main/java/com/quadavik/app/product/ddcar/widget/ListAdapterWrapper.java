/*
 * Presents a ListAdapter as a SectionListAdapter with no sections, passing item calls on to the
 * wrapped adapter. A DataSetObserver on the wrapped adapter re-raises its change and invalidation
 * events from this wrapper. Views that observe the wrapper therefore update when the inner data
 * changes.
 */
package com.quadavik.app.product.ddcar.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements SectionListAdapter {
    private ListAdapter adapter;

    private DataSetObserver observer = new DataSetObserver() {
        @Override public void onChanged() { notifyDataSetChanged(); }
        @Override public void onInvalidated() { notifyDataSetInvalidated(); }
    };
    public ListAdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is accepted, and no observer is registered in that case.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /**
     * The section methods report zero sections, zero items per section and no section view.
     */
    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public int getCountForSection(int section) {
        return 0;
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        // A null adapter gives a count of 0, null items, one view type and no stable ids; the
        // remaining methods call the adapter directly.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }
}
