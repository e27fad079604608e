/*
 * Outcome listener for the service-fee payment. Success shows a message saying the application
 * succeeded and support will get in touch. Failure shows a message saying the application failed
 * and the fee must be paid first. Both cases queue a web view reload.
 */
package com.quadavik;

import com.quadavik.pay.PaymentTask;

class WebContentActivity$JavaScriptInterface$1$1$2$1$1 implements PaymentTask.PaymentListener {

    WebContentActivity$JavaScriptInterface$1$1$2$1$1(final WebContentActivity$JavaScriptInterface$1$1$2$1 parent) {
        this.parent = parent;
    }

    final WebContentActivity$JavaScriptInterface$1$1$2$1 parent;

    @Override
    public void onSuccess() {
        parent.parent.parent.owner.jsInterface.activity
                .getActivityHelper().showMessage("服务申请成功\n客服将尽快联系你");
        // The reload runs later on the activity handler through scheduleReload, not inside this
        // callback.
        parent.parent.parent.scheduleReload();

    }

    @Override
    public void onFailure() {
        parent.parent.parent.owner.jsInterface.activity
                .getActivityHelper().showMessage("申请失败\n请先支付服务费");
        parent.parent.parent.scheduleReload();
    }
}
