/*
 * Handles the verifySysCode reply and dismisses the progress dialog first. Code 2 records
 * inputAccount as the helper's verifiedAccount and posts VerifySuccessRunnable. Any other code,
 * including a missing one read as -1, posts VerifyFailureRunnable.
 */
package com.bellatro.client.android.cache;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class VerifyCodeCallback extends CallbackProxy {
   final ValidateCodeClickListener outer;

   VerifyCodeCallback(ValidateCodeClickListener outer) {
      this.outer = outer;
   }

   public void handleVerifyResult(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
      JSONObject resultObject = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
      int messageCode = JSONUtils.getInt(resultObject, "messageCode", -1);
      this.outer.helper.dismissProgressDialog();
      if(messageCode == 2) {
         // Stored before the post, so the helper already holds the account when the success task
         // runs.
         this.outer.helper.verifiedAccount = this.outer.inputAccount;
         this.outer.helper.handler.post(new VerifySuccessRunnable(this));
      } else {
         this.outer.helper.handler.post(new VerifyFailureRunnable(this));
      }

   }

   /**
    * Unlike the other callbacks here, it does not override onError.
    */
   @Override
   public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
      this.handleVerifyResult((JSONObject)result, options);
   }
}
