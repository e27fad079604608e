/*
 * Lets the keyboard's send action submit a comment by routing IME_ACTION_SEND to the same onClick
 * path as the popup's send button.
 */
package com.bellatro.client.android.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final TimelineCommentClickListener popupListener;

    EditorActionListener(TimelineCommentClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            popupListener.onClick(popupListener.sendButton);
            // Returning true consumes the send action; any other action returns false so the text
            // view keeps its default handling.
            return true;
        }
        return false;
    }
}
