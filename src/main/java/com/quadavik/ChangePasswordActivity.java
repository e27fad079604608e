package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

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
        final String newPassword = newPasswordEdit.getText().toString();
        getAppService().updatePassword(oldPasswordEdit.getText().toString(), newPassword, new CallbackProxy<JSONObject>() {
            @Override
            public void onStart() {
                getActivityHelper().showProgressDialog(R.string.text_loading);
            }

            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                getActivityHelper().dismissProgressDialog();
                JSONObject message = JSONUtils.getJSONObject(result, "Message", JSONUtils.EMPTY_JSONOBJECT);
                if ("success".equalsIgnoreCase(JSONUtils.getString(message, "Level", ""))) {
                    getCurrentUser().password = newPassword;
                    getCurrentUser().save();
                    getActivityHelper().showToast(R.string.reg_password_changed);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    getActivityHelper().showToast(JSONUtils.getString(message, "Tips", ""));
                }
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().dismissProgressDialog();
                getActivityHelper().showError(e);
            }
        });
    }
}
