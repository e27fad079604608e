/*
 * Reports the bind outcome on the handler's thread: it dismisses the progress dialog, shows a
 * short toast chosen by result code, then ends the activity.
 */
package com.bellatro.client.android.cache;

import android.widget.Toast;

import com.quadavik.R;

class LinkedInBindResultRunnable implements Runnable {
   final LinkedInBindCallback outer;

   LinkedInBindResultRunnable(LinkedInBindCallback outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.helper.dismissProgressDialog();
      if(this.outer.resultCode == 1) {
         Toast.makeText(this.outer.outer.helper.getContext(), R.string.text_bind_successful, 0).show();
      } else {
         // Code -2 gets its own error string; any other code besides 1 gets the generic failure
         // text.
         Toast.makeText(this.outer.outer.helper.getContext(), this.outer.resultCode == -2?R.string.error_linkedin_account_is_binded:R.string.text_bind_failure, 0).show();
      }

      // The activity finishes with RESULT_OK whether or not the bind succeeded.
      this.outer.outer.helper.activity.setResult(-1);
      this.outer.outer.helper.activity.finish();
   }
}
