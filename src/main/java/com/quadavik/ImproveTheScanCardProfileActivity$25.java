/*
 * Handles a click by starting HandlerNameCardImageActivity for a result, passing the current
 * card's id and picture source taken from the enclosing activity's nameCard.
 */
package com.quadavik;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImproveTheScanCardProfileActivity$25 implements android.view.View.OnClickListener {
    final ImproveTheScanCardProfileActivity activity;

    ImproveTheScanCardProfileActivity$25(ImproveTheScanCardProfileActivity improvethescancardprofileactivity) {
        activity = improvethescancardprofileactivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Request code 104 lets the enclosing activity's onActivityResult tell this result apart
        // from other screens it launches; nameCard is dereferenced, so it must be set before the
        // click.
        activity.startActivityForResult((new Intent(activity.getMainActivity(), HandlerNameCardImageActivity.class))
                .putExtra("extra_nameCardId", activity.nameCard.mId)
                .putExtra("extra_nameCardImageSrc", activity.nameCard.mCardPic), 104);
        NBSEventTraceEngine.onClickEventExit();
    }
}
