/*
 * Lets the user change their mobile number. The field starts with the current user's phone, and
 * tapping the bar's save text validates the trimmed input, writes it into the current user object
 * and asks the service to update the profile, with a loading indicator until the answer. Success
 * closes the screen; an error puts the previous number back on the user and shows the error.
 */
package com.quadavik.app.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * 编辑我的手机号
 */
public class MeEditorMyPhoneActivity extends AbstractBaseActivity {

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.me_editor_my_phone);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().titleText.setText(R.string.text_my_phone);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().showRightText(getString(R.string.text_save), saveClickListener);

        phoneEdit = (EditText) findViewById(R.id.input_phone);
        phoneEdit.setText(getCurrentUser().getPhone());
    }

    /**
     * A field initializer runs when the activity is constructed, so this listener already exists
     * when onCreate hands it to the navigation bar.
     */
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String phone = phoneEdit.getText().toString().trim();
            // Empty or malformed input shows one toast and changes nothing.
            if (StringUtils.isEmpty(phone) || !InputValidator.isMobileNumber(phone)) {
                getActivityHelper().showToast(R.string.text_please_input_valid_phone);
                return;
            }
            final String oldPhone = getCurrentUser().mobilePhone;
            // updateUserProfile is given no number, so the new one is set on the current user
            // before the call, and oldPhone lets onError undo it.
            getCurrentUser().mobilePhone = phone;
            getActivityHelper().showLoading();
            getAppService().updateUserProfile(false, new CallbackProxy<JSONObject>() {
                @Override
                public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                    getActivityHelper().dismissLoading();
                    finish();
                }

                @Override
                public void onError(Exception e) {
                    getCurrentUser().mobilePhone = oldPhone;
                    getActivityHelper().dismissLoading();
                    getActivityHelper().handleError(e);
                }
            });
        }
    };
}
