/*
 * Chains two requests: uploadAllContacts, then matchContacts once the upload finishes. A
 * successful match changes the status text, opens RecommendUserListActivity and finishes this
 * screen, all through mHandler. Independently of both requests, a
 * UploadMatchContactsViewActivity$2 is posted on the same handler MATCH_TIMEOUT_MILLIS after
 * creation. An error in either request only shows the error, and the timed runnable stays posted.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the phone's contacts, asks the server to match them, then shows the recommended users.
 * When the upload or match does not answer in time (for instance with no contacts to upload),
 * UploadMatchContactsViewActivity$2 moves on while the status still reads "loading".
 */
public class UploadMatchContactsViewActivity extends AbstractBaseActivity {

    /**
     * 10000 ms, which is ten seconds counted from onCreate.
     */
    static final long MATCH_TIMEOUT_MILLIS = 10000L;

    TextView statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_upload_match_contacts);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_match_contacts);

        // The new user's invitation leads here once.
        getCurrentUser().isNewRegistUser = false;
        statusTextView = (TextView) findViewById(R.id.text_reg_match_status);
        statusTextView.setText(R.string.text_loading);
        // Posted before the upload starts, so the delay runs from screen creation and not from any
        // answer.
        mHandler.postDelayed(new UploadMatchContactsViewActivity$2(this), MATCH_TIMEOUT_MILLIS);

        getAppService().uploadAllContacts(false, new CallbackProxy<JSONArray>() {
            @Override
            public void onFinish(JSONArray result, LoadCallback.CacheOptions options) throws Exception {
                getAppService().matchContacts(new CallbackProxy<JSONObject>() {
                    @Override
                    public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
                        // The views and navigation are reached only through mHandler, so they
                        // change on the handler's thread whatever thread delivers the answer.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusTextView.setText(R.string.reg_match_contacts_done);
                                startFadeActivity(new Intent(UploadMatchContactsViewActivity.this, RecommendUserListActivity.class));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        // A match error leaves the status text at loading.
                        getActivityHelper().showError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // An upload error skips matchContacts entirely.
                getActivityHelper().showError(e);
            }
        });
    }
}
