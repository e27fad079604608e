/*
 * Marks the first stage of the trends list activity as ready by setting its flag when run.
 */
package com.quadavik;

class FirstStageReadyRunnable implements Runnable {
    final FriendTrendsListActivity activity;

    FirstStageReadyRunnable(FriendTrendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFirstStageReady = true;
    }
}
