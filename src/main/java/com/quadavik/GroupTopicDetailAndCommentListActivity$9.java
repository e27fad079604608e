/*
 * Praise button handler for the topic. A group member who has no praise recorded in the local
 * store for this topic and type 2 sends a praise request and sees the count rise at once;
 * non-members get a toast instead.
 */
package com.quadavik;

import android.view.View;
import android.widget.Toast;

import com.quadavik.db.PraiseOrSpreadStore;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupTopicDetailAndCommentListActivity$9 implements
        View.OnClickListener {
    GroupTopicDetailAndCommentListActivity activity;

    GroupTopicDetailAndCommentListActivity$9(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // 发送赞
        if (this.activity.adapter.isGroupMember) {
            // A praise that is already recorded makes the click a no-op with no feedback.
            if (!PraiseOrSpreadStore.isPraiseOrSpread(this.activity
                    .getCurrentUser().uid, this.activity.topicInfo.id,
                    2)) {
                // A null callback is passed, so the response is not read. The count and its text
                // view are updated locally right after the request starts.
                this.activity.getAppService().praiseTopic(
                        this.activity.topicInfo.id, null);
                // 本地更新
                this.activity.topicInfo.praiseCount++;
                this.activity.praiseCountTextView
                        .setText(String
                                .valueOf(this.activity.topicInfo.praiseCount));
            }
        } else {
            Toast.makeText(
                    this.activity.getMainActivity(),
                    R.string.error_non_group_members_non_actions,
                    Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
