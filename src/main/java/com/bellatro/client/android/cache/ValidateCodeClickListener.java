/*
 * Drives account verification from a button click. It reads the account text, shows a progress
 * dialog and asks the app service to send a code. It also holds the state that the callbacks and
 * dialogs share: SendCodeCallback, ShowCodeDialogRunnable, the confirm listener and
 * VerifyCodeCallback all reach back into its fields. For that reason onClick sets inputAccount
 * before sendValidateCode runs.
 */
package com.bellatro.client.android.cache;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.client.android.helpers.InputValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ValidateCodeClickListener implements View.OnClickListener {
   final Button button;
   final Runnable showCodeDialogTask;
   final EditText inputField;
   final Runnable showErrorTask;
   final ActivityHelper helper;
   String inputAccount;
   EditText codeInput;
   String errorMessage;

   ValidateCodeClickListener(ActivityHelper helper, Button button, EditText inputField) {
      this.helper = helper;
      this.button = button;
      this.inputField = inputField;
      this.showCodeDialogTask = new ShowCodeDialogRunnable(this);
      this.showErrorTask = new ShowErrorRunnable(this);
   }

   void sendValidateCode() {
      this.helper.showProgressDialog(R.string.text_sending_validate_code);
      // Type 2 is sent when InputValidator sees a mobile number, and 1 for anything else.
      int tyep = 1;
      if(InputValidator.isMobileNumber(this.inputAccount)) {
         tyep = 2;
      }

      this.helper.getAppService().applySysVerify(tyep, this.inputAccount, new SendCodeCallback(this));
   }

   void verifyCode(String inputString) {
      this.helper.getAppService().verifySysCode(inputString, this.inputAccount, new VerifyCodeCallback(this));
   }

   @Override
   public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v, this);
      this.inputAccount = this.inputField.getText().toString();
      this.sendValidateCode();
      NBSEventTraceEngine.onClickEventExit();
   }
}
