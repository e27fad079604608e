/*
 * Rebinds the timeline item at the top of the screen by asking the adapter for position 0 with the
 * current item view, then keeps the view it returns. Nothing happens when there is no timeline
 * bean.
 */
package com.quadavik;

final class RefreshItemRunnable implements Runnable {
    final TrendCommentDetailActivity activity;
    
    RefreshItemRunnable(final TrendCommentDetailActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void run() {
		if(activity.timelineBean != null) {
			activity.timelineItemView = activity.timelineAdapter.getView(0, activity.timelineItemView, null);
		}
	}
}
