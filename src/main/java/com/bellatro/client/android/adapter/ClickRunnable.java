/*
 * Replays a click on a stored view through TimelineCommentClickListener.onClick.
 */
package com.bellatro.client.android.adapter;

import android.view.View;

class ClickRunnable implements Runnable {
    final TimelineCommentClickListener popupListener;
    private final View view;

    ClickRunnable(TimelineCommentClickListener popupListener, View view) {
        this.popupListener = popupListener;
        this.view = view;
    }

    @Override
    public void run() {
        // The flag is cleared first so the replayed onClick already sees it as false.
        popupListener.upgradePromptEnabled = false;
        popupListener.onClick(view);
    }
}
