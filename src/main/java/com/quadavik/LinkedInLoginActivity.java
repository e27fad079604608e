package com.quadavik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.connect.LinkedInConnect;

/**
 * The LinkedIn sign-in page. When the page goes to the OAuth callback URL, its code is handed back
 * to the starting activity as the result (extra_code); no code means the sign-in was cancelled.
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

	void loginWithOAuthResult(String code) {
		if (StringUtils.isNotEmpty(code)) {
			setResult(RESULT_OK, new Intent().putExtra("extra_code", code));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
