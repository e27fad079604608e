/*
 * Opens the group's main screen from the topic screen, passing the topic's group id under the
 * extra_groupId key.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupTopicDetailAndCommentListActivity$12 implements
        View.OnClickListener {
    GroupTopicDetailAndCommentListActivity activity;

    GroupTopicDetailAndCommentListActivity$12(
            GroupTopicDetailAndCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // While topicInfo is still null the click does nothing. The id comes from the topic itself
        // rather than from the activity's groupId field.
        if (activity.topicInfo != null) {
            // 跳转到群主页
            Intent intent = new Intent(activity,
                    GroupMainActivity.class);
            intent.putExtra("extra_groupId",
                    activity.topicInfo.groupId);
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
