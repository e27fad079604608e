/*
 * Handles the "invite later" button of the creation-success dialog: it records an analytics event,
 * then returns RESULT_OK to the caller and closes the creation screen without opening the invite
 * page.
 */
package com.quadavik;

import android.app.Activity;
import android.content.DialogInterface;

import com.bellatro.client.android.helpers.AnalyticsHelper;

class InviteLaterDialogListener implements android.content.DialogInterface.OnClickListener {
    final SubmitGroupClickListener listener;

    InviteLaterDialogListener(SubmitGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.onEventWithLabel(listener.activity.getMainActivity(), "DialogClickIater", "对话框中稍后邀请点击数");

        listener.activity.setResult(Activity.RESULT_OK);
        listener.activity.finish();
    }
}
