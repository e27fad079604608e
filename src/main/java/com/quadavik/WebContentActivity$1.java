/*
 * Click listener that finishes WebContentActivity, wrapped in tracing enter and exit calls.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebContentActivity$1 implements View.OnClickListener {
    WebContentActivity$1(WebContentActivity activity) {
        this.activity = activity;
    }

    final WebContentActivity activity;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish only asks the activity to close, so the exit trace call after it still runs.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
