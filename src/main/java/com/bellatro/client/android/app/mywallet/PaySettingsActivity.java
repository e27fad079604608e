package com.bellatro.client.android.app.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

import main.com.bellatro.order_lib.activity.mywallet.PasswordActivity;
import main.com.bellatro.order_lib.pay.SimplePasswordPopup;

/**
 * Payment settings of a user who has a payment password: it can be changed here, once the current one is
 * verified.
 */
public class PaySettingsActivity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_pay_settings);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_pay_settings);

        findViewById(R.id.btn_reg_pay_change_password).setOnClickListener(this);
    }

    /** The current password first, then the new one. */
    @Override
    public void onClick(View view) {
        new SimplePasswordPopup(this).setOnSuccess(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(PaySettingsActivity.this, PasswordActivity.class));
            }
        }).showWithKeyboard();
    }
}
