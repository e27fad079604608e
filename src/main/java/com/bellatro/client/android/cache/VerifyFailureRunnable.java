/*
 * Posted by VerifyCodeCallback for any code other than 2; it shows a short failure toast and does
 * nothing else.
 */
package com.bellatro.client.android.cache;

import android.widget.Toast;

import com.quadavik.R;

class VerifyFailureRunnable implements Runnable {
   final VerifyCodeCallback outer;

   VerifyFailureRunnable(VerifyCodeCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      Toast.makeText(this.outer.outer.helper.getContext(), R.string.text_validate_failure_please_try_again, 0).show();
   }
}
