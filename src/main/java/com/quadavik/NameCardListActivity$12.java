/*
 * Scrolls the name card list to the section for the letter touched on the pinyin side bar.
 */
package com.quadavik;

import com.bellatro.client.android.widget.PinyinSideBar;

class NameCardListActivity$12 implements PinyinSideBar.OnTouchingLetterChangedListener {
    NameCardListActivity$12(NameCardListActivity namecardlistactivity) {
        activity = namecardlistactivity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Header views come before adapter rows, so the position is shifted by their count; with
        // one header, adapter position 4 becomes list position 5.
        activity.getListView().setSelection(activity.adapter
                .getPositionForLetter(s) + activity.getListView().getHeaderViewsCount());
    }

    final NameCardListActivity activity;
}
