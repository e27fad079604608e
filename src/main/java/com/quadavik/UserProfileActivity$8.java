/*
 * Click listener that starts deleting a contact. onClick shows a confirmation dialog whose cancel
 * button uses the helper's shared listener and whose OK button is UserProfileActivity$8$2. After
 * the server confirms, UserProfileActivity$8$2$1$1 calls showDeleteSuccessDialog. That dialog's OK
 * button finishes the activity. The click work sits between tracing enter and exit calls.
 */
package com.quadavik;

import android.app.AlertDialog;
import android.view.View;

import com.bellatro.client.android.cache.ActivityHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileActivity$8 implements View.OnClickListener {
    UserProfileActivity$8(UserProfileActivity activity) {
        this.activity = activity;
    }

    final UserProfileActivity activity;

    /**
     * The dialog cannot be cancelled with back or by touching outside it, so the OK button, which
     * finishes the activity, is the only way to leave it.
     */
    void showDeleteSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.text_delete_ok);
        builder.setPositiveButton(R.string.text_ok,
                new UserProfileActivity$8$1(this));
        builder.setCancelable(false);
        builder.show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls surround the whole handler; exit runs only after the dialog is
        // shown.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.confirm_delete_contact)
                .setNegativeButton(R.string.text_cancel,
                        ActivityHelper.CANCEL_CLICK_LISTENER)
                .setPositiveButton(R.string.text_ok,
                        new UserProfileActivity$8$2(this)).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
