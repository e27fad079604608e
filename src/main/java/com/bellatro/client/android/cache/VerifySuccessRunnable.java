/*
 * Posted by VerifyCodeCallback after code 2; passes the helper, the verified account and the
 * button to ActivityHelper.showCodeDialog.
 */
package com.bellatro.client.android.cache;

class VerifySuccessRunnable implements Runnable {
   final VerifyCodeCallback outer;

   VerifySuccessRunnable(VerifyCodeCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      ActivityHelper.showCodeDialog(this.outer.outer.helper, this.outer.outer.inputAccount, this.outer.outer.button);
   }
}
