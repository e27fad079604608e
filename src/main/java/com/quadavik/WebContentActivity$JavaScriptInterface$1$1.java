/*
 * Callback for the applyMarketingService request, and also a Runnable that reloads the web view.
 * onStart shows loading. onFinish casts the reply to ApiResponse and passes it to handleResult.
 * onComplete queues a reload and dismisses loading, and onError hands the exception to the helper.
 * scheduleReload posts this object to the activity handler, so run performs the reload on the
 * handler's thread. The nested payment classes call scheduleReload to refresh the page as well.
 */
package com.quadavik;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

class WebContentActivity$JavaScriptInterface$1$1 extends CallbackProxy {
    WebContentActivity$JavaScriptInterface$1$1(final WebContentActivity$JavaScriptInterface$1 owner) {
        this.owner = owner;
    }

    final WebContentActivity$JavaScriptInterface$1 owner;

    /**
     * Each call queues one more reload; they are not merged, so three calls reload three times.
     */
    void scheduleReload() {
        owner.jsInterface.activity.mHandler.post(this);
    }

    public void handleResult(ApiResponse response, LoadCallback.CacheOptions options)
            throws Exception {
        // On success the dialog's dismissal is posted first, then three fields are read from
        // response.data. For example, data {"totalFee":5.0,"msID":3,"id":7} in mode 0 posts
        // WebContentActivity$JavaScriptInterface$1$1$2 with 5.0, 3 and 7. Any other mode shows
        // only the success message.
        if (response.isSuccess()) {
            // Handler posts run in order, so the marketing dialog closes before the pay dialog
            // posted below appears.
            owner.jsInterface.activity.mHandler
                    .post(new WebContentActivity$JavaScriptInterface$1$1$1(this));

            double totalFee = JSONUtils
                    .getDouble(response.data, "totalFee", 0.0);
            int msId = JSONUtils.getInt(response.data, "msID", 0);
            int id = JSONUtils.getInt(response.data, "id", 0);
            if (owner.mode == 0) {
                owner.jsInterface.activity.mHandler
                        .post(new WebContentActivity$JavaScriptInterface$1$1$2(this, totalFee,
                                msId, id));
            } else {
                owner.jsInterface.activity.getActivityHelper()
                        .showResponseMessage(response, R.string.text_submit_successfully);
            }

        } else {
            owner.jsInterface.activity.getActivityHelper().showResponseMessage(
                    response, R.string.text_submit_failure);
        }

    }

    @Override
    public void onComplete() {
        // The reload is only queued, so it runs after this callback returns, and after the loading
        // indicator is dismissed.
        scheduleReload();
        owner.jsInterface.activity.getActivityHelper().dismissLoading();
    }

    @Override
    public void onError(Exception ex) {
        owner.jsInterface.activity.getActivityHelper().handleException(ex);
    }

    @Override
    public void onFinish(Object response, LoadCallback.CacheOptions options)
            throws Exception {
        // The cast throws ClassCastException if the reply is not an ApiResponse.
        handleResult((ApiResponse) response, options);
    }

    @Override
    public void onStart() {
        owner.jsInterface.activity.getActivityHelper().showLoading();
    }

    @Override
    public void run() {
        owner.jsInterface.activity.webView.reload();
    }
}
