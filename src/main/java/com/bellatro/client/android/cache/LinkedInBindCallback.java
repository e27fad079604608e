/*
 * Receives the server reply to the bindLinkedIn request started by LinkedInProfileCallback. It
 * records the reply's result code and stores the LinkedIn id on the current user when that code is
 * 1. It then posts LinkedInBindResultRunnable to the helper's handler to report the outcome.
 */
package com.bellatro.client.android.cache;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class LinkedInBindCallback extends CallbackProxy {
   final LinkedInProfileCallback outer;
   final String accountId;
   /**
    * Starts at -1 and keeps that value when the reply has no Result.back;
    * LinkedInBindResultRunnable reads it afterwards.
    */
   int resultCode = -1;

   LinkedInBindCallback(LinkedInProfileCallback outer, String accountId) {
      this.outer = outer;
      this.accountId = accountId;
   }

   public void handleBindResult(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
      JSONObject resultObject = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
      this.resultCode = JSONUtils.getInt(resultObject, "back", this.resultCode);
      if(this.resultCode == 1) {
         this.outer.helper.getCurrentUser().linkedInId = this.accountId;
      }

      this.outer.helper.handler.post(new LinkedInBindResultRunnable(this));
   }

   @Override
   public void onError(Exception error) {
      this.outer.helper.notifyError(error);
   }

   @Override
   public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
      this.handleBindResult((JSONObject)result, options);
   }
}
