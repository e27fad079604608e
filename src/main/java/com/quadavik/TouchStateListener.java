/*
 * Tracks whether a finger is down on a view of the discovery home screen. It sets the activity's
 * isTouching flag on ACTION_DOWN and clears it on ACTION_UP; other actions leave it unchanged.
 */
package com.quadavik;

import android.view.MotionEvent;
import android.view.View;

class TouchStateListener implements View.OnTouchListener {
    final DiscoveryHomeActivity activity;

    TouchStateListener(DiscoveryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();

        if (eventAction == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN --> activity.isTouching = true
            activity.isTouching = true;
        } else if (eventAction == MotionEvent.ACTION_UP) {
            // ACTION_UP --> activity.isTouching = false
            activity.isTouching = false;
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
