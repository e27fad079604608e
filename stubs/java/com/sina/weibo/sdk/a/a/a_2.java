// Stand-in for the Weibo SDK, obfuscated name of its sign-in handler (see SsoHandler).
package com.sina.weibo.sdk.a.a;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class a_2 extends SsoHandler {

    public a_2(Activity activity, WeiboAuth auth) {
        super(activity, auth);
    }
}
