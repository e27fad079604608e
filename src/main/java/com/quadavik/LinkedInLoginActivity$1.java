/*
 * Intercepts each URL the LinkedIn login web view is about to load. The OAuth callback URL is
 * handled and used to log in, and any other URL is loaded in the same view.
 */
package com.quadavik;

import android.webkit.WebView;

import com.bellatro.client.android.entity.connect.LinkedInConnect;

class LinkedInLoginActivity$1 extends
        com.quadavik.WebContentActivity.WebContentViewClient {
    final LinkedInLoginActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(LinkedInConnect.Constants.OAUTH_CALLBACK_URL)) {
            activity.handleCallbackUrl(url);
            activity.loginWithOAuthResult(activity.oauthResult);
        } else {
            view.loadUrl(url);
        }
        // Returning true in both branches tells the WebView that the app has handled the URL
        // itself.
        return true;
    }

    LinkedInLoginActivity$1(LinkedInLoginActivity linkedinloginactivity) {
        // WebContentViewClient is an inner class of WebContentActivity, so its constructor needs
        // this enclosing instance.
        linkedinloginactivity.super();
        this.activity = linkedinloginactivity;
    }
}
