// Stand-in for the support library's GridLayoutManager (android.support.v7.widget, served only as an AAR): puts the
// items of a RecyclerView in rows of spanCount equal columns, each item taking getSpanSize(position) of them. Vertical only.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    boolean canScrollVertically() {
        return true;
    }

    @Override
    void layoutChildren(RecyclerView parent, int crossSize) {
        int cell = crossSize < 0 ? -1 : crossSize / spanCount;
        int column = 0;
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // A span size above spanCount is cut down to spanCount here, whereas the support
            // library's GridLayoutManager throws for an item needing more spans than it has.
            int span = Math.min(spanCount, spanSizeLookup.getSpanSize(i));
            if (column + span > spanCount) {
                rowTop += rowHeight;
                column = 0;
                rowHeight = 0;
            }
            measureChild(child, cell < 0 ? -1 : cell * span, -1);
            place(child, cell < 0 ? 0 : cell * column, rowTop);
            column += span;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
