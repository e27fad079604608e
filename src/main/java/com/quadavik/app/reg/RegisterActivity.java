/*
 * Turns a tap into one of three requests: applySysVerify for the send-code button, registerStep2
 * for a phone number, or ensureUid for an email. The account is tested as a mobile number first,
 * so a string that passes both tests takes the phone path. Both sign-up requests share
 * SignUpCallback. On a success Message it marks the current user as new and signs in with the same
 * pair.
 */
package com.quadavik.app.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.InputValidator;

import org.json.JSONObject;

/**
 * Sign-up with an account (phone number or email) and a password. A phone number signs up with
 * its name and the code sent to it by SMS (registerStep2); an email account is created through
 * ensureUid (uid generation, then sign-up step 1) and activates by mail. The new account then
 * signs in through LoginResponseHandler, which leads on to activation, profile or the main screen.
 */
public class RegisterActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText accountEdit;
    EditText passwordEdit;
    EditText nameEdit;
    EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_register);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_register);

        accountEdit = (EditText) findViewById(R.id.edit_reg_account);
        passwordEdit = (EditText) findViewById(R.id.edit_reg_password);
        nameEdit = (EditText) findViewById(R.id.edit_reg_name);
        codeEdit = (EditText) findViewById(R.id.edit_reg_code);
        // An account handed over in the intent fills the field. Without that extra, the field
        // keeps the layout's text.
        String defaultAccount = getIntent().getStringExtra("extra_defaultInputAccount");
        if (defaultAccount != null) {
            accountEdit.setText(defaultAccount);
        }
        findViewById(R.id.btn_reg_submit).setOnClickListener(this);
        findViewById(R.id.btn_reg_send_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        boolean isPhone = InputValidator.isMobileNumber(account);
        // The send-code button always returns here, whatever the outcome. The empty-field checks
        // below therefore apply only to the submit button.
        if (view.getId() == R.id.btn_reg_send_code) {
            if (isPhone) {
                getAppService().applySysVerify(2, account, new MessageResultCallback(this, R.string.text_sending_validate_code) {
                    @Override
                    protected void onSuccess(JSONObject message) throws Exception {
                        getActivityHelper().showToast(R.string.reg_validate_code_sent);
                    }
                });
            } else {
                getActivityHelper().showToast(R.string.text_please_input_valid_phone);
            }
            return;
        }
        // Account and password are checked before the account type, so an empty field never
        // reaches a request.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            getActivityHelper().showToast(R.string.reg_input_account_password);
        } else if (isPhone) {
            String name = nameEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Name and code are required only on the phone path. An email sign-up ignores both
            // fields.
            if (StringUtils.isEmpty(name) || StringUtils.isEmpty(code)) {
                getActivityHelper().showToast(R.string.reg_input_name_and_code);
                return;
            }
            getAppService().registerStep2(account, name, code, password, new SignUpCallback(account, password));
        } else if (InputValidator.isEmail(account)) {
            // An email sign-up sends only the account and password.
            getAppService().ensureUid(account, password, new SignUpCallback(account, password));
        } else {
            // Reached for a non-empty account that is neither a mobile number nor an email.
            getActivityHelper().showToast(R.string.reg_input_valid_account);
        }
    }

    /**
     * A created account signs in as a new user.
     */
    class SignUpCallback extends MessageResultCallback {
        final String account;
        final String password;

        SignUpCallback(String account, String password) {
            super(RegisterActivity.this);
            this.account = account;
            this.password = password;
        }

        @Override
        protected void onSuccess(JSONObject message) throws Exception {
            // The flag is set before signIn, so it is already true when the login answer arrives.
            // UploadMatchContactsViewActivity clears it again.
            getCurrentUser().isNewRegistUser = true;
            // Each successful sign-up signs in through a new handler, whereas LoginActivity reuses
            // one while the same pair is retried.
            getAppService().signIn(account, password,
                    new LoginResponseHandler(RegisterActivity.this, account, password));
        }
    }
}
