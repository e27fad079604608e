package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.app.reg.UploadMatchContactsViewActivity;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Adding contacts: finds friends among the phone's contacts. A new user invited from the
 * post-sign-up dialog (extra_booleanNewRegistUserInvite) goes to the contacts match at once.
 */
public class AddContacts2Activity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_add_contacts);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_add_contacts);

        findViewById(R.id.btn_reg_add_contacts_match).setOnClickListener(this);
        if (getIntent().getBooleanExtra("extra_booleanNewRegistUserInvite", false)) {
            onClick(null);
        }
    }

    @Override
    public void onClick(View view) {
        startFadeActivity(new Intent(this, UploadMatchContactsViewActivity.class));
    }
}
