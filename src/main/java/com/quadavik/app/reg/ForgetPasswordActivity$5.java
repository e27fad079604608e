/*
 * Click handler that closes the owning password-recovery screen and returns RESULT_OK to the
 * screen that launched it, wrapped in the tracing engine's click enter and exit calls.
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
class ForgetPasswordActivity$5 implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordActivity$5(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The result is set before finish() so the launching screen receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
