/*
 * Scrolls the group member removal list to the letter touched on the side index bar, turning the
 * letter into a list position through the members adapter.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import com.bellatro.client.android.widget.PinyinSideBar;

class RemoveGroupMemberListActivity$3 implements PinyinSideBar.OnTouchingLetterChangedListener {
    final /* synthetic */ RemoveGroupMemberListActivity this$0;

    RemoveGroupMemberListActivity$3(RemoveGroupMemberListActivity this$0) {
        this.this$0 = this$0;
    }

    public void onTouchingLetterChanged(String s) {
        // The members adapter maps the letter to a row position, and setSelection jumps the list
        // to it.
        this.this$0.getListView().setSelection(this.this$0.membersAdapter.getPositionForLetter(s));
    }
}
