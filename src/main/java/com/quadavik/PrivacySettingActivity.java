/*
 * Edits the eight-bit privacy value with eight check boxes. onCreate shows the value cached on the
 * current user at once, then calls getPrivacySetting and redraws from the user's value when the
 * server answers. Save passes every box to savePrivacySetting and reports the server's answer as a
 * toast.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * Shows and saves the privacy value. Its bits, highest first, are the ones savePrivacySetting
 * builds: WeChat, card B, card A, card C, card D shown when set; mobile, landline and QQ hidden
 * when set.
 */
public class PrivacySettingActivity extends AbstractBaseActivity implements View.OnClickListener {

    /** Check boxes in bit order, from bit 7 down to bit 0. */
    final CheckBox[] checks = new CheckBox[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_privacy_setting);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.text_privacy_setting);

        // The order must match the bit order of checks: index i is bit 7 - i, e.g. the WeChat box
        // is bit 7 and QQ is bit 0.
        int[] ids = {R.id.check_reg_privacy_wx, R.id.check_reg_privacy_card_b, R.id.check_reg_privacy_card_a,
                R.id.check_reg_privacy_card_c, R.id.check_reg_privacy_card_d, R.id.check_reg_privacy_mobile,
                R.id.check_reg_privacy_landline, R.id.check_reg_privacy_qq};
        for (int i = 0; i < ids.length; i++) {
            checks[i] = (CheckBox) findViewById(ids[i]);
        }
        // Shown at once from the cached value, so the boxes are not blank while the server is
        // asked.
        showValue(getCurrentUser().privateSettingValue);
        findViewById(R.id.btn_reg_privacy_save).setOnClickListener(this);

        getAppService().getPrivacySetting(new CallbackProxy<JSONObject>() {
            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showValue(getCurrentUser().privateSettingValue);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().showError(e);
            }
        });
    }

    void showValue(int value) {
        for (int i = 0; i < checks.length; i++) {
            // E.g. value 0b10000001: i 0 reads bit 7 (set), so WeChat is checked; i 7 reads bit 0
            // (set), so QQ, a hidden bit, is unchecked; the rest read unset bits, so the card
            // boxes uncheck and mobile and landline check.
            boolean set = (value >> (7 - i) & 1) == 1;
            // The last three bits mean "hidden".
            checks[i].setChecked(i < 5 ? set : !set);
        }
    }

    @Override
    public void onClick(View view) {
        // Arguments follow the parameter order of savePrivacySetting, not the box order: card A,
        // B, C, D, mobile, landline, QQ, then WeChat; each box goes in as checked, with no
        // inversion here.
        getAppService().savePrivacySetting(checks[2].isChecked(), checks[1].isChecked(), checks[3].isChecked(),
                checks[4].isChecked(), checks[5].isChecked(), checks[6].isChecked(), checks[7].isChecked(),
                checks[0].isChecked(), new CallbackProxy<JSONObject>() {
                    @Override
                    public void onStart() {
                        getActivityHelper().showProgressDialog(R.string.text_loading);
                    }

                    @Override
                    public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                        getActivityHelper().dismissProgressDialog();
                        JSONObject resultObject = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                        // Success is a positive Result.back; a missing back counts as -1, a
                        // failure, and then Message.Tips is shown, or an empty toast.
                        if (JSONUtils.getInt(resultObject, "back", -1) > 0) {
                            getActivityHelper().showToast(R.string.reg_saved);
                        } else {
                            JSONObject message = JSONUtils.getJSONObject(result, "Message", JSONUtils.EMPTY_JSONOBJECT);
                            getActivityHelper().showToast(JSONUtils.getString(message, "Tips", ""));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        getActivityHelper().dismissProgressDialog();
                        getActivityHelper().showError(e);
                    }
                });
    }
}
