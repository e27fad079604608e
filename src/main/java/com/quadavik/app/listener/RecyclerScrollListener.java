/*
 * Gives a RecyclerView the same behaviour: a drag shows the view at once, and one second of
 * idleness hides it through the activity's handler.
 */
package com.quadavik.app.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.bellatro.client.android.app.AbstractBaseActivity;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private AbstractBaseActivity activity;
    private View view;

    private int scrollState;

    public RecyclerScrollListener(AbstractBaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.scrollState = newState;
        // Compared with the list-view constants for idle and touch scroll, which carry the same
        // numbers as RecyclerView's idle and dragging states. The settling state does nothing.
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.mHandler.postDelayed(hideTask, 1000L);
        } else if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.getActivityHelper().showView(view);
            activity.mHandler.removeCallbacks(hideTask);
        }
    }

    /**
     * A single shared instance, so removeCallbacks cancels the exact task posted on idle. It
     * rechecks the state in case a new drag began.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.getActivityHelper().hideView(view);
            }
        }
    };
}
