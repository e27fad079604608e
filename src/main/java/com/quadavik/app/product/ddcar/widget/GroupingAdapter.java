/*
 * Wraps a KeyedListAdapter, passing every item call straight through to it while splitting its
 * positions into sections by group id. Each section holds the position where its id first appears
 * and how many positions share that id, and its header view is the source's group view at that
 * first position. An observer registered in the constructor rebuilds the sections whenever the
 * source reports a change or invalidation, then forwards the same notification to this adapter's
 * own observers.
 */
package com.quadavik.app.product.ddcar.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupingAdapter extends BaseAdapter implements SectionListAdapter {
    private KeyedListAdapter source;
    private GroupInfo2[] groups;

    public GroupingAdapter(KeyedListAdapter source) {
        this.source = source;
        source.registerDataSetObserver(new DataChangeObserver());
        // Built once here; after this only the observer's callbacks replace the array, so section
        // data follows the source's notifications.
        groups = createGroups(source);
    }

    @Override
    public int getSectionCount() {
        return groups.length;
    }

    @Override
    public int getCountForSection(int section) {
        return groups[section].getItemCount();
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // Sections have no views of their own, so the header is asked for at the section's first
        // position.
        return source.getGroupView(groups[section].getFirstPosition(), convertView, parent);
    }

    // Collects items by group id, remembering each group's first position and its item count.
    protected GroupInfo2[] createGroups(KeyedListAdapter source) {
        Map groupInfos = new HashMap();
        List groups = new ArrayList();
        // Sections come out in order of first appearance: ids 7, 7, 3, 7 give a section at 0 with
        // count 3, then one at 2 with count 1, because positions sharing an id are counted
        // together even when other ids lie between them.
        for (int i = 0; i < source.getCount(); i++) {
            long id = source.getGroupId(i);
            GroupInfo2 group = (GroupInfo2) groupInfos.get(id);
            if (group == null) {
                // A new group starts at zero and is counted on the next line, so every group ends
                // with a count of at least one.
                group = new GroupInfo2(i);
                groups.add(group);
            }
            group.incrementCount();
            groupInfos.put(id, group);
        }
        return (GroupInfo2[]) groups.toArray(new GroupInfo2[groups.size()]);
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return source.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return source.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return source.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return source.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return source.hasStableIds();
    }

    private class GroupInfo2 {
        private int firstPosition;
        private int itemCount;

        public GroupInfo2(int position) {
            this.firstPosition = position;
            this.itemCount = 0;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public void incrementCount() {
            itemCount++;
        }
    }

    private final class DataChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // The array is replaced before the notification goes out, so anything redrawing in
            // response already reads the new sections.
            groups = createGroups(source);
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            groups = createGroups(source);
            notifyDataSetInvalidated();
        }
    }
}
