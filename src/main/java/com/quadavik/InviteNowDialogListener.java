/*
 * Handles the "invite now" button of the creation-success dialog. It records an analytics event,
 * opens the friend-invite screen with the new group's id and name, and then finishes the creation
 * screen with RESULT_OK.
 */
package com.quadavik;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bellatro.client.android.helpers.AnalyticsHelper;

class InviteNowDialogListener implements android.content.DialogInterface.OnClickListener {
    final SubmitGroupClickListener listener;

    InviteNowDialogListener(SubmitGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.onEventWithLabel(listener.activity.getMainActivity(), "DialogClickInviteFriends",
                "对话框中立即邀请点击数");

        Intent intent = new Intent(listener.activity.getMainActivity(), InnerInviteMyFriendsToMyGroupActivity.class);
        // groupId was set by CreateGroupCallback and groupName by the last validated submit click.
        intent.putExtra("extra_groupId", listener.groupId);
        intent.putExtra("extra_groupName", listener.groupName);
        listener.activity.startActivityForResult(intent, 223);

        listener.activity.setResult(Activity.RESULT_OK);
        listener.activity.finish();
    }
}
