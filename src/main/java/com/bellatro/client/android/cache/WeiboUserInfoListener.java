/*
 * Receives the Weibo user-info response as a JSON string and fills in the current user's empty
 * summary and avatar from it. Each change is sent through the app service with
 * WeiboProfileUpdateCallback. postCallbackIfAlive posts postTask once directly and again from each
 * finished request, so postTask can run more than once.
 */
package com.bellatro.client.android.cache;

import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

@NBSInstrumented
class WeiboUserInfoListener implements RequestListener {
   final Runnable postTask;
   final ActivityHelper helper;
   /**
    * One callback instance serves both requests made in onComplete.
    */
   final LoadCallback<JSONObject> callback;

   WeiboUserInfoListener(ActivityHelper helper, Runnable postTask) {
      this.helper = helper;
      this.postTask = postTask;
      this.callback = new WeiboProfileUpdateCallback(this);
   }

   void postCallbackIfAlive() {
      // A null postTask or a finishing activity skips the post, so nothing is posted once the
      // screen starts closing.
      if(this.postTask != null && !this.helper.activity.isFinishing()) {
         this.helper.handler.post(this.postTask);
      }

   }

   @Override
   public void onComplete(String result) {
      try {
         JSONObject jo = NBSJSONObjectInstrumentation.init(result);
         // Both values are trimmed, so whitespace-only text counts as empty.
         String avatarUrl = JSONUtils.getString(jo, "avatar_hd", "").trim();
         String summary = JSONUtils.getString(jo, "description", "").trim();
         // The summary is assigned on the current user before updateUserWorks is called, which
         // sends it. Its three work arrays are empty, so no work is added, changed or deleted.
         if(StringUtils.isEmpty(this.helper.getCurrentUser().summary) && StringUtils.isNotEmpty(summary)) {
            this.helper.getCurrentUser().summary = summary;
            this.helper.getAppService().updateUserWorks(JSONUtils.EMPTY_JSONARRAY, JSONUtils.EMPTY_JSONARRAY, JSONUtils.EMPTY_JSONARRAY, this.callback);
         }

         if(StringUtils.isEmpty(this.helper.getCurrentUser().avatar) && StringUtils.isNotEmpty(avatarUrl)) {
            byte[] avatarBytes = null;

            try {
               avatarBytes = IOUtils.getByteArrayData(avatarUrl);
            } catch (Exception downloadError) {
               // A failed download is logged and leaves avatarBytes null, so the upload is skipped
               // but the post below still runs.
               LogUtils.printStackTrace(downloadError);
            }

            if(avatarBytes != null && avatarBytes.length > 0) {
               this.helper.getAppService().uploadUserImage(avatarBytes, this.callback);
            }
         }

         this.postCallbackIfAlive();
      } catch (Exception error) {
         // Any other failure, such as unparsable JSON, is logged, and postTask is then not posted
         // from here.
         LogUtils.printStackTrace(error);
      }

   }

   @Override
   public void onWeiboException(WeiboException e) {
      LogUtils.printStackTrace(e);
   }
}
