// Stand-in for the support library's StaggeredGridLayoutManager (android.support.v7.widget, served only as an AAR):
// puts each item of a RecyclerView under the shortest of spanCount columns; a full-span item goes below all of
// them across the whole width. Vertical only.
package android.support.v7.widget;

import android.view.View;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spanCount;

    /**
     * The orientation argument is ignored, so items always stack vertically in this stub, unlike
     * the support library's class, which lays them out horizontally when given HORIZONTAL.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }

    @Override
    void layoutChildren(RecyclerView parent, int crossSize) {
        int cell = crossSize < 0 ? -1 : crossSize / spanCount;
        int[] bottoms = new int[spanCount];
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            Object lp = child.getLayoutParams();
            if (lp instanceof LayoutParams && ((LayoutParams) lp).fullSpan) {
                int top = 0;
                for (int bottom : bottoms) {
                    top = Math.max(top, bottom);
                }
                measureChild(child, crossSize, -1);
                place(child, 0, top);
                Arrays.fill(bottoms, top + outerHeight(child));
            } else {
                int column = 0;
                for (int c = 1; c < spanCount; c++) {
                    if (bottoms[c] < bottoms[column]) {
                        column = c;
                    }
                }
                measureChild(child, cell, -1);
                place(child, cell < 0 ? 0 : cell * column, bottoms[column]);
                bottoms[column] += outerHeight(child);
            }
        }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean fullSpan;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
