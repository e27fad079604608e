package com.quadavik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.quadavik.app.reg.MessageResultCallback;
import com.quadavik.app.reg.ThirdPartyLoginHandler;

import org.json.JSONObject;

/**
 * The LinkedIn sign-in page. When the page goes to the OAuth callback URL, its code signs the user
 * in, or binds LinkedIn to the signed-in user (see loginWithOAuthResult); closing the page answers
 * cancelled.
 */
public class LinkedInLoginActivity extends WebContentActivity {

	/** The sign-in page's authorization address. */
	private static final String AUTHORIZATION_URL = "https://www.linkedin.com/oauth/v2/authorization";

	/** The code the callback URL carried, or null. */
	String oauthResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_linkedin_login);
		webView.setWebViewClient(new LinkedInLoginActivity$1(this));
		webView.loadUrl(Uri.parse(AUTHORIZATION_URL).buildUpon()
				.appendQueryParameter("response_type", "code")
				.appendQueryParameter("client_id", LinkedInConnect.Constants.CONSUMER_KEY)
				.appendQueryParameter("redirect_uri", LinkedInConnect.Constants.OAUTH_CALLBACK_URL)
				.build().toString());
	}

	void handleCallbackUrl(String url) {
		oauthResult = Uri.parse(url).getQueryParameter("code");
	}

	/**
	 * A signed-in user binds LinkedIn with the code and keeps it as the token, then the page answers
	 * RESULT_OK with extra_code; anyone else signs in with it (ThirdPartyLoginHandler, type 2). No
	 * code answers cancelled.
	 */
	void loginWithOAuthResult(final String code) {
		if (StringUtils.isEmpty(code)) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (getCurrentUser().isLoggedIn()) {
			getAppService().bindLinkedIn(code, new MessageResultCallback(this) {
				@Override
				protected void onSuccess(JSONObject message) throws Exception {
					getCurrentUser().linkedInId = code;
					LinkedInConnect.getInstance().mAccessToken = code;
					LinkedInConnect.getInstance().mExpiresIn = 0;
					LinkedInConnect.keepAccessToken(LinkedInLoginActivity.this, getCurrentUser().uid, true);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_OK, new Intent().putExtra("extra_code", code));
							finish();
						}
					});
				}
			});
		} else {
			getAppService().signInWithLinkedIn(code, new ThirdPartyLoginHandler(this, 2));
		}
	}
}
