/*
 * Continue button handler: it only dismisses the dialog, leaving the user on the verification
 * screen.
 */
package com.quadavik.app.me.auth;

import android.content.DialogInterface;

class UserAuthActivity$2$2 implements DialogInterface.OnClickListener {
    final UserAuthActivity$2 this$1;

    UserAuthActivity$2$2(UserAuthActivity$2 si) {
        this.this$1 = si;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
