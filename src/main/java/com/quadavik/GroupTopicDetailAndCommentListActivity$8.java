/*
 * Scroll listener that collapses the comment input whenever the list's scroll state changes. It
 * dismisses the popup window if one is open, makes the input unfocusable, hides the keyboard, and
 * shows the bottom toolbar in place of the input bar.
 */
package com.quadavik;

import android.view.View;
import android.widget.AbsListView;

class GroupTopicDetailAndCommentListActivity$8 implements AbsListView.OnScrollListener {
    GroupTopicDetailAndCommentListActivity activity;

    GroupTopicDetailAndCommentListActivity$8(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll positions are ignored; only state changes trigger the collapse.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.activity.popupWindow != null){
            this.activity.popupWindow.dismiss();
        }
        this.activity.commentInput.setFocusable(false);
        this.activity.commentInput.setFocusableInTouchMode(false);
        this.activity.getActivityHelper().hideSoftInput(this.activity.commentInput);    
        this.activity.commentInputBar.setVisibility(View.GONE);
        this.activity.bottomToolBar.setVisibility(View.VISIBLE);
        
    }
}
