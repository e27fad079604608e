/*
 * Lets a phone user pick an industry from the shared adapter and sends it with the account through
 * registerThirdPartyStep3. On success it stores the industry on the user and signs in with a new
 * LoginResponseHandler.
 */
package com.quadavik.app.reg;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

/**
 * Asks a phone account for its industry (sign-up step 3) and signs in again through
 * LoginResponseHandler.
 */
public class ImproveRegistPhoneUserInfoStep2Activity extends AbstractBaseActivity implements View.OnClickListener {

    Spinner industrySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_improve_phone_step2);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_choose_industry);

        industrySpinner = (Spinner) findViewById(R.id.spinner_reg_step2_industry);
        // Uses the same industry list as the name-and-industry screen.
        industrySpinner.setAdapter(ImproveRegistUserInfoActivity.industryAdapter(this));
        findViewById(R.id.btn_reg_step2_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final User user = getCurrentUser();
        IndustryUniteCode industry = (IndustryUniteCode) industrySpinner.getSelectedItem();
        // With nothing selected, for instance an empty list, the industry already stored on the
        // user is sent.
        final String iuCode = industry == null ? user.personIUCode : industry.iuCode;
        // This screen asks no identity, so none (0) is sent.
        getAppService().registerThirdPartyStep3(user.account, iuCode, 0, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                // The user record changes only after the server accepted the industry.
                user.personIUCode = iuCode;
                user.save();
                // Signs in again with the account and password stored on the user.
                getAppService().signIn(user.account, user.password,
                        new LoginResponseHandler(ImproveRegistPhoneUserInfoStep2Activity.this, user.account, user.password));
            }
        });
    }
}
