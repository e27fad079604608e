/*
 * Back action for the topic screen: hides the soft keyboard bound to the comment input, then
 * finishes the activity, with the trace engine's enter and exit calls around the click.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupTopicDetailAndCommentListActivity$11 implements
        View.OnClickListener {
    GroupTopicDetailAndCommentListActivity activity;

    GroupTopicDetailAndCommentListActivity$11(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.getActivityHelper().hideSoftInput(activity.commentInput);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
