/*
 * Give-up button handler: dismisses the dialog, logs the ScanCancelForVIP analytics event and
 * finishes the verification activity, leaving the screen.
 */
package com.quadavik.app.me.auth;

import android.content.DialogInterface;

import com.bellatro.client.android.helpers.AnalyticsHelper;

class UserAuthActivity$2$1 implements DialogInterface.OnClickListener {
    final UserAuthActivity$2 this$1;

    UserAuthActivity$2$1(UserAuthActivity$2 si) {
        this.this$1 = si;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsHelper.onEvent(this.this$1.activity, "ScanCancelForVIP");
        this.this$1.activity.finish();
    }
}
