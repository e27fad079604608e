/*
 * Opens the name card search screen for a result with a fade transition when clicked, then records
 * an analytics event with a fixed label. Trace enter and exit calls bracket the work.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;

import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NameCardListActivity$11 implements android.view.View.OnClickListener {
    NameCardListActivity$11(NameCardListActivity namecardlistactivity) {
        activity = namecardlistactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(activity.getMainActivity(), NameCardSearchListActivity.class);
        // Request code 100 lets the activity's onActivityResult recognise the result that comes
        // back from the search screen.
        activity.startFadeActivityForResult(intent, 100);
        AnalyticsHelper.onEventWithLabel(activity.getMainActivity(), "Me_Card_Search_v1635", "\u6211_\u540d\u7247\u5939_\u70b9\u51fb\u540d\u7247\u641c\u7d22");
        NBSEventTraceEngine.onClickEventExit();
    }

    final NameCardListActivity activity;
}
