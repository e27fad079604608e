/*
 * Signs in with an account and password that start out filled from the current user's stored
 * values. Each tap of the login button checks that both fields are filled. It then passes them to
 * the app service's signIn with a LoginResponseHandler. The handler is reused while the typed pair
 * stays the same.
 */
package com.quadavik.app.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Account and password login.
 */
public class LoginActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText accountEdit;
    EditText passwordEdit;
    /**
     * Kept while the same account and password are tried again, so its failure count grows.
     */
    LoginResponseHandler loginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_login);

        accountEdit = (EditText) findViewById(R.id.edit_account);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        // A failed login stores what was typed; it is offered again here.
        accountEdit.setText(getCurrentUser().account);
        passwordEdit.setText(getCurrentUser().password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the account is trimmed. Spaces in the password are kept as typed, so they count in
        // the empty check and in the handler comparison below.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            getActivityHelper().showToast(R.string.reg_input_account_password);
            return;
        }
        // For example, a second tap with the same account and password keeps the old handler.
        // Changing either one, even by a trailing space in the password, replaces it with a fresh
        // handler.
        if (loginHandler == null || !account.equals(loginHandler.account) || !password.equals(loginHandler.password)) {
            loginHandler = new LoginResponseHandler(this, account, password);
        }
        getAppService().signIn(account, password, loginHandler);
    }
}
