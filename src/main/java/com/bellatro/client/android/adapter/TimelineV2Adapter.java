/*
 * Extends TimelineAdapter by mapping several base view types onto three V2 types (45, 46, 47),
 * each with its own layout. When no convertView is given, getView inflates the matching V2 layout
 * and binds an ExtendedTimelineViewHolder through bindTimelineHolder. It then stores that holder
 * as the tag and hands the view to the base getView.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadavik.R;

/**
 * 动态列表 V2 适配器，按动态类型使用 V2 布局
 */
public final class TimelineV2Adapter extends TimelineAdapter {

    public TimelineV2Adapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, base type 8 becomes 45, 31 becomes 46 and 33 becomes 47; every other type
        // is returned as the base computes it.
        switch (super.getItemViewType(position)) {
            case 7:
            case 8:
            case 10:
            case 15:
            case 35:
                return 45;

            case 29:
            case 31:
                return 46;

            case 30:
            case 33:
            case 36:
                return 47;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every type to be below this count, so 45, 46 and 47 are valid only
        // while the base count is at least 45.
        return super.getViewTypeCount() + 3;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	ExtendedTimelineViewHolder viewHolder = new ExtendedTimelineViewHolder();
            // Types outside 45 to 47 leave convertView null, so the base getView creates those
            // rows; the holder tag is set only when a view was inflated here.
            switch (getItemViewType(position)) {
                case 45:
                    convertView = inflater.inflate(R.layout.item_timeline_v2_type_global, parent, false);
                    bindTimelineHolder(position, convertView, viewHolder);
                    break;
                    
                case 46:
                    convertView = inflater.inflate(R.layout.item_timeline_v2_type_25_7_8, parent, false);
                    bindTimelineHolder(position, convertView, viewHolder);
                    break;
                    
                case 47:
                    convertView = inflater.inflate(R.layout.item_timeline_v2_type_25_10, parent, false);
                    bindTimelineHolder(position, convertView, viewHolder);
                    break;
            }
            
            if (convertView != null)
            	convertView.setTag(viewHolder);
        }
        // A recycled convertView skips the block above and goes to the base getView with its
        // existing tag.
        return super.getView(position, convertView, parent);
    }
}
