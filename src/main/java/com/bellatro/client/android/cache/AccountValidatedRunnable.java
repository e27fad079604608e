/*
 * Posted by SendCodeCallback for reply code 1010004; hands the entered account and the button back
 * to ActivityHelper.showCodeDialog.
 */
package com.bellatro.client.android.cache;

class AccountValidatedRunnable implements Runnable {
   final SendCodeCallback outer;

   AccountValidatedRunnable(SendCodeCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      ActivityHelper.showCodeDialog(this.outer.outer.helper, this.outer.outer.inputAccount, this.outer.outer.button);
   }
}
