/*
 * Handles the stick-status response requested by TopClickListener. onStart captures the host
 * activity and onFinish parses the response into four integer flags, while onError or a failed
 * response sets the failure flag. onComplete posts this object to the adapter's handler so that
 * run executes on that handler's thread. run closes the actions dialog, and unless the request
 * failed it either shows a toast or opens TopTimelineSelectActivity.
 */
package com.bellatro.client.android.adapter;

import android.content.Intent;

import com.quadavik.R;
import com.quadavik.app.timeline.TopTimelineSelectActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;

class TopStatusCallback extends CallbackProxy {
    /**
     * Each flag counts as set only when it equals 1, and a key missing from the JSON leaves it at
     * 0.
     */
    int canTop, canTopAll, topStatus, hasTop;
    final TopClickListener topListener;
    /**
     * When this is true, run only dismisses the dialog and shows no outcome.
     */
    boolean failed = false;
    AbstractBaseActivity activity;

    TopStatusCallback(TopClickListener topListener) {
        this.topListener = topListener;
    }

    public void handleTopInfo(ApiResponse response, CacheOptions options) throws Exception {
        // The loading indicator is hidden whether or not the response succeeded.
        topListener.moreListener.timelineAdapter.getActivityHelper().hideLoading();
        if (response.isSuccess()) {
            canTop = JSONUtils.getInt(response.json, "canTopIt", 0);
            canTopAll = JSONUtils.getInt(response.json, "canTopItAll", 0);
            topStatus = JSONUtils.getInt(response.json, "topStatus", 0);
            hasTop = JSONUtils.getInt(response.json, "hasTop", 0);
        } else {
            topListener.moreListener.timelineAdapter.getActivityHelper().showResponseError(response, R.string.text_load_failure);
            failed = true;
        }
    }

    @Override
    public void onComplete() {
        // run reads the fields that onFinish or onError filled in.
        topListener.moreListener.timelineAdapter.handler.post(this);
    }

    @Override
    public void onError(Exception exception) {
        topListener.moreListener.timelineAdapter.getActivityHelper().showError(exception);
        failed = true;
    }

    @Override
    public void onFinish(Object data, CacheOptions options) throws Exception {
        handleTopInfo((ApiResponse) data, options);
    }

    @Override
    public void onStart() {
        // The context must be an AbstractBaseActivity; run later uses it to start the selection
        // screen.
        activity = (AbstractBaseActivity) topListener.moreListener.timelineAdapter.context;
    }

    @Override
    public void run() {
        topListener.dialog.dismiss();
        if (!failed) {
            // The checks run in order: topStatus first, then hasTop, then the two permissions.
            // Example: topStatus 0, hasTop 0, canTop 1 and canTopAll 0 open the selection screen
            // with the first boolean extra true and the second false.
            if (topStatus == 1) {
                topListener.moreListener.timelineAdapter.getActivityHelper().showToast(R.string.tips_timeline_is_top);
            } else if (hasTop == 1) {
                topListener.moreListener.timelineAdapter.getActivityHelper().showToast(R.string.tips_timeline_can_not_top_with_i_has_top);
            } else if (canTop == 1 || canTopAll == 1) {
                Intent intent = new Intent(activity, TopTimelineSelectActivity.class);
                intent.putExtra("extra_intNewsId", topListener.bean.mId);
                intent.putExtra("extra_booleanCanTopMyPersonIuCode", canTop == 1);
                intent.putExtra("extra_booleanCanTopAll", canTopAll == 1);
                activity.startActivity(intent);
            } else {
                // This branch is reached only when all four flags are something other than 1.
                topListener.moreListener.timelineAdapter.getActivityHelper().showToast(R.string.tips_timeline_top_no_position);
            }
        }
    }
}
