/*
 * Positive-button handler of the delete-success dialog; it closes the activity held by the owning
 * UserProfileActivity$8.
 */
package com.quadavik;

import android.content.DialogInterface;

class UserProfileActivity$8$1 implements DialogInterface.OnClickListener {

    UserProfileActivity$8$1(final UserProfileActivity$8 owner) {
        this.owner = owner;
    }

    final UserProfileActivity$8 owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
