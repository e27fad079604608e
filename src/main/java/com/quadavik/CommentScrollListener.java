/*
 * Cancels any reply in progress when the comment list's scroll state changes. Both reply targets
 * are cleared, the hint goes back to the plain comment text and the keyboard is hidden; scroll
 * positions are ignored.
 */
package com.quadavik;

import android.view.View;
import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener {
	final TrendCommentDetailActivity activity;
	
	CommentScrollListener(TrendCommentDetailActivity activity) 
    {
        this.activity = activity;
    }

	/**
	 * This fires on every state change, including the return to idle, so a reply target chosen
	 * before a scroll does not last past it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.replyingComment = null;
		activity.replyingReply = null;
		activity.commentInput.setHint(R.string.hint_a_comment);
		activity.getActivityHelper().hideSoftInput((View) activity.commentInput);	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
			
	}
}
