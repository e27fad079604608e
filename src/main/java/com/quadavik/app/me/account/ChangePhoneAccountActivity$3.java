/*
 * Click handler for the change-phone submit button. It trims the phone and code inputs and checks
 * them in order: phone present, phone is a mobile number, code present; the first failure shows
 * its toast and stops. Only when all pass does it show a loading indicator and send the verify
 * request. The response callback and resultTask share this object's resultCode field.
 */
package com.quadavik.app.me.account;

import android.view.View;
import android.widget.Toast;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.helpers.InputValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChangePhoneAccountActivity$3 implements View.OnClickListener {
    final ChangePhoneAccountActivity activity;

    /**
     * Built once in the constructor and reused for every submission; it reads resultCode when it
     * runs.
     */
    final Runnable resultTask;
    /**
     * Set by the response callback before resultTask is posted; keeps the last response's code.
     */
    int resultCode;

    ChangePhoneAccountActivity$3(ChangePhoneAccountActivity activity) {
        this.activity = activity;
        this.resultTask = new ChangePhoneAccountActivity$3$1(this);
    }

    void submitPhoneChange(String phone, String codeNumber) {
        this.activity.getActivityHelper().showLoading(R.string.text_validating);
        // The phone is also handed to the callback so the user record can take the new number on
        // success.
        this.activity.getAppService().verifyUpdateRegAccount(phone, codeNumber, new ChangePhoneAccountActivity$3$2(this, phone));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String phoneNumber = this.activity.phoneInput.getText().toString().trim();
        String codeNumber = this.activity.codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this.activity.getMainActivity(), R.string.text_me_change_account_please_input_a_phone_number, Toast.LENGTH_SHORT).show();
        } else if (InputValidator.isMobileNumber(phoneNumber)) {
            if (StringUtils.isEmpty(codeNumber)) {
                Toast.makeText(this.activity.getMainActivity(), R.string.text_me_change_account_please_input_a_validate_code, Toast.LENGTH_SHORT).show();
            } else {
                submitPhoneChange(phoneNumber, codeNumber);
            }
        } else {
            Toast.makeText(this.activity.getMainActivity(), R.string.text_me_change_account_please_input_correct_phone_number, Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
