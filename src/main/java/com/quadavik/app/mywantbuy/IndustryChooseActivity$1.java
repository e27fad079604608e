/*
 * Click listener that closes its IndustryChooseActivity: each click calls finish on the activity
 * given at construction, between the click trace engine's enter and exit calls.
 */
package com.quadavik.app.mywantbuy;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IndustryChooseActivity$1 implements View.OnClickListener {
    final IndustryChooseActivity activity;

    IndustryChooseActivity$1(IndustryChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
