/*
 * Pay callback of OrderPayDialog. Once the user picks a payment type, it queues a reload and
 * builds a new PaymentTask with WebContentActivity$JavaScriptInterface$1$1$2$1$1 as its listener.
 * It then sends payServiceFee with the msId and id kept by
 * WebContentActivity$JavaScriptInterface$1$1$2.
 */
package com.quadavik;

import com.quadavik.pay.OrderPayDialog;
import com.quadavik.pay.PaymentTask;

class WebContentActivity$JavaScriptInterface$1$1$2$1 implements
        OrderPayDialog.PayCallback {
    WebContentActivity$JavaScriptInterface$1$1$2$1(final WebContentActivity$JavaScriptInterface$1$1$2 parent) {
        this.parent = parent;
    }

    final WebContentActivity$JavaScriptInterface$1$1$2 parent;

    @Override
    public void onPayTypeConfirmed(int payType) {
        // Queued before payment starts, so the page reloads whatever the outcome; the payment
        // listener queues another reload when the result arrives.
        parent.parent.scheduleReload();

        // Stored in activity.paymentTask, replacing any earlier task, and the same object is
        // passed below as the request callback.
        parent.parent.owner.jsInterface.activity.paymentTask = new PaymentTask(
                parent.parent.owner.jsInterface.activity, payType,
                new WebContentActivity$JavaScriptInterface$1$1$2$1$1(this), false, 2);
        parent.parent.owner.jsInterface.activity.getAppService().payServiceFee(
                parent.msId, parent.id, payType,
                parent.parent.owner.jsInterface.activity.paymentTask);
    }
}
