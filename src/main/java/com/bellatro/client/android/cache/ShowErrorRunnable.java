/*
 * Posted by SendCodeCallback; shows the listener's errorMessage in an alert with an OK button, and
 * shows nothing when StringUtils treats the message as empty.
 */
package com.bellatro.client.android.cache;

import android.app.AlertDialog;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;

class ShowErrorRunnable implements Runnable {
   final ValidateCodeClickListener outer;

   ShowErrorRunnable(ValidateCodeClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      if(StringUtils.isNotEmpty(this.outer.errorMessage)) {
         (new AlertDialog.Builder(this.outer.helper.getContext())).setMessage(this.outer.errorMessage).setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER).show();
      }

   }
}
