// Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr, a fork with obfuscated names: c() is
// refreshing, d() refresh complete, e() auto refresh, a(View,int,int) and setInterceptView mark a view whose
// touches never start a pull). A FrameLayout: dragging its content down past the refresh height, when the
// handler's checkCanDoRefresh agrees, or e(), starts a refresh (handler.onRefreshBegin); d() ends it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private View content;
    private View interceptView;
    private int interceptWidth;
    private int interceptHeight;
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;
    /** Height of the (invisible) header the content moves down by while refreshing. */
    private final int headerHeight;
    private final int touchSlop;
    private boolean refreshing;
    private boolean pulling;
    private boolean blocked;
    private float downX;
    private float downY;
    private float offset;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is a fixed 60 dp; the library takes the height from its header view's measured
        // height.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two children and no ids, the library takes the first child as the header; here the
        // first child is always the content.
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public View getContentView() {
        return content;
    }

    public void setContentView(View content) {
        this.content = content;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    /** true: the refresh starts as soon as the pull reaches the refresh height; false: on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepHeaderWhenRefresh) {
        this.keepHeaderWhenRefresh = keepHeaderWhenRefresh;
    }

    /** Touches starting on this view (its own size) never start a pull. */
    public void setInterceptView(View view) {
        a(view, 0, 0);
    }

    /** Touches starting on this view, taken as width x height, never start a pull. */
    public void a(View view, int width, int height) {
        interceptView = view;
        interceptWidth = width;
        interceptHeight = height;
    }

    /** Is refreshing. */
    public boolean c() {
        return refreshing;
    }

    /** Refresh complete. */
    public void d() {
        refreshing = false;
        moveTo(0, durationToCloseHeader);
    }

    /** Auto refresh. */
    public void e() {
        if (!refreshing) {
            // This begins the refresh at once; the library first scrolls the header down to the
            // refresh height.
            beginRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The library handles the pull in dispatchTouchEvent; here interception and onTouchEvent
        // share track.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && handler != null);
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                blocked = isOnInterceptView(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!pulling && !refreshing && !blocked && handler != null && dy > touchSlop
                        && dy > Math.abs(ev.getX() - downX) && handler.checkCanDoRefresh(this, content, null)) {
                    pulling = true;
                }
                if (pulling) {
                    offset = Math.max(0, dy / resistance);
                    if (content != null) {
                        content.animate().cancel();
                        // The content is moved by translation only; the library shifts it with
                        // offsetTopAndBottom and moves its header along with it.
                        content.setTranslationY(offset);
                    }
                    if (pullToRefresh && offset >= headerHeight * ratioOfHeaderHeightToRefresh) {
                        pulling = false;
                        beginRefresh();
                    }
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= headerHeight * ratioOfHeaderHeightToRefresh) {
                        beginRefresh();
                    } else {
                        moveTo(0, durationToClose);
                    }
                    return true;
                }
                return false;
            default:
                return pulling;
        }
    }

    private void beginRefresh() {
        refreshing = true;
        moveTo(keepHeaderWhenRefresh ? headerHeight : 0, durationToClose);
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    private void moveTo(float y, int duration) {
        offset = y;
        if (content != null) {
            content.animate().translationY(y).setDuration(duration);
        }
    }

    private boolean isOnInterceptView(MotionEvent ev) {
        if (interceptView == null || !interceptView.isShown()) {
            return false;
        }
        int[] at = new int[2];
        interceptView.getLocationOnScreen(at);
        int width = interceptWidth > 0 ? interceptWidth : interceptView.getWidth();
        int height = interceptHeight > 0 ? interceptHeight : interceptView.getHeight();
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= at[0] && x < at[0] + width && y >= at[1] && y < at[1] + height;
    }
}
