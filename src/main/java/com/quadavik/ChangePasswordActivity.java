/*
 * Changes the sign-in password. onClick checks that both fields are non-empty and sends the old
 * and new passwords to updatePassword. On success it stores the new password on the current user,
 * saves it, shows a toast and finishes the screen through mHandler.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.quadavik.app.reg.MessageResultCallback;

import org.json.JSONObject;

/**
 * Changes the sign-in password with updatePassword; the stored password follows.
 */
public class ChangePasswordActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText oldPasswordEdit;
    EditText newPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_change_password);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_change_password);

        oldPasswordEdit = (EditText) findViewById(R.id.edit_reg_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edit_reg_new_password);
        findViewById(R.id.btn_reg_change_password_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Final, so the callback below stores exactly the text that was sent.
        final String newPassword = newPasswordEdit.getText().toString();
        // Only emptiness is checked here; whether the old password is right is left to
        // updatePassword's answer.
        if (oldPasswordEdit.getText().length() == 0 || newPassword.length() == 0) {
            getActivityHelper().showToast(R.string.reg_input_passwords);
            return;
        }
        getAppService().updatePassword(oldPasswordEdit.getText().toString(), newPassword, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                // Stored only on success, so a refused change leaves the saved password as it was.
                getCurrentUser().password = newPassword;
                getCurrentUser().save();
                getActivityHelper().showToast(R.string.reg_password_changed);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }
}
