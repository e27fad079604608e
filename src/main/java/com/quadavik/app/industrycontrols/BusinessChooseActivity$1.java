/*
 * Click listener that closes its BusinessChooseActivity: each click calls finish on the activity
 * given at construction, between the click trace engine's enter and exit calls.
 */
package com.quadavik.app.industrycontrols;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BusinessChooseActivity$1 implements View.OnClickListener {
    final BusinessChooseActivity activity;

    BusinessChooseActivity$1(BusinessChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
