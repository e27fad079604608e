/*
 * Sends a reset request for the typed email through the same getInitPasswordCode call the phone
 * screen uses. On success it opens the success screen with that address. When that screen returns
 * RESULT_OK, this one returns RESULT_OK as well and closes.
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
 * Asks for a reset mail to an email account, then shows ForgetPasswordForEmailSuccessActivity;
 * its RESULT_OK is passed back.
 */
public class ForgetPasswordForEmailActivity extends AbstractBaseActivity implements View.OnClickListener {

    static final int REQUEST_SUCCESS = 1;

    EditText emailEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_forget_password_email);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_forget_password_email);

        emailEdit = (EditText) findViewById(R.id.edit_reg_forget_email);
        findViewById(R.id.btn_reg_forget_email_submit).setOnClickListener(this);
        findViewById(R.id.text_reg_forget_email_back_login).setOnClickListener(new ForgetPasswordForEmailActivity$2(this));
    }

    @Override
    public void onClick(View view) {
        // Final so the success callback can put the address into the next screen's intent.
        final String email = emailEdit.getText().toString().trim();
        getAppService().getInitPasswordCode(email, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                final Intent intent = new Intent(ForgetPasswordForEmailActivity.this, ForgetPasswordForEmailSuccessActivity.class);
                // The success screen reads this extra to name the address in its message.
                intent.putExtra("extra_email", email);
                // The next screen is started through mHandler, not directly inside the callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(intent, REQUEST_SUCCESS);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving with back, keeps this screen open.
        if (requestCode == REQUEST_SUCCESS && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
