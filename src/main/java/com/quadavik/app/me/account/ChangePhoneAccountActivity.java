/*
 * Changes the bound phone in two steps. send_code checks the trimmed number, with one toast for an
 * empty field and another for a malformed one. It then asks the service to send a verification
 * code, showing a sending message meanwhile and a sent toast on success. The code is only typed
 * into codeInput, and submitting is left to the ChangePhoneAccountActivity$3 listener.
 */
package com.quadavik.app.me.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.InputValidator;
import com.quadavik.app.reg.MessageResultCallback;
import com.quadavik.R;

import org.json.JSONObject;

/**
 * Changes the account's bound phone: enter the new number, get a code by SMS, submit both.
 */
public class ChangePhoneAccountActivity extends AbstractBaseActivity {

	EditText phoneInput;
	EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_phone_account);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_me_change_account);
		getNavigationBarHelper().showBackButton();
		phoneInput = (EditText) findViewById(R.id.phone_input);
		codeInput = (EditText) findViewById(R.id.code_input);
		findViewById(R.id.send_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneInput.getText().toString().trim();
				if (StringUtils.isEmpty(phone)) {
					getActivityHelper().showToast(R.string.text_me_change_account_please_input_a_phone_number);
					return;
				}
				if (!InputValidator.isMobileNumber(phone)) {
					getActivityHelper().showToast(R.string.text_me_change_account_please_input_correct_phone_number);
					return;
				}
				// MessageResultCallback receives the activity and the sending text; onSuccess here
				// only toasts, and nothing from the reply is kept.
				getAppService().resendVerifyCode(phone, new MessageResultCallback(ChangePhoneAccountActivity.this, R.string.text_sending_validate_code) {
					@Override
					protected void onSuccess(JSONObject message) throws Exception {
						getActivityHelper().showToast(R.string.reg_validate_code_sent);
					}
				});
			}
		});
		findViewById(R.id.submit).setOnClickListener(new ChangePhoneAccountActivity$3(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return for request code 264 finishes this screen as well, whatever resultCode it
		// carries, so both RESULT_OK and a cancel close it.
		if (requestCode == 264) {
			finish();
		}
	}
}
