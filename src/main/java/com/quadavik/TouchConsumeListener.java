/*
 * Swallows every touch on the view it is attached to. Returning true marks each event as handled,
 * so the view's own touch handling does not run.
 */
package com.quadavik;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final UserFriendsListActivity activity;
    
    TouchConsumeListener(UserFriendsListActivity o) 
    {
        activity = o;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}    
}
