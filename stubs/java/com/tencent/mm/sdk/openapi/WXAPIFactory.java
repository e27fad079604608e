// Stand-in for the WeChat SDK: makes the link to the WeChat app. WeChat is not installed here, so
// nothing is sent and no payment is made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq request) {
                return false;
            }

            @Override
            public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
