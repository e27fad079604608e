/*
 * Responds to the pager's state change by sliding the activity's sliding view in when show is true
 * and out when it is false, always passing 500 as the second argument.
 */
package com.quadavik;

import com.bellatro.client.android.view.MyTouchViewPager;

class UserProfileActivity$1 implements MyTouchViewPager.OnStateChangeListener {
    UserProfileActivity$1(UserProfileActivity activity) {
        this.activity = activity;
    }

    final UserProfileActivity activity;

    @Override
    public void onStateChange(boolean show) {
        if (show) {
            // The height is read on every call, so the slide distance follows the view's current
            // size.
            activity.slideAnimator.slideIn(activity.slidingView.getHeight(), 500);
        } else {
            activity.slideAnimator.slideOut(activity.slidingView.getHeight(), 500);
        }
    }
}
