/*
 * Runnable that, when run, schedules the activity's pendingTask on its handler 250 milliseconds
 * later.
 */
package com.quadavik;

class WelcomeActivity$1 implements Runnable {
    WelcomeActivity$1(WelcomeActivity activity) {
        this.activity = activity;
    }

    final WelcomeActivity activity;

    @Override
    public void run() {
        activity.mHandler.postDelayed(activity.pendingTask, 250L);
    }

}
