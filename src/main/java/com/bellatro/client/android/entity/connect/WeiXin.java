/*
 * Holds one Tencent WeChat API handle for the whole app. getInstance builds it lazily on the
 * application context with WX_APP_ID, under the class lock, and later calls return that same
 * object whatever context they pass.
 */
package com.bellatro.client.android.entity.connect;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信开放平台
 */
public final class WeiXin {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID_0";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET_0";

    private static WeiXin instance;

    public final IWXAPI iwxapi;

    private WeiXin(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
    }

    /**
     * Created once, on the application context.
     */
    public static synchronized WeiXin getInstance(Context context) {
        if (instance == null) {
            instance = new WeiXin(context.getApplicationContext());
        }
        return instance;
    }
}
