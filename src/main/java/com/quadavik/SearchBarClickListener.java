/*
 * Opens the search screen when the home page search bar is tapped. It logs an analytics event and
 * starts the search activity with the activity's fade transition, inside the trace engine's enter
 * and exit calls.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;

import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchBarClickListener implements View.OnClickListener {
    final FriendTrendsListActivity activity;

    SearchBarClickListener(FriendTrendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AnalyticsHelper.onEventWithLabel(activity.getMainActivity(), "SearchInHomepage", "首页搜索栏点击");

        // 进入搜索界面
        Intent intent = new Intent(activity.getMainActivity(), IndexSearchAllActivity.class);
        activity.startFadeActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
