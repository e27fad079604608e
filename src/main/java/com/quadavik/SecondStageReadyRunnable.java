/*
 * Marks the second stage of the trends list activity as ready by setting its flag when run.
 */
package com.quadavik;

class SecondStageReadyRunnable implements Runnable {
    final FriendTrendsListActivity activity;

    SecondStageReadyRunnable(FriendTrendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isSecondStageReady = true;
    }
}
