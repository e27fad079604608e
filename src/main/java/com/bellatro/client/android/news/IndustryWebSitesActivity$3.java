/*
 * A touch listener that sets the activity's mTopAticleGalleryOnTouch flag to true on press and to
 * false on release, so the activity can tell while a finger is down on the attached view.
 */
package com.bellatro.client.android.news;

import android.view.MotionEvent;
import android.view.View;

class IndustryWebSitesActivity$3 implements View.OnTouchListener {
    final IndustryWebSitesActivity this$0;

    IndustryWebSitesActivity$3(IndustryWebSitesActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; move and cancel leave the flag unchanged.
        switch(event.getAction()) {
            case 0: {
                this.this$0.mTopAticleGalleryOnTouch = true;
                break;
            }
            case 1: {
                this.this$0.mTopAticleGalleryOnTouch = false;
                break;
            }
        }

        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
