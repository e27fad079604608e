/*
 * Handles the reply to the applySysVerify request sent by ValidateCodeClickListener and picks what
 * the user sees next from Result.messageCode. After reading the code it dismisses the progress
 * dialog. Code 2 posts the code dialog, and 1010004 stores the account as verified and hands off
 * to AccountValidatedRunnable. Any other code sets the listener's errorMessage and posts
 * showErrorTask.
 */
package com.bellatro.client.android.cache;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.entity.ErrorCode;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

class SendCodeCallback extends CallbackProxy {
   final ValidateCodeClickListener outer;

   SendCodeCallback(ValidateCodeClickListener outer) {
      this.outer = outer;
   }

   public void handleSendCodeResult(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
      JSONObject resultObject = JSONUtils.getJSONObject(data, "Result", JSONUtils.EMPTY_JSONOBJECT);
      // A reply without a messageCode reads as -1 and so falls to the error branch.
      int messageCode = JSONUtils.getInt(resultObject, "messageCode", -1);
      this.outer.helper.dismissProgressDialog();
      if(messageCode == 2) {
         this.outer.helper.handler.post(this.outer.showCodeDialogTask);
      } else if(messageCode == 1010004) {
         this.outer.helper.verifiedAccount = this.outer.inputAccount;
         this.outer.helper.handler.post(new AccountValidatedRunnable(this));
      } else {
         // Starts from the ErrorCode text for the code. For codes 1010001 and 1010002, a message
         // chosen by whether the account looks like a mobile number or an email replaces it. If
         // the account is neither, the ErrorCode text stays.
         this.outer.errorMessage = ErrorCode.getMessage(messageCode);
         if(messageCode == 1010001) {
            if(InputValidator.isMobileNumber(this.outer.inputAccount)) {
               this.outer.errorMessage = this.outer.helper.activity.getString(R.string.error_must_enter_the_correct_mobile);
            } else if(InputValidator.isEmail(this.outer.inputAccount)) {
               this.outer.errorMessage = this.outer.helper.activity.getString(R.string.error_must_enter_the_correct_mailbox);
            }
         } else if(messageCode == 1010002) {
            if(InputValidator.isMobileNumber(this.outer.inputAccount)) {
               this.outer.errorMessage = "\u4f60\u7684\u624b\u673a\u5df2\u88ab\u7ed1\u5b9a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002";
            } else if(InputValidator.isEmail(this.outer.inputAccount)) {
               this.outer.errorMessage = "\u4f60\u7684\u90ae\u7bb1\u5df2\u88ab\u7ed1\u5b9a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002";
            }
         }

         this.outer.helper.handler.post(this.outer.showErrorTask);
      }

   }

   @Override
   public void onError(Exception error) {
      this.outer.helper.notifyError(error);
   }

   @Override
   public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
      this.handleSendCodeResult((JSONObject)result, options);
   }
}
