/*
 * Runs the phone password reset. The send-code button asks for a code for the typed phone, and
 * submit sends code, phone and new password; both go through a Callback whose reset flag picks the
 * progress text and what success does. The email link opens the email flow for a result, and
 * onActivityResult passes its RESULT_OK on so the whole chain closes.
 */
package com.quadavik.app.reg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

import org.json.JSONObject;

/**
 * Resets the password of a phone account with a code sent by SMS; an email account goes on to
 * ForgetPasswordForEmailActivity, whose RESULT_OK closes this screen too.
 */
public class ForgetPasswordActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to the email flow.
     */
    static final int REQUEST_EMAIL = 1;

    EditText phoneEdit;
    EditText codeEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_forget_password);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_forget_password);

        phoneEdit = (EditText) findViewById(R.id.edit_reg_forget_phone);
        codeEdit = (EditText) findViewById(R.id.edit_reg_forget_code);
        passwordEdit = (EditText) findViewById(R.id.edit_reg_forget_password);
        // Starts with the current account as the phone number, so a known phone user only adds
        // code and password.
        phoneEdit.setText(getCurrentUser().account);
        findViewById(R.id.btn_reg_forget_send_code).setOnClickListener(this);
        findViewById(R.id.btn_reg_forget_submit).setOnClickListener(this);
        findViewById(R.id.text_reg_forget_by_email).setOnClickListener(this);
        findViewById(R.id.text_reg_forget_back_login).setOnClickListener(new ForgetPasswordActivity$5(this));
    }

    @Override
    public void onClick(View view) {
        // Read on every click; the email link ignores it.
        String phone = phoneEdit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_reg_forget_send_code:
                getAppService().getInitPasswordCode(phone, new Callback(false));
                break;
            case R.id.btn_reg_forget_submit:
                // The code is trimmed but the password is sent as typed, spaces included.
                getAppService().resetPassword(codeEdit.getText().toString().trim(), phone,
                        passwordEdit.getText().toString(), new Callback(true));
                break;
            // Any click not matched above, which is the email link, opens the email flow.
            default:
                startActivityForResult(new Intent(this, ForgetPasswordForEmailActivity.class), REQUEST_EMAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EMAIL && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Answer of the code request or of the reset; a done reset closes the screen.
     */
    class Callback extends MessageResultCallback {
        final boolean reset;

        Callback(boolean reset) {
            // A reset shows the loading text while waiting, a code request the sending text.
            super(ForgetPasswordActivity.this, reset ? R.string.text_loading : R.string.text_sending_validate_code);
            this.reset = reset;
        }

        @Override
        protected void onSuccess(JSONObject message) throws Exception {
            if (reset) {
                getActivityHelper().showToast(R.string.reg_password_reset_done);
                // setResult and finish run through mHandler after the toast rather than inside the
                // callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            } else {
                getActivityHelper().showToast(R.string.reg_validate_code_sent);
            }
        }
    }
}
