/*
 * Handles the choice from UserLongClickListener's delete/cancel list. The dialog is always
 * dismissed; index 0 deletes the selected user, and any other index does nothing.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;

/* package */ class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final UserLongClickListener listener;

    DeleteConfirmListener(UserLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        switch (which) {
            case 0:
                listener.deleteSelectedUser();
                break;

            case 1:
            default:
                break;
        }
    }
}
