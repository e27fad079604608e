/*
 * Click handler for the email password-recovery screen that reports RESULT_OK to the launching
 * screen and closes this one, with the tracing engine's enter and exit calls around the work.
 */
package com.quadavik.app.reg;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForgetPasswordForEmailActivity$2 implements View.OnClickListener {
    final ForgetPasswordForEmailActivity activity;

    ForgetPasswordForEmailActivity$2(ForgetPasswordForEmailActivity forgetPasswordForEmailActivity) {
        this.activity = forgetPasswordForEmailActivity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The result has to be set ahead of finish(), since the caller receives the result when
        // the activity finishes.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
