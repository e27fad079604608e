// Stand-in for the Weibo SDK: the app's Weibo sign-in settings (key, redirect URL, scopes).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
