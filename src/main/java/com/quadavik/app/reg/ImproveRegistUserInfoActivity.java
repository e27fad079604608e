/*
 * Collects a name and industry for the current user, or only the industry when opened with
 * extra_more_app_edit_industry. On submit it checks the name, writes both onto the current user
 * object and calls updateUserProfile; on success it saves the user and signs in again. The static
 * industryAdapter builds the spinner list shared with the phone sign-up step.
 */
package com.quadavik.app.reg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.service.User;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks a new user for name and industry, saves them with updateUserProfile and signs in again
 * through LoginResponseHandler. With extra_more_app_edit_industry only the industry is asked.
 */
public class ImproveRegistUserInfoActivity extends AbstractBaseActivity implements View.OnClickListener {

    EditText nameEdit;
    Spinner industrySpinner;
    /**
     * Set once from the intent; when true the name field is hidden and neither checked nor
     * changed.
     */
    boolean editIndustryOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_improve_user_info);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_improve_info);

        editIndustryOnly = getIntent().getBooleanExtra("extra_more_app_edit_industry", false);
        nameEdit = (EditText) findViewById(R.id.edit_reg_improve_name);
        nameEdit.setText(getCurrentUser().chineseName);
        nameEdit.setVisibility(editIndustryOnly ? View.GONE : View.VISIBLE);
        industrySpinner = (Spinner) findViewById(R.id.spinner_reg_improve_industry);
        industrySpinner.setAdapter(industryAdapter(this));
        findViewById(R.id.btn_reg_improve_submit).setOnClickListener(this);
    }

    /**
     * The app's person industries, or every second-level industry when the app names none.
     */
    public static ArrayAdapter<IndustryUniteCode> industryAdapter(Context context) {
        ArrayList<IndustryUniteCode> codes = MultiAppConfigInfo.getPersonIUCodes();
        // An app-specific list wins; only when it is empty is the general list scanned.
        if (codes.isEmpty()) {
            for (IndustryUniteCode code : UserIndustryConstant.ALL_INDUSTRIES) {
                // A code with a non-empty parent is second-level; top-level codes with a null or
                // empty parent are left out.
                if (code.parentIUCode != null && code.parentIUCode.length() > 0) {
                    codes.add(code);
                }
            }
        }
        ArrayAdapter<IndustryUniteCode> adapter = new ArrayAdapter<IndustryUniteCode>(context,
                android.R.layout.simple_spinner_item, codes);
        // The closed spinner uses the simple item layout, the open list the dropdown item layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onClick(View view) {
        final User user = getCurrentUser();
        // A blank or spaces-only name stops here with a toast and no request.
        if (!editIndustryOnly && nameEdit.getText().toString().trim().length() == 0) {
            getActivityHelper().showToast(getString(R.string.text_input_n_can_not_be_empty, getString(R.string.hint_basic_information_name)));
            return;
        }
        if (!editIndustryOnly) {
            user.chineseName = nameEdit.getText().toString().trim();
        }
        IndustryUniteCode industry = (IndustryUniteCode) industrySpinner.getSelectedItem();
        // With nothing selected the user's current industry is kept.
        if (industry != null) {
            user.personIUCode = industry.iuCode;
        }
        // Name and industry are already on the in-memory user; if the call fails they stay there
        // but are not saved.
        getAppService().updateUserProfile(false, new MessageResultCallback(this) {
            @Override
            protected void onSuccess(JSONObject message) throws Exception {
                user.save();
                getAppService().signIn(user.account, user.password,
                        new LoginResponseHandler(ImproveRegistUserInfoActivity.this, user.account, user.password));
            }
        });
    }
}
