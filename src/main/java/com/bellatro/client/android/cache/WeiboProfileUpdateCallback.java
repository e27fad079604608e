/*
 * Completion callback shared by the Weibo summary update and the avatar upload. Each onFinish
 * calls postCallbackIfAlive, which posts the listener's task again unless the activity is
 * finishing.
 */
package com.bellatro.client.android.cache;

import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class WeiboProfileUpdateCallback extends CallbackProxy {
   final WeiboUserInfoListener outer;

   WeiboProfileUpdateCallback(WeiboUserInfoListener outer) {
      this.outer = outer;
   }

   public void handleResult(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
      this.outer.postCallbackIfAlive();
   }

   @Override
   public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
      this.handleResult((JSONObject)result, options);
   }
}
