// Stand-in for the Weibo SDK, obfuscated name of its sign-in settings class (see WeiboAuth).
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.sina.weibo.sdk.auth.WeiboAuth;

public class a_2 extends WeiboAuth {

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        super(context, appKey, redirectUrl, scope);
    }
}
