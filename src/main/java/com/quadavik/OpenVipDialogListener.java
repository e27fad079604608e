/*
 * Positive button of the no-membership prompt; it opens the VIP membership page through the
 * activity helper and does not finish the creation screen.
 */
package com.quadavik;

import android.content.DialogInterface;

class OpenVipDialogListener implements android.content.DialogInterface.OnClickListener {
    final SubmitGroupClickListener listener;

    OpenVipDialogListener(SubmitGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.getActivityHelper().openVipMemberPage();
    }
}
