/*
 * Lets the user set a payment password by typing it twice. onClick compares the two fields and,
 * when they match, sends the password through setPayPassword, with a loading indicator shown
 * around the call. On success the result and the optional move to the pay settings are done in a
 * runnable on mHandler. That runnable sets the result before finish, so the caller receives it.
 */
package main.com.bellatro.order_lib.activity.mywallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.mywallet.PaySettingsActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

/**
 * Sets the payment password (typed twice). On success it returns RESULT_OK with
 * "setting_pwd_is_success", which OrderActionBase waits for; when opened from the settings row
 * for a first password (extra_first_setting_password_click_pay_setting) it goes on to
 * PaySettingsActivity.
 */
public class PasswordActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Both fields are read again on each submit; the password is kept nowhere else.
     */
    EditText passwordEdit;
    EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_pay_password);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_pay_password);

        passwordEdit = (EditText) findViewById(R.id.edit_reg_pay_password);
        confirmEdit = (EditText) findViewById(R.id.edit_reg_pay_password_confirm);
        findViewById(R.id.btn_reg_pay_password_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String password = passwordEdit.getText().toString();
        // Only equality is checked here, so two empty fields match and are sent as they are.
        if (!password.equals(confirmEdit.getText().toString())) {
            getActivityHelper().showToast(R.string.reg_pay_password_not_match);
            return;
        }
        getAppService().setPayPassword(password, new CallbackProxy<ApiResponse>() {
            @Override
            public void onStart() {
                getActivityHelper().showLoading();
            }

            @Override
            public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
                // The loading indicator is hidden first, whatever the response says.
                getActivityHelper().hideLoading();
                if (!response.isSuccess()) {
                    // The server's own message is shown to the user.
                    getActivityHelper().showErrorMessage(response.message);
                    return;
                }
                getActivityHelper().showToast(R.string.reg_pay_password_set);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is set before finish so the caller gets RESULT_OK with
                        // setting_pwd_is_success set to true. Leaving without success keeps
                        // Android's default RESULT_CANCELED.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("setting_pwd_is_success", true));
                        // The flow goes on to the pay settings screen only when the opener set
                        // this extra. That screen is started before this one finishes.
                        if (getIntent().getBooleanExtra("extra_first_setting_password_click_pay_setting", false)) {
                            startActivity(new Intent(PasswordActivity.this, PaySettingsActivity.class));
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // A network or parse error also clears the loading indicator before the error is
                // shown.
                getActivityHelper().hideLoading();
                getActivityHelper().showError(e);
            }
        });
    }
}
