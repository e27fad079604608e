// Stand-in for the WeChat SDK: the link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    /** API level of the installed WeChat, 0 when there is none. */
    int getWXAppSupportAPI();

    /** True when the request reached WeChat. */
    boolean sendReq(BaseReq request);

    /** Reads WeChat's answer from the intent that started a callback activity; false when it holds none. */
    boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler);
}
