/*
 * Runs on the activity's handler once a phone-change response is in, and turns the stored result
 * code into UI. Code 2 opens SuccessActivity for a result; other codes each show one of three
 * toasts.
 */
package com.quadavik.app.me.account;

import android.content.Intent;
import android.widget.Toast;

import com.quadavik.R;
import com.quadavik.app.me.SuccessActivity;

class ChangePhoneAccountActivity$3$1 implements Runnable {
    final ChangePhoneAccountActivity$3 this$1;

    ChangePhoneAccountActivity$3$1(ChangePhoneAccountActivity$3 si) {
        this.this$1 = si;
    }

    @Override
    public void run() {
        // resultCode is written by the response callback before this task is posted, so it holds
        // the latest response's code.
        if (this.this$1.resultCode == 2) {
            Intent intent = new Intent(this.this$1.activity.getMainActivity(), SuccessActivity.class);
            this.this$1.activity.startActivityForResult(intent, 264);
        } else if (this.this$1.resultCode == 1010001 || this.this$1.resultCode == 1) {
            Toast.makeText(this.this$1.activity.getMainActivity(), R.string.text_me_change_account_validate_code_is_error, Toast.LENGTH_SHORT).show();
        } else if (this.this$1.resultCode == 1010002) {
            Toast.makeText(this.this$1.activity.getMainActivity(), R.string.text_me_change_account_phone_number_is_bind_rmt_account, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.this$1.activity.getMainActivity(), R.string.text_operate_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
