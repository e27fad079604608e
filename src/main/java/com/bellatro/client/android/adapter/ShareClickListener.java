/*
 * Handles the share row of the more-actions dialog. It builds a ShareDialogClickListener from the
 * item's author name, its id, the current user's uid and its event info, opens ShareDialog2 over
 * the host activity, and then closes the actions dialog.
 */
package com.bellatro.client.android.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.quadavik.app.listener.ShareDialogClickListener;
import com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.ShareDialog2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {
    final MoreClickListener moreListener;
    final TimelineAdapterBean bean;
    final AlertDialog dialog;

    ShareClickListener(MoreClickListener moreListener, TimelineAdapterBean bean, AlertDialog dialog) {
        this.moreListener = moreListener;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // timelineAdapter.activity was set by MoreClickListener before this dialog opened, and it
        // must be an AbstractBaseActivity or these casts throw.
        ShareDialogClickListener listener = new ShareDialogClickListener(
                (AbstractBaseActivity)moreListener.timelineAdapter.activity, ((AbstractBaseActivity)moreListener.timelineAdapter.activity).getMainActivity());
        // Both numeric ids are passed as strings, and the first argument is the fixed label
        // "publish".
        listener.setMessageShare("publish", bean.updateDailyDynamicInfo.userName,
                String.valueOf(bean.mId), String.valueOf(((AbstractBaseActivity)moreListener.timelineAdapter.activity).getCurrentUser().uid),
                bean.updateDailyDynamicInfo.eventInfo);
        new ShareDialog2(moreListener.timelineAdapter.activity, listener).show();
        // The actions dialog is dismissed after the share dialog is shown, and this also fires
        // ArrowDownDismissListener.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
