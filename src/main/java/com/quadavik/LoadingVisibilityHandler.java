/*
 * Shows or hides the trends list loading view from handler messages: what 0 hides it, 1 shows it,
 * and any other value is ignored.
 */
package com.quadavik;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 加载状态更新处理器
 */
class LoadingVisibilityHandler extends Handler {
    final FriendTrendsListActivity activity;

    LoadingVisibilityHandler(FriendTrendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                activity.loadingView.setVisibility(View.GONE);
                break;
            case 1:
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
