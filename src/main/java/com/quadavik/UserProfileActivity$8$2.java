/*
 * Confirm-button handler of the delete dialog. It closes the dialog, shows the deleting message
 * and calls deleteContacts with userId and contactType, using UserProfileActivity$8$2$1 as the
 * callback.
 */
package com.quadavik;

import android.content.DialogInterface;

import org.json.JSONArray;

class UserProfileActivity$8$2 implements DialogInterface.OnClickListener {

    UserProfileActivity$8$2(UserProfileActivity$8 owner) {
        this.owner = owner;
    }

    final UserProfileActivity$8 owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(owner.activity.userId);
        // The loading message shown here is dismissed in UserProfileActivity$8$2$1.handleResponse
        // once the server replies.
        owner.activity.getActivityHelper().showLoadingMessage(R.string.text_deleting);
        owner.activity.getAppService().deleteContacts(
                owner.activity.userId, owner.activity.contactType,
                new UserProfileActivity$8$2$1(this));
    }
}
