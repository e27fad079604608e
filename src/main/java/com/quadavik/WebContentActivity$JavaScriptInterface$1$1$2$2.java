/*
 * Close-button handler of the service-fee dialog. Closing counts as not paying: it shows the
 * message that the fee must be paid first, then dismisses the dialog. Unlike the payment
 * listener's paths, it queues no web view reload.
 */
package com.quadavik;

import android.view.View;

import com.quadavik.pay.OrderPayDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebContentActivity$JavaScriptInterface$1$1$2$2 implements View.OnClickListener {

    WebContentActivity$JavaScriptInterface$1$1$2$2(final WebContentActivity$JavaScriptInterface$1$1$2 parent,
            final OrderPayDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    final WebContentActivity$JavaScriptInterface$1$1$2 parent;

    final OrderPayDialog dialog;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        parent.parent.owner.jsInterface.activity
                .getActivityHelper().showMessage("申请失败\n请先支付服务费");
        // Dismissal comes after the message, and this listener has the dialog instance because it
        // was handed one at construction.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
