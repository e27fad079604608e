/*
 * Adds no behaviour of its own: its three constructors pass their arguments to ExpandableListView
 * unchanged, the two-argument one being the one layout inflation calls.
 */
package main.com.bellatro.order_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list of AbstractHeaderExpandListActivity.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
