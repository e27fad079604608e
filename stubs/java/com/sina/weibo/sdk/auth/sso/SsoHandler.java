// Stand-in for the Weibo SDK: Weibo sign-in. Sign-in is not available here, so it answers cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth auth) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** Result of the sign-in screen; none is ever started here, so there is nothing to take. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
