/*
 * Click listener holding its PurchasePlazaActivity. A click logs an analytics event with a fixed
 * id and label, then opens PurchaseSearchActivity through the activity's fade transition, using
 * the activity's main activity as context for both. The body sits between the trace engine's enter
 * and exit calls.
 */
package com.quadavik.app.purchase;

import android.content.Intent;
import android.view.View;

import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PurchasePlazaActivity$1 implements View.OnClickListener {
    final PurchasePlazaActivity this$0;

    PurchasePlazaActivity$1(PurchasePlazaActivity purchaseplazaactivity) {
        this.this$0 = purchaseplazaactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AnalyticsHelper.onEventWithLabel(this.this$0.getMainActivity(), "Clickthesearchboxprocurementopportunities", "采购机会搜索框点击");
        Intent localIntent = new Intent(this.this$0.getMainActivity(), PurchaseSearchActivity.class);
        this.this$0.startFadeActivity(localIntent);
        // Pairs with the enter call at the top; skipping it would leave the traced click unclosed.
        NBSEventTraceEngine.onClickEventExit();
    }
}
