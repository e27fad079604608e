/*
 * Shows the page given in extra_url in a WebView under the app's navigation bar, and keeps every
 * followed link in that same WebView; with no URL the view stays empty.
 */
package com.bellatro.client.android.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page (extra_url) inside the news reader.
 */
public class WebContentActivity extends AbstractBaseActivity {

	/** Keeps links inside the page's WebView. */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps navigation in this view instead of
			// handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.sqt_web_content);
		super.onCreate(savedInstanceState);
		mNavLeftControl.setImageResource(R.drawable.sqt_nav_control_back);
		mNavLeftControl.setOnClickListener(BACK_CLICK_LISTENER);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new MyWebViewClient());
		String url = getIntent().getStringExtra("extra_url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
