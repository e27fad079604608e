/*
 * Positive-button handler for the code dialog. It reads the trimmed code and, when the code is not
 * empty, shows a progress dialog and passes the code to ValidateCodeClickListener.verifyCode. It
 * clears the dialog's mShowing flag first and sets it back only after a non-empty code, so an
 * empty entry leaves the dialog open for another try.
 */
package com.bellatro.client.android.cache;

import android.content.DialogInterface;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;

import java.lang.reflect.Field;

class CodeDialogConfirmListener implements DialogInterface.OnClickListener {
   final ShowCodeDialogRunnable outer;

   CodeDialogConfirmListener(ShowCodeDialogRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The text is trimmed, so an entry of only spaces counts as empty.
      String code = this.outer.outer.codeInput.getText().toString().trim();

      // Marking the dialog as not showing keeps it open after the button click
      try {
         Field sIsBinded = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
         sIsBinded.setAccessible(true);
         sIsBinded.set(dialog, Boolean.valueOf(false));
      } catch (Exception hideError) {
         hideError.printStackTrace();
      }

      if(StringUtils.isNotEmpty(code)) {
         this.outer.outer.helper.showProgressDialog(R.string.text_validating);
         this.outer.outer.verifyCode(code);

         // Let the dialog close normally again
         try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, Boolean.valueOf(true));
         } catch (Exception showError) {
            showError.printStackTrace();
         }
      }

   }
}
