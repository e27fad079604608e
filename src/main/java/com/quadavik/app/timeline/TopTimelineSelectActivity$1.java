/*
 * Click listener bound to one TopTimelineSelectActivity. On click it opens
 * MyTimelineTopRecordListActivity using the activity's getMainActivity() as the intent context,
 * between tracing enter and exit calls.
 */
package com.quadavik.app.timeline;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopTimelineSelectActivity$1 implements View.OnClickListener {
    final TopTimelineSelectActivity this$0;

    TopTimelineSelectActivity$1(TopTimelineSelectActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.startActivity(new Intent(this.this$0.getMainActivity(), MyTimelineTopRecordListActivity.class));
				NBSEventTraceEngine.onClickEventExit();
    }
}
