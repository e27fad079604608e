/*
 * Ends the registration flow on click: it logs a "FinishRegistration" analytics event, then
 * returns to MainActivity with a fade transition, all between the trace enter and exit calls.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;

import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IndustryRecommendHomeListActivity$1 implements android.view.View.OnClickListener {
    IndustryRecommendHomeListActivity$1(IndustryRecommendHomeListActivity industryrecommendhomelistactivity) {
        activity = industryrecommendhomelistactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AnalyticsHelper.onEvent(activity, "FinishRegistration");
        Intent intent = new Intent(activity, MainActivity.class);
        // setFlags replaces every flag already on the intent with this single value rather than
        // adding to them.
        intent.setFlags(0x4000000);
        activity.startFadeActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    final IndustryRecommendHomeListActivity activity;
}
