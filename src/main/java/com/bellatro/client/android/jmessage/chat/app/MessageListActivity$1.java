/*
 * Receives an ad-list response for MessageListActivity and shows its ads one at a time. On a
 * successful, non-empty response, while the user has not closed ads, it stores the list, sets
 * itself as the activity's adLoader, and takes the first ad if none is showing. run() later takes
 * the next ad under the same conditions once currentAd is null again.
 */
package com.bellatro.client.android.jmessage.chat.app;

import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.pojos.MarketAdBeans;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class MessageListActivity$1 extends CallbackProxy {
    final MessageListActivity activity;
    MarketAdBeans adSource = null;

    MessageListActivity$1(MessageListActivity activity) {
        this.activity = activity;
    }

    public void handleAdResponse(JSONObject jo, LoadCallback.CacheOptions cacheOpts) throws Exception {
        ApiResponse response = new ApiResponse(jo);
        if (response.isSuccess()) {
            this.adSource = new MarketAdBeans(response.data);
            if (this.adSource != null && !this.adSource.isEmpty() && !activity.adClosed) {
                activity.adLoader = this;
                if (activity.currentAd == null) {
                    activity.currentAd = this.adSource.remove(0);
                    activity.mHandler.post(activity.showAdRunnable);
                }
            }
        }
    }

    @Override
    public void onFinish(Object jo, LoadCallback.CacheOptions cacheOpts) throws Exception {
        handleAdResponse((JSONObject) jo, cacheOpts);
    }

    @Override
    public void run() {
        // Each call shows at most one ad, and only when the slot is empty.
        if (activity.currentAd == null && this.adSource != null && !this.adSource.isEmpty() && !activity.adClosed) {
            activity.currentAd = this.adSource.remove(0);
            activity.mHandler.post(activity.showAdRunnable);
        }
    }
}
