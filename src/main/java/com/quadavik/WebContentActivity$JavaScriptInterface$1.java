/*
 * Submit handler of the marketing-service dialog. On each click it reads name, mobile and company
 * from the dialog and calls applyMarketingService with the typeId, subTypeId and mode fixed at
 * construction. A new WebContentActivity$JavaScriptInterface$1$1 handles the reply. In mode 0 a
 * successful reply leads to the service-fee payment dialog; in any other mode only a success
 * message appears.
 */
package com.quadavik;

import android.view.View;

import com.bellatro.client.android.dialog.MarketingServiceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebContentActivity$JavaScriptInterface$1 implements View.OnClickListener {
    WebContentActivity$JavaScriptInterface$1(final WebContentActivity.JavaScriptInterface jsInterface,
            MarketingServiceDialog dialog, int mode, int typeId, int subTypeId) {
        this.jsInterface = jsInterface;
        this.dialog = dialog;
        this.mode = mode;
        this.typeId = typeId;
        this.subTypeId = subTypeId;
    }

    final WebContentActivity.JavaScriptInterface jsInterface;

    final MarketingServiceDialog dialog;

    final int mode;

    final int typeId;

    final int subTypeId;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A fresh callback per click, bound to this listener so it can reach mode, the dialog and
        // the activity.
        WebContentActivity$JavaScriptInterface$1$1 callback = new WebContentActivity$JavaScriptInterface$1$1(
                this);

        // Form values are read at click time, so edits made in the dialog before submitting are
        // included.
        jsInterface.activity.getAppService().applyMarketingService(typeId, subTypeId,
                dialog.getName(), dialog.getMobile(), dialog.getCompany(),
                mode, callback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
