/*
 * Opens the settings intent supplied by the activity helper on click. The start is wrapped in NBS
 * click trace enter and exit calls, so the agent records the event.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyLocalContactsListActivity$3 implements android.view.View.OnClickListener {
    MyLocalContactsListActivity$3(MyLocalContactsListActivity mylocalcontactslistactivity) {
        activity = mylocalcontactslistactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.startActivity(activity.getActivityHelper().getSettingsIntent());
        NBSEventTraceEngine.onClickEventExit();
    }

    final MyLocalContactsListActivity activity;
}
