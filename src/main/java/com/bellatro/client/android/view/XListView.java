package com.bellatro.client.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that hosts the waterfall rows.
 */
public class XListView extends ListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the visible rows from their beans. */
    public void refreshViews() {
        invalidateViews();
    }
}
