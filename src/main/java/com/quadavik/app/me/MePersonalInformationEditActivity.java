/*
 * Edits the current user's profile texts in place. onCreate prefills the three fields from the
 * User object. The save button rejects a blank name, copies the trimmed name, company and job onto
 * that same object, then requests a profile update. Only when the server reports success is the
 * user saved locally, a saved toast shown and the screen finished.
 */
package com.quadavik.app.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.User;
import com.quadavik.app.reg.MessageResultCallback;

import org.json.JSONObject;

/**
 * Edits the user's name, company and job and saves them with updateUserProfile.
 */
public class MePersonalInformationEditActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText nameEdit;
    EditText companyEdit;
    EditText jobEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_personal_info_edit);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_personal_info);

        User user = getCurrentUser();
        nameEdit = (EditText) findViewById(R.id.edit_reg_me_name);
        companyEdit = (EditText) findViewById(R.id.edit_reg_me_company);
        jobEdit = (EditText) findViewById(R.id.edit_reg_me_job);
        nameEdit.setText(user.chineseName);
        companyEdit.setText(user.company);
        jobEdit.setText(user.job);
        findViewById(R.id.btn_reg_me_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final User user = getCurrentUser();
        // Only the name is required: a name of spaces trims to length zero and is rejected, while
        // company and job may be empty.
        if (nameEdit.getText().toString().trim().length() == 0) {
            getActivityHelper().showToast(getString(R.string.text_input_n_can_not_be_empty, getString(R.string.hint_basic_information_name)));
            return;
        }
        user.chineseName = nameEdit.getText().toString().trim();
        user.company = companyEdit.getText().toString().trim();
        user.job = jobEdit.getText().toString().trim();
        getAppService().updateUserProfile(false, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                // user.save() runs only in onSuccess, so the locally stored copy changes only
                // after the server has accepted the edit.
                user.save();
                getActivityHelper().showToast(R.string.reg_saved);
                // finish() goes through mHandler, so it runs as a queued message after onSuccess
                // has returned.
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
