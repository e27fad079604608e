/*
 * Handles the top row of the more-actions dialog. It shows a loading indicator and asks the user
 * service for the item's stick status. TopStatusCallback then hides the indicator, decides the
 * outcome and closes the dialog.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopClickListener implements View.OnClickListener {
    final MoreClickListener moreListener;
    final TimelineAdapterBean bean;
    final AlertDialog dialog;

    TopClickListener(MoreClickListener moreListener, TimelineAdapterBean bean, AlertDialog dialog) {
        this.moreListener = moreListener;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        moreListener.timelineAdapter.getActivityHelper().showLoading(R.string.text_loading);
        // The dialog stays open here; this listener is handed to the callback so it can reach the
        // bean, the dialog and the adapter.
        moreListener.timelineAdapter.getUserService().loadStickNewsStatus(bean.mId, new TopStatusCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
