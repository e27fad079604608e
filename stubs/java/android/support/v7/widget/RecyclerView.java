// Stand-in for the support library's RecyclerView (android.support.v7.widget, served only as an AAR; a(int) and b(int)
// are its obfuscated scroll-to-position calls). A ViewGroup that makes and binds a view holder for every item of its
// adapter, places them with its layout manager, and scrolls by touch drag; notifyDataSetChanged rebuilds the items.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LayoutManager layout;
    private OnScrollListener scrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    /** Scroll distance along the layout manager's direction. */
    private int scrollPosition;
    /** Size of all items with padding, set by onMeasure. */
    private int contentWidth;
    private int contentHeight;
    private final int touchSlop;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Scrolls so that the item at this position is at the start. */
    public void a(int position) {
        b(position);
    }

    /** Scrolls so that the item at this position is at the start. */
    public void b(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        LayoutParams lp = (LayoutParams) getChildAt(position).getLayoutParams();
        scrollContent((isVertical() ? lp.y - lp.topMargin : lp.x - lp.leftMargin) - scrollPosition);
    }

    /** Makes a holder for every item, binds it and adds its view; with no adapter or layout manager, shows nothing. */
    private void populate() {
        removeAllViews();
        if (adapter == null || layout == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                view.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            }
            adapter.onBindViewHolder(holder, i);
            addView(view);
        }
    }

    private boolean isVertical() {
        return layout == null || layout.canScrollVertically();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (layout != null) {
            boolean vertical = isVertical();
            int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
            int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
            layout.layoutChildren(this, MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? -1
                    : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    width = Math.max(width, lp.x + child.getMeasuredWidth() + lp.rightMargin);
                    height = Math.max(height, lp.y + child.getMeasuredHeight() + lp.bottomMargin);
                }
            }
        }
        contentWidth = width + getPaddingLeft() + getPaddingRight();
        contentHeight = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.x;
                int top = getPaddingTop() + lp.y;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        scrollPosition = Math.min(scrollPosition, maxScroll());
        applyScroll();
    }

    @Override
    public int computeVerticalScrollRange() {
        return isVertical() ? Math.max(contentHeight, getHeight()) : getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    /** Follows a drag along the scroll direction; returns whether one is going on. */
    private boolean drag(MotionEvent ev) {
        float at = isVertical() ? ev.getY() : ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = at;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastTouch - at);
                // A drag starts only once the move passes the touch slop and the content can still
                // move in that direction. The support library's RecyclerView starts a drag past
                // the slop even when it is already at the edge.
                if (!dragging && Math.abs(delta) > touchSlop
                        && (delta > 0 ? scrollPosition < maxScroll() : scrollPosition > 0)) {
                    dragging = true;
                    lastTouch = at;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else if (dragging) {
                    lastTouch = at;
                    scrollContent(delta);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger drops straight to SCROLL_STATE_IDLE with no fling. The
                // support library flings on a fast lift and passes through a settling state first.
                if (dragging) {
                    dragging = false;
                    setScrollState(SCROLL_STATE_IDLE);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private int maxScroll() {
        return Math.max(0, isVertical() ? contentHeight - getHeight() : contentWidth - getWidth());
    }

    private void scrollContent(int delta) {
        int old = scrollPosition;
        scrollPosition = Math.max(0, Math.min(maxScroll(), scrollPosition + delta));
        if (scrollPosition != old) {
            applyScroll();
            if (scrollListener != null) {
                int moved = scrollPosition - old;
                scrollListener.onScrolled(this, isVertical() ? 0 : moved, isVertical() ? moved : 0);
            }
        }
    }

    private void applyScroll() {
        scrollTo(isVertical() ? 0 : scrollPosition, isVertical() ? scrollPosition : 0);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Item layout params; x and y (margins included) are set by the layout manager. */
    public static class LayoutParams extends MarginLayoutParams {
        int x;
        int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /** The RecyclerViews showing this adapter. */
        final ArrayList<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.populate();
            }
        }

        /** The name the app's header/footer list calls notifyDataSetChanged by. */
        public final void notifyDataChanged() {
            notifyDataSetChanged();
        }

        /** Obfuscated getItemCount. */
        public final int a() {
            return getItemCount();
        }

        /** Obfuscated notifyDataSetChanged. */
        public final void c() {
            notifyDataSetChanged();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Places the items; the subclasses say how. */
    public abstract static class LayoutManager {
        /**
         * Measures the parent's children and sets their LayoutParams x and y.
         * crossSize is the room across the scroll direction, or -1 when unbounded.
         */
        abstract void layoutChildren(RecyclerView parent, int crossSize);

        /**
         * Defaults to true here, whereas the support library's LayoutManager answers false unless
         * a subclass overrides it.
         */
        boolean canScrollVertically() {
            return true;
        }

        /** Measures a child in a cell of this size (margins included; -1 unbounded). */
        static void measureChild(View child, int width, int height) {
            // The two sizes here are the room for the child's cell, margins included. The support
            // library's measureChild instead takes the width and height already used.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(spec(width < 0 ? -1 : Math.max(0, width - lp.leftMargin - lp.rightMargin), lp.width),
                    spec(height < 0 ? -1 : Math.max(0, height - lp.topMargin - lp.bottomMargin), lp.height));
        }

        private static int spec(int room, int size) {
            if (size >= 0) {
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            }
            if (room < 0) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(room, size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        /** Puts a measured child's cell at (x, y). */
        static void place(View child, int x, int y) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.x = x + lp.leftMargin;
            lp.y = y + lp.topMargin;
        }

        static int outerWidth(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }

        static int outerHeight(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
    }
}
