// Stand-in for the WeChat SDK: makes the link to the WeChat app. WeChat is not installed here, so
// nothing is sent and no payment is made; a callback screen's Intent is read as WeChat writes it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    /** The command type of a sign-in answer, as WeChat numbers it (a payment answer is 5). */
    static final int TYPE_SEND_AUTH = 1;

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

            /**
             * Reads the answer WeChat puts in the Intent of its callback screen (the command type and
             * error code, and the sign-in code of a sign-in) and hands it to the handler; false when
             * the Intent carries no answer.
             */
            @Override
            public boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
                if (type == 0 || handler == null) {
                    return false;
                }
                BaseResp response;
                if (type == TYPE_SEND_AUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    response = auth;
                } else {
                    response = new BaseResp() {
                    };
                }
                response.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                handler.onResp(response);
                return true;
            }
        };
    }
}
