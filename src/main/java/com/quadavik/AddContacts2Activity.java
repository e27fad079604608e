package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.app.reg.UploadMatchContactsViewActivity;
import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * Adding contacts: rows for the phone's contacts, Weibo friends and scanning a name card, and the
 * sign-up's contacts match. A new user invited from the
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
        findViewById(R.id.row_local_contacts).setOnClickListener(this);
        findViewById(R.id.row_weibo).setOnClickListener(this);
        findViewById(R.id.row_scan_card).setOnClickListener(this);
        if (getIntent().getBooleanExtra("extra_booleanNewRegistUserInvite", false)) {
            onClick(null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view != null ? view.getId() : R.id.btn_reg_add_contacts_match;
        if (id == R.id.row_local_contacts) {
            startActivity(new Intent(this, MyLocalContactsListActivity.class));
        } else if (id == R.id.row_weibo) {
            startActivity(new Intent(this, PeopleFromWeiboListActivity.class));
        } else if (id == R.id.row_scan_card) {
            startActivity(new Intent(this, NameCardListActivity.class));
        } else {
            startFadeActivity(new Intent(this, UploadMatchContactsViewActivity.class));
        }
    }
}
