/*
 * Click handler for the screen shown after an email recovery request; it hands RESULT_OK back to
 * the launching screen and finishes, bracketed by the tracing engine's click enter and exit calls.
 */
package com.quadavik.app.reg;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 匿名内部类
 */
@NBSInstrumented
class ForgetPasswordForEmailSuccessActivity$2 implements View.OnClickListener {
    final ForgetPasswordForEmailSuccessActivity activity;

    ForgetPasswordForEmailSuccessActivity$2(ForgetPasswordForEmailSuccessActivity forgetPasswordForEmailSuccessActivity) {
        this.activity = forgetPasswordForEmailSuccessActivity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Called before finish() so the launching screen gets RESULT_OK instead of the default
        // RESULT_CANCELED.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
