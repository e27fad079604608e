/*
 * Offers two buttons, each opening a screen with a slide transition. The register button opens
 * RegisterActivity, and any other click opens LoginActivity. This screen does not finish, so back
 * from either screen returns here.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Opened when a third-party sign-in has no account yet: the user signs up, or signs in to the
 * account to use.
 */
public class UserAccountActivity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_user_account);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_user_account);

        findViewById(R.id.btn_reg_user_account_register).setOnClickListener(this);
        findViewById(R.id.btn_reg_user_account_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reg_user_account_register) {
            startSlideActivity(new Intent(this, RegisterActivity.class));
        } else {
            startSlideActivity(new Intent(this, LoginActivity.class));
        }
    }
}
