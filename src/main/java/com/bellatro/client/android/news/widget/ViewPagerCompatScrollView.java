/*
 * Lets a vertical ScrollView host horizontal pagers. From each ACTION_DOWN it adds up the absolute
 * x and y travel, and while horizontal travel leads it refuses to intercept, leaving the gesture
 * to the child. Otherwise the platform ScrollView decides whether to take over vertical scrolling.
 */
package com.bellatro.client.android.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *  使已有的ScrollView和ViewPager及其内部窗口能正确上下滑动
 * 
 * Page {@code  ViewPagerCompatScrollView.java}
 * 
 */
public class ViewPagerCompatScrollView extends ScrollView {

    private float xDistance, yDistance, lastX, lastY;

    public ViewPagerCompatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals restart with each new gesture so that earlier swipes do not bias the
                // direction test.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // The sums add absolute steps. For example, moves of (+6,+2) then (-5,+2) give x
                // 11 and y 4, so the child keeps the gesture even though the net x movement is
                // only 1. A tie goes to super.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
