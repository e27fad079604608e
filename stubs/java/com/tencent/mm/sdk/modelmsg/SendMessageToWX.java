// Stand-in for the WeChat SDK: the request that shares a message to a WeChat chat or to Moments.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {

        /** A chat chosen in WeChat. */
        public static final int WXSceneSession = 0;
        /** The user's Moments. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
