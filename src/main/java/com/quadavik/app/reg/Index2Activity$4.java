/*
 * Callback that takes the WeChat authorization reply, pulls out the openid and signs the user in
 * with it. Before signing in, it clears the other pending quick-bind ids on the current user so
 * only the WeChat one is set. It then hands the sign-in reply to ThirdPartyLoginHandler with login
 * type 3.
 */
package com.quadavik.app.reg;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 匿名内部类
 */
@NBSInstrumented
class Index2Activity$4 extends CallbackProxy {

    final Index2Activity activity;

    Index2Activity$4(Index2Activity index2Activity) {
        this.activity = index2Activity;
    }

    public void handleResult(JSONObject result, LoadCallback.CacheOptions options)
            throws Exception {
        JSONObject jsonObject = result;
        // A missing openid becomes an empty string, which is still passed on to sign-in.
        String openId = JSONUtils.getString(jsonObject, "openid", "").trim();
        LogUtils.v("rmt_weixin", jsonObject.toString(4));
        LogUtils.v("rmt_weixin", "正在使用微信登录，openid = " + openId);
        activity.getCurrentUser().__quickBindTencentQQOpenId = "";
        activity.getCurrentUser().__quickBindSinaWeiboId = 0L;
        activity.getCurrentUser().__quickBindLinkedInId = "";
        activity.getCurrentUser().__quickBindWechatOpenId = openId;
        // Type 3 selects the WeChat branches of ThirdPartyLoginHandler's analytics switches.
        activity.getAppService().signInWithWechat(openId, new ThirdPartyLoginHandler(
                activity, 3));
    }

    @Override
    public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
        // The untyped result is cast to JSONObject; any other type raises ClassCastException here.
        handleResult((JSONObject) result, options);
    }

    @Override
    public void onError(Exception error) {
        activity.getActivityHelper().showError(error);
    }


}
