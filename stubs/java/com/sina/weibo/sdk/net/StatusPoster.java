// Stand-in for the Weibo SDK: posts a status (text, with a picture or a picture's address) with
// the signed-in user's token. Weibo cannot be reached here, so every post answers an error.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.exception.WeiboException;

public class StatusPoster {

    public StatusPoster(Context context, String appKey, String accessToken) {
    }

    public void post(String text, Bitmap picture, String pictureUrl, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo cannot be reached"));
    }
}
