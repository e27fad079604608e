/*
 * Negative-button handler for the code dialog built by ShowCodeDialogRunnable; it uses reflection
 * to set the dialog's mShowing flag back to true and does nothing else.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class CodeDialogCancelListener implements DialogInterface.OnClickListener {
   final ShowCodeDialogRunnable outer;

   CodeDialogCancelListener(ShowCodeDialogRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Let the dialog close normally again
      try {
         Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
         field.setAccessible(true);
         field.set(dialog, Boolean.valueOf(true));
      } catch (Exception error) {
         // A failed lookup is only printed, so the click still completes.
         error.printStackTrace();
      }

   }
}
