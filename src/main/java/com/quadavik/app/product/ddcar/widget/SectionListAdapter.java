/*
 * ListAdapter with added methods for a section count, the item count of each section and a section
 * view for a position.
 */
package com.quadavik.app.product.ddcar.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface SectionListAdapter extends ListAdapter {
    public int getSectionCount();

    public int getCountForSection(int section);

    public View getSectionView(int position, View convertView, ViewGroup parent);

}
