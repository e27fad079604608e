// Stand-in for the support library's LinearLayoutManager (android.support.v7.widget, served only as an AAR):
// puts the items of a RecyclerView one after another, down or across.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is not supported; callers pass false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    void layoutChildren(RecyclerView parent, int crossSize) {
        int at = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (orientation == VERTICAL) {
                measureChild(child, crossSize, -1);
                place(child, 0, at);
                at += outerHeight(child);
            } else {
                measureChild(child, -1, crossSize);
                place(child, at, 0);
                at += outerWidth(child);
            }
        }
    }
}
