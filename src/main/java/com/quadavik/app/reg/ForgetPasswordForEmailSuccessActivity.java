/*
 * Fills the sent-mail message with the address passed as extra_email; the screens before it close
 * only when it returns RESULT_OK.
 */
package com.quadavik.app.reg;

import android.os.Bundle;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Tells that the reset mail was sent; its button returns RESULT_OK to the screens before it.
 */
public class ForgetPasswordForEmailSuccessActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_forget_password_email_success);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_forget_password_email);

        ((TextView) findViewById(R.id.text_reg_forget_email_success))
                .setText(getString(R.string.reg_forget_email_sent, getIntent().getStringExtra("extra_email")));
        // Nothing else on this screen sets a result, so leaving any other way returns the default
        // cancelled result and the earlier screens stay open.
        findViewById(R.id.btn_reg_forget_email_success_ok).setOnClickListener(new ForgetPasswordForEmailSuccessActivity$2(this));
    }
}
