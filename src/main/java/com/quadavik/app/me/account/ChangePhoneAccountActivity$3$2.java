/*
 * Callback for the verify-and-update account request. It reads the result code onto the enclosing
 * click listener, updates the stored user on success, then hides the loading indicator and posts
 * the listener's result task to the activity's handler. On error it only hides the loading
 * indicator, so no toast appears.
 */
package com.quadavik.app.me.account;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class ChangePhoneAccountActivity$3$2 extends CallbackProxy {
    final ChangePhoneAccountActivity$3 this$1;
    final String val$phone;

    ChangePhoneAccountActivity$3$2(ChangePhoneAccountActivity$3 si, String str) {
        this.this$1 = si;
        this.val$phone = str;
    }

    @Override
    public void onError(Exception e) {
        this.this$1.activity.getActivityHelper().dismissLoading();
    }

    public void handleChangeResponse(JSONObject json, LoadCallback.CacheOptions opt) throws Exception {
        // A missing Result object falls back to an empty object, so the code defaults to 0 and
        // ends in the generic failure toast.
        JSONObject resultJson = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
        this.this$1.resultCode = JSONUtils.getInt(resultJson, "result", 0);
        // Only code 2 changes the user: both account and mobilePhone take the new number, and save
        // runs before the UI task is posted.
        if (this.this$1.resultCode == 2) {
            this.this$1.activity.getCurrentUser().account = this.val$phone;
            this.this$1.activity.getCurrentUser().mobilePhone = this.val$phone;
            this.this$1.activity.getCurrentUser().save();
        }
        this.this$1.activity.getActivityHelper().dismissLoading();
        // Must follow the resultCode assignment, since resultTask reads that field when it runs.
        this.this$1.activity.mHandler.post(this.this$1.resultTask);
    }

    @Override
    public void onFinish(Object json, LoadCallback.CacheOptions opt) throws Exception {
        handleChangeResponse((JSONObject) json, opt);
    }
}
