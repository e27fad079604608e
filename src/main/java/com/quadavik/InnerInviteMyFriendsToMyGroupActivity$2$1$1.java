/*
 * Runs on the activity's handler after the invite reply is processed and reports the outcome to
 * the user. A messageCode of 2 shows a success toast, redraws the list and refreshes the invite
 * state; any other code shows a failure toast.
 */
package com.quadavik;

import android.widget.Toast;

class InnerInviteMyFriendsToMyGroupActivity$2$1$1 implements Runnable {
    InnerInviteMyFriendsToMyGroupActivity$2$1$1(InnerInviteMyFriendsToMyGroupActivity$2$1 innerinvitemyfriendstomygroupactivity_2_1, int i) {
        outer = innerinvitemyfriendstomygroupactivity_2_1;
        count = i;
    }

    @Override
    public void run() {
        if (outer.messageCode == 2) {
            String msg;
            // inviteType 1 uses a fixed success text; other types format count, the stored invited
            // friends plus local contacts, into the message.
            if (outer.clickListener.activity.inviteType == 1) {
                msg = outer.clickListener.activity.getString(R.string.text_invite_successfully);
            } else {
                msg = outer.clickListener.activity.getString(R.string.tips_invited_user_to_my_group_end_message, new Object[]{
                    Integer.valueOf(count)
                });
            }
            Toast.makeText(outer.clickListener.activity.getMainActivity(), msg, Toast.LENGTH_SHORT).show();
            // Redrawing the visible rows lets them show the cleared selection and the new invited
            // marks.
            outer.clickListener.activity.getListView().invalidateViews();
            outer.clickListener.activity.refreshInviteState();
        } else {
            Toast.makeText(outer.clickListener.activity.getMainActivity(), R.string.text_invite_failure, Toast.LENGTH_SHORT).show();
        }
    }

    final InnerInviteMyFriendsToMyGroupActivity$2$1 outer;
    final int count;

}
