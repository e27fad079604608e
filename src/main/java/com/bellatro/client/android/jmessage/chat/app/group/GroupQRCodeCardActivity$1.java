/*
 * Handles the server reply for a group QR code. handleResponse hides the loading indicator, reads
 * the QR text out of the JSON and posts this same object to the activity's handler, where run
 * draws or hides the code. qrCodeContent carries the result from handleResponse to run, so run
 * only makes sense after a response. onFinish forwards to handleResponse, while onError reports
 * the failure and posts nothing.
 */
package com.bellatro.client.android.jmessage.chat.app.group;

import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

class GroupQRCodeCardActivity$1 extends CallbackProxy {
    /**
     * Stays null when the reply is not a success or neither app flag is set, which makes run hide
     * the image.
     */
    String qrCodeContent = null;
    final /* synthetic */ GroupQRCodeCardActivity this$0;
    final /* synthetic */ int val$qrSize;

    GroupQRCodeCardActivity$1(GroupQRCodeCardActivity this$0, int i) {
        this.this$0 = this$0;
        this.val$qrSize = i;
    }

    public void handleResponse(ApiResponse apiResponse, LoadCallback.CacheOptions cacheOptions) throws Exception {
        this.this$0.getActivityHelper().dismissLoading();
        if (apiResponse.isSuccess()) {
            if (ImSessionHelper.isOrangeThemeApp()) {
                // The text is trimmed, so a whitespace-only value becomes empty and is treated
                // like no code in run.
                this.qrCodeContent = JSONUtils.getString(apiResponse.json, "data", "").trim();
            }
            // Checked after the orange-theme case, so if both flags hold, the value under
            // Result.data overwrites the top-level data value.
            if (ImSessionHelper.isResultWrappedApp()) {
                this.qrCodeContent = JSONUtils.getString(JSONUtils.getJSONObject(apiResponse.json, "Result", JSONUtils.EMPTY_JSONOBJECT), "data", "").trim();
            }
        }
        // Posted even when the call failed, so the image view is still updated to its hidden
        // state.
        this.this$0.mHandler.post(this);
    }

    public void onError(Exception ex) {
        this.this$0.getActivityHelper().handleError(ex);
    }

    @Override
    public void onFinish(Object o, LoadCallback.CacheOptions cacheOptions) throws Exception {
        handleResponse((ApiResponse) o, cacheOptions);
    }

    public void run() {
        if (StringUtils.isNotEmpty(this.qrCodeContent)) {
            String qrCard = this.qrCodeContent;
            this.this$0.qrCodeImageView.setVisibility(0);
            // val$qrSize, fixed at construction, is the size passed to createQRCode for the
            // bitmap.
            this.this$0.qrCodeImageView.setImageBitmap(BitmapUtils.createQRCode(qrCard, this.val$qrSize));
            return;
        }
        // 8 is View.GONE, so a missing or empty code removes the view from the layout; the 0 above
        // is View.VISIBLE.
        this.this$0.qrCodeImageView.setVisibility(8);
    }
}
