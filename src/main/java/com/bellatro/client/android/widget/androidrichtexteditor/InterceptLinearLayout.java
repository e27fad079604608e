/*
 * A LinearLayout with a switch that takes every touch away from its children. While intercept is
 * true, onInterceptTouchEvent claims each gesture, so child views get no touches. While it is
 * false, the default LinearLayout behaviour applies.
 */
package com.bellatro.client.android.widget.androidrichtexteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截子View触摸事件的LinearLayout
 */
public class InterceptLinearLayout extends LinearLayout {
    /**
     * Protected so that subclasses can read the current mode; RichTextEditor checks it to decide
     * on read-only display.
     */
    protected boolean intercept = false;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setIntercept(boolean v) {
        this.intercept = v;
    }
}
