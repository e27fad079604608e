/*
 * Verifies a phone account in two calls. sendValidateCode asks the server to text a code to the
 * current account, and verifyCode sends the typed code back, moving on to step 2 and closing when
 * the server's messageCode is 2. A content observer on the SMS store, registered in onCreate and
 * removed in onDestroy, watches for the incoming code while the screen lives. Both requests show a
 * progress dialog from onStart until the answer arrives.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.sms.SmsContentObserver;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONObject;

/**
 * Activates a phone account with a verification code sent by SMS (sysVerify apply, then verify);
 * an incoming code SMS fills the code in. With extra_useValidateCode the code is sent at once.
 * Then step 2 asks for the industry.
 */
public class ImproveRegistPhoneUserInfoStep1Activity extends AbstractBaseActivity implements View.OnClickListener {

    EditText validateCodeView;
    SmsContentObserver smsObserver;
    /**
     * The current user's account, read once in onCreate and used by both requests and the tip
     * text.
     */
    String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_improve_phone_step1);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_verify_phone);

        account = getCurrentUser().account;
        ((TextView) findViewById(R.id.text_reg_step1_account)).setText(getString(R.string.reg_validate_code_tips, account));
        validateCodeView = (EditText) findViewById(R.id.edit_reg_step1_code);
        findViewById(R.id.btn_reg_step1_send_code).setOnClickListener(this);
        findViewById(R.id.btn_reg_step1_next).setOnClickListener(this);

        smsObserver = new SmsContentObserver(mHandler, this, new ImproveRegistPhoneUserInfoStep1Activity$3(this));
        // Passing true also reports changes to URIs below the SMS root, such as one new message.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

        // Callers that set this extra get a code sent at once, without a tap on the send button.
        if (getIntent().getBooleanExtra("extra_useValidateCode", false)) {
            sendValidateCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate; without it the resolver would
        // keep notifying an observer of a closed screen.
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    void sendValidateCode() {
        getAppService().applySysVerify(2, account, new CallbackProxy<JSONObject>() {
            @Override
            public void onStart() {
                getActivityHelper().showProgressDialog(R.string.text_sending_validate_code);
            }

            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                getActivityHelper().dismissProgressDialog();
                // A reply without Result falls to the empty object, so messageCode reads -1 and
                // the tips branch runs.
                JSONObject resultObject = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                if (JSONUtils.getInt(resultObject, "messageCode", -1) == 2) {
                    getActivityHelper().showToast(R.string.reg_validate_code_sent);
                } else {
                    JSONObject message = JSONUtils.getJSONObject(result, "Message", JSONUtils.EMPTY_JSONOBJECT);
                    // Shows the server's Message.Tips text, or an empty toast text when that is
                    // absent.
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

    void verifyCode() {
        // Trimmed, so surrounding spaces are not sent.
        String code = validateCodeView.getText().toString().trim();
        getAppService().verifySysAccount(account, code, new CallbackProxy<JSONObject>() {
            @Override
            public void onStart() {
                getActivityHelper().showProgressDialog(R.string.text_loading);
            }

            @Override
            public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                getActivityHelper().dismissProgressDialog();
                JSONObject resultObject = JSONUtils.getJSONObject(result, "Result", JSONUtils.EMPTY_JSONOBJECT);
                if (JSONUtils.getInt(resultObject, "messageCode", -1) == 2) {
                    // Step 2 is started and this screen finished through mHandler, so back from
                    // step 2 does not return here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(ImproveRegistPhoneUserInfoStep1Activity.this,
                                    ImproveRegistPhoneUserInfoStep2Activity.class));
                            finish();
                        }
                    });
                } else {
                    // Any other messageCode, including -1 for a missing Result, counts as a wrong
                    // code.
                    getActivityHelper().showToast(R.string.reg_validate_code_error);
                }
            }

            @Override
            public void onError(Exception e) {
                getActivityHelper().dismissProgressDialog();
                getActivityHelper().showError(e);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reg_step1_send_code) {
            sendValidateCode();
        } else {
            verifyCode();
        }
    }
}
