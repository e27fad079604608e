/*
 * Scrolls the invite contacts list to match the letter touched on the side index bar, turning the
 * letter into a list position through the contacts adapter.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import com.bellatro.client.android.widget.PinyinSideBar;

class InviteLocalContactsListActivity$2 implements PinyinSideBar.OnTouchingLetterChangedListener {
    final /* synthetic */ InviteLocalContactsListActivity this$0;

    InviteLocalContactsListActivity$2(InviteLocalContactsListActivity this$0) {
        this.this$0 = this$0;
    }

    public void onTouchingLetterChanged(String s) {
        // The adapter maps the letter to the position of its first entry, and setSelection jumps
        // the list there.
        this.this$0.getListView().setSelection(this.this$0.contactsAdapter.getPositionForLetter(s));
    }
}
