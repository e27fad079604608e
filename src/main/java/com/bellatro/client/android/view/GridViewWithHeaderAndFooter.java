/*
 * A GridView that adds nothing to the platform class: its three constructors only pass their
 * arguments to GridView's, so layouts and code can create it under this name.
 */
package com.bellatro.client.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 网格列表（AbstractGridViewActivity 的 gridview）
 *
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
