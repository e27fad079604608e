/*
 * Forwards a click to the activity's handleButtonClick, between NBS trace enter and exit calls so
 * the agent records the event.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PeopleFromWeiboListActivity$2 implements android.view.View.OnClickListener {
    PeopleFromWeiboListActivity$2(PeopleFromWeiboListActivity peoplefromweibolistactivity) {
        activity = peoplefromweibolistactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.handleButtonClick();
        NBSEventTraceEngine.onClickEventExit();
    }

    final PeopleFromWeiboListActivity activity;
}
