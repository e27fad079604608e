/*
 * On click shows a confirmation dialog saying an industry change takes effect as soon as V
 * verification passes. The negative button, labelled continue verification, just closes the
 * dialog; the positive button, labelled give up verification, finishes the activity.
 */
package com.quadavik.app.me.auth;

import android.view.View;

import com.bellatro.client.android.dialog.CommonDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserAuthActivity$2 implements View.OnClickListener {
    final UserAuthActivity activity;

    UserAuthActivity$2(UserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        new CommonDialog(this.activity).setMessage("加V认证通过后，行业变更立即生效").setNegativeButton("继续认证", new UserAuthActivity$2$2(this)).setPositiveButton("放弃认证", new UserAuthActivity$2$1(this)).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
