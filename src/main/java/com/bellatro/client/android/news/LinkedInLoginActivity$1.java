/*
 * A web view client for the sign-in page that watches for the OAuth callback address. When that
 * address appears, it hands the URL to the activity, requests a token with the code, sets
 * RESULT_OK and closes through the back listener.
 */
package com.bellatro.client.android.news;

import android.webkit.WebView;

import com.bellatro.client.android.entity.connect.LinkedInConnect;

class LinkedInLoginActivity$1 extends WebContentActivity.MyWebViewClient {
    final LinkedInLoginActivity this$0;

    LinkedInLoginActivity$1(LinkedInLoginActivity activity) {
        activity.super();
        this.this$0 = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every other URL is loaded in the same web view, and true is returned in both cases, so
        // no URL is left to the web view's default handling.
        if(url.startsWith(LinkedInConnect.Constants.OAUTH_CALLBACK_URL)) {
            this.this$0.doGetCode(url);
            // The code field is read only after doGetCode has been given the callback URL.
            this.this$0.postGetToken(this.this$0.code);
            this.this$0.setResult(-1);
            this.this$0.BACK_CLICK_LISTENER.onClick(this.this$0.mNavLeftControl);
        }
        else {
            view.loadUrl(url);
        }

        return true;
    }
}
