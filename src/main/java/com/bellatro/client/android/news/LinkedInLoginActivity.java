package com.bellatro.client.android.news;

import android.net.Uri;
import android.os.Bundle;

import com.bellatro.client.android.entity.connect.LinkedInConnect;

/**
 * The LinkedIn sign-in page of the news reader; the callback URL's code is kept in {@link #code}.
 */
public class LinkedInLoginActivity extends WebContentActivity {

	String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLabelTitle.setText(R.string.text_linkedin);
		webView.setWebViewClient(new LinkedInLoginActivity$1(this));
		webView.loadUrl(Uri.parse("https://www.linkedin.com/oauth/v2/authorization").buildUpon()
				.appendQueryParameter("response_type", "code")
				.appendQueryParameter("client_id", LinkedInConnect.Constants.CONSUMER_KEY)
				.appendQueryParameter("redirect_uri", LinkedInConnect.Constants.OAUTH_CALLBACK_URL)
				.build().toString());
	}

	void doGetCode(String url) {
		code = Uri.parse(url).getQueryParameter("code");
	}

	/**
	 * Exchanging the code for a token is LinkedIn's own service, which this build does not reach;
	 * the code stays in {@link #code}.
	 */
	void postGetToken(String code) {
	}
}
