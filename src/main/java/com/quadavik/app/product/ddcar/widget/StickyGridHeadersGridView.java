package com.quadavik.app.product.ddcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The brand grid. Its adapter is always a SectionListAdapter: a keyed adapter is grouped by key,
 * any other adapter is wrapped as a single section.
 */
public class StickyGridHeadersGridView extends GridView {

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		SectionListAdapter sectionAdapter;
		if (adapter instanceof SectionListAdapter) {
			sectionAdapter = (SectionListAdapter) adapter;
		} else if (adapter instanceof KeyedListAdapter) {
			sectionAdapter = new GroupingAdapter((KeyedListAdapter) adapter);
		} else {
			sectionAdapter = new ListAdapterWrapper(adapter);
		}
		super.setAdapter(sectionAdapter);
	}
}
