/*
 * Shows a view while a list is dragged by touch and hides it again one second after scrolling
 * stops, using the activity's helper and handler. The last scroll state is shared with the delayed
 * hide task.
 */
package com.quadavik.app.listener;

import android.view.View;
import android.widget.AbsListView;

import com.bellatro.client.android.app.AbstractBaseActivity;

public class ListScrollListener implements AbsListView.OnScrollListener {
    private AbstractBaseActivity activity;
    private View view;

    /**
     * Latest state reported by the list; the hide task checks it when it runs.
     */
    private int scrollState;

    public ListScrollListener(AbstractBaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.mHandler.postDelayed(hideTask, 1000L);
        } else if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Touch scrolling shows the view and cancels any pending hide; a fling changes
            // neither.
            activity.getActivityHelper().showView(this.view);
            activity.mHandler.removeCallbacks(hideTask);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // Scrolling may have started again during the delay, so the view is hidden only if the
            // list is still idle.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.getActivityHelper().hideView(view);
            }
        }
    };
}
