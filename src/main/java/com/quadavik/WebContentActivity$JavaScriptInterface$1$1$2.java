/*
 * Runnable posted after a successful application in mode 0. It builds an OrderPayDialog for
 * totalFee, with WebContentActivity$JavaScriptInterface$1$1$2$1 as the pay callback and a
 * close-button handler. It then sets the title, chooses which payment methods are visible and
 * shows the dialog. msId and id are kept for the later payServiceFee call.
 */
package com.quadavik;

import com.quadavik.pay.OrderPayDialog;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;

class WebContentActivity$JavaScriptInterface$1$1$2 implements Runnable {

    WebContentActivity$JavaScriptInterface$1$1$2(final WebContentActivity$JavaScriptInterface$1$1 parent,
            double totalFee, int msId, int id) {
        this.parent = parent;
        this.totalFee = totalFee;
        this.msId = msId;
        this.id = id;
    }

    final WebContentActivity$JavaScriptInterface$1$1 parent;

    final double totalFee;

    final int msId;

    final int id;

    @Override
    public void run() {
        final OrderPayDialog dialog = new OrderPayDialog(
                parent.owner.jsInterface.activity, totalFee,
                new WebContentActivity$JavaScriptInterface$1$1$2$1(this));
        // The dialog must exist before this listener, because the listener needs the dialog
        // reference to dismiss it.
        dialog.closeButton
                .setOnClickListener(new WebContentActivity$JavaScriptInterface$1$1$2$2(this, dialog));
        dialog.setTitle("支付服务费");
        // 设置支付方式
        if (App20Utils.getCurrentAppId() == 0) {
            dialog.setPayMethodsVisible(true, true, false);
        } else {
            dialog.setPayMethodsVisible(true,
                    MultiAppConfigInfo.WXPayEnable, false);
        }
        dialog.showDialog();
    }
}
