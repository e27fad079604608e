package com.quadavik.app.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.User;

/**
 * Shown to an email account that is not activated yet. Once the user has opened the activation
 * mail, the account signs in again from here; LoginResponseHandler knows this screen and shows
 * "not activated" as a plain message while it is open.
 */
public class ActiveEmailAcountActivity extends AbstractBaseActivity implements View.OnClickListener {

    /**
     * Kept across tries, so its failure count grows as on the login screen.
     */
    LoginResponseHandler loginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_active_email);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_active_email);

        ((TextView) findViewById(R.id.text_reg_active_email_tips))
                .setText(getString(R.string.reg_active_email_tips, getCurrentUser().account));
        findViewById(R.id.btn_reg_active_email_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        User user = getCurrentUser();
        if (loginHandler == null) {
            loginHandler = new LoginResponseHandler(this, user.account, user.password);
        }
        getAppService().signIn(loginHandler.account, loginHandler.password, loginHandler);
    }
}
