/*
 * Marks the third stage of the trends list activity as ready by setting its flag when run.
 */
package com.quadavik;

class ThirdStageReadyRunnable implements Runnable {
    final FriendTrendsListActivity activity;

    ThirdStageReadyRunnable(FriendTrendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isThirdStageReady = true;
    }
}
