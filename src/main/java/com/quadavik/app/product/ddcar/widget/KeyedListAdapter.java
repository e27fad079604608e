/*
 * Adds to a ListAdapter a group id and a group header view for each position.
 */
package com.quadavik.app.product.ddcar.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface KeyedListAdapter extends ListAdapter {
    View getGroupView(int position, View convertView, ViewGroup parent);

    long getGroupId(int position);
}
