/*
 * Scrolls its own content vertically with a decelerating animation and, separately, turns vertical
 * swipes into an open or closed panel state. slideOut and slideIn start a Scroller, and
 * computeScroll advances it one frame at a time until it finishes. The public touchListener is not
 * attached here, so the swipe state changes only where a caller installs it; changes are then
 * reported through ScrollCallback.
 */
package com.bellatro.client.android.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 可以向上滑动的RelativeLayout。只支持动画执行开始时的一个状态，不支持中途让动画改变方向
 */
public class MReLativeLayout extends RelativeLayout {

    private Scroller scroller;
    private int scrollDistance;
    private int scrollDuration;
    private PointF touchDown = new PointF();
    /**
     * Current state; a swipe down closes the panel and a swipe up opens it.
     */
    private boolean panelOpen = true;
    /**
     * This starts true to match panelOpen, so the first swipe is judged against the open state.
     */
    private boolean wasOpen = true;
    private ScrollCallback scrollCallback;
    public MReLativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /**
         * 减速插值器DecelerateInterpolator，定义了动画的变化率
         */
        scroller = new Scroller(context, new DecelerateInterpolator());
        init();
    }

    public MReLativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        init();
    }

    public MReLativeLayout(Context context) {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        init();
    }

    private void init() {
    }

    /**
     * Returns false so the touched view keeps handling its events; only the down and up positions
     * are compared.
     */
    public final View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at y 100 and up at y 180 give 80, above the 50 pixel
                    // threshold, so an open panel closes; a move of 30 either way changes nothing.
                    float y = event.getY() - touchDown.y;
                    if (y > 50 && wasOpen) {
                        panelOpen = false;
                        if (scrollCallback != null) {
                            scrollCallback.onStateChanged(panelOpen);
                        }
                    } else if (y < -50 && !wasOpen) {
                        panelOpen = true;
                        if (scrollCallback != null) {
                            scrollCallback.onStateChanged(panelOpen);
                        }
                    }
                    // Updates the previous state, so the next swipe is judged against the new one
                    // and a second downward swipe while closed is ignored.
                    wasOpen = panelOpen;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 如果当前没有滚动，则从 0 滚动 yDelta
     */
    public void slideOut(int yDelta, int duration) {
        scrollDistance = yDelta;
        scrollDuration = duration;
        // Starts only when the scroller rests at 0, so a call during a slide or with the content
        // already out does nothing. Example: slideOut(200, 300) moves the content up 200 pixels
        // over 300 ms.
        if (scroller.getCurrY() == 0) {
            scroller.startScroll(0, 0, 0, yDelta, duration);
            invalidate();
        }
    }

    /**
     * 如果视图是闭合的（使用slideOut这就会发生），卷动到它的原始位置
     */
    public void slideIn(int yDelta, int duration) {
        scrollDistance = yDelta;
        scrollDuration = duration;
        // Starts only when the scroller sits at yDelta, so the distance given to slideOut must be
        // passed again; it scrolls back to 0.
        if (scroller.getCurrY() == yDelta) {
            scroller.startScroll(0, yDelta, 0, -yDelta, duration);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // True while a scroll runs; each frame moves to the interpolated position and requests
        // another redraw until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置 ScrollCallback
     */
    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public interface ScrollCallback {
        public void onStateChanged(boolean scrollState);
    }
}
