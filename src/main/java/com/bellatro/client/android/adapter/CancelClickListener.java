/*
 * Closes the more-actions dialog built by MoreClickListener and does nothing else. The dismissal
 * also fires ArrowDownDismissListener, which turns the item's arrow icon back down.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {

    final MoreClickListener moreListener;
    final AlertDialog dialog;

    CancelClickListener(MoreClickListener moreListener, AlertDialog dialog) {
        this.moreListener = moreListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler body so the monitoring agent records
        // this click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
