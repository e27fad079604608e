package com.quadavik.app.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

import org.json.JSONObject;

/**
 * Sign-up with an account (phone number or email) and a password. The account is created through
 * ensureUid (uid generation, then sign-up step 1); the new account then signs in through
 * LoginResponseHandler, which leads on to activation, profile or the main screen.
 */
public class RegisterActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText accountEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_register);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_register);

        accountEdit = (EditText) findViewById(R.id.edit_reg_account);
        passwordEdit = (EditText) findViewById(R.id.edit_reg_password);
        String defaultAccount = getIntent().getStringExtra("extra_defaultInputAccount");
        if (defaultAccount != null) {
            accountEdit.setText(defaultAccount);
        }
        findViewById(R.id.btn_reg_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        getAppService().ensureUid(account, password, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                getCurrentUser().isNewRegistUser = true;
                getAppService().signIn(account, password,
                        new LoginResponseHandler(RegisterActivity.this, account, password));
            }
        });
    }
}
