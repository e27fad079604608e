/*
 * Collapses the comment input when clicked: the field is made unfocusable, the soft keyboard is
 * hidden, and the input bar is swapped for the bottom toolbar. The trace engine's enter and exit
 * calls bracket the handler so the click is recorded as one event.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupTopicDetailAndCommentListActivity$10 implements
        View.OnClickListener {
    GroupTopicDetailAndCommentListActivity activity;

    GroupTopicDetailAndCommentListActivity$10(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.commentInput.setFocusable(false);
        activity.commentInput.setFocusableInTouchMode(false);
        activity.getActivityHelper().hideSoftInput(activity.commentInput);
        activity.commentInputBar.setVisibility(View.GONE);
        activity.bottomToolBar.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
