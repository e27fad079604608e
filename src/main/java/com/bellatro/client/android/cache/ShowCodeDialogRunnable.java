/*
 * Builds and shows the dialog where the user types the code, and stores the inflated input in the
 * listener's codeInput for CodeDialogConfirmListener to read.
 */
package com.bellatro.client.android.cache;

import android.app.AlertDialog;
import android.widget.EditText;

import com.quadavik.R;

class ShowCodeDialogRunnable implements Runnable {
   final ValidateCodeClickListener outer;

   ShowCodeDialogRunnable(ValidateCodeClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.outer.helper.getContext());
      builder.setTitle(R.string.text_input_your_validate_code);
      this.outer.codeInput = (EditText)this.outer.helper.activity.getLayoutInflater().inflate(R.layout.input, null);
      builder.setView(this.outer.codeInput);
      builder.setPositiveButton(R.string.text_validate, new CodeDialogConfirmListener(this));
      builder.setNegativeButton(R.string.text_cancel, new CodeDialogCancelListener(this));
      // Neither the back key nor a touch outside closes it, so only the two buttons can end it.
      builder.setCancelable(false);
      AlertDialog dialog = builder.show();
      dialog.setCanceledOnTouchOutside(false);
   }
}
