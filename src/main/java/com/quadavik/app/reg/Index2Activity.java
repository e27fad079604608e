/*
 * Sends a logged-out user to login or registration, or starts a third-party sign-in. QQ and Weibo
 * answer through listeners that pass the QQ openid or the Weibo uid to the app's sign-in with a
 * ThirdPartyLoginHandler. WeChat's answer comes later as a CodeMessageEvent, whose code is
 * exchanged over HTTP for an openid. LinkedIn runs as a separate screen started for a result, and
 * cancels and errors end in a toast.
 */
package com.quadavik.app.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavik.R;
import com.quadavik.event.CodeMessageEvent;
import com.bellatro.android.http.HttpMethod;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.service.RequestMode;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.entity.connect.LinkedInConnect;
import com.bellatro.client.android.entity.connect.TencentQQConnect;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Entry screen for a logged-out user: login, registration, or sign-in with WeChat, QQ, Weibo or
 * LinkedIn.
 */
public class Index2Activity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_index2);
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
        findViewById(R.id.btn_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_weibo_login).setOnClickListener(this);
        findViewById(R.id.btn_linkedin_login).setOnClickListener(this);
    }

    /** The LinkedIn sign-in page signs in itself; it answers cancelled when closed. */
    static final int REQUEST_LINKEDIN_LOGIN = 207;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK from the LinkedIn screen, including back, is reported as a
        // cancelled sign-in; other request codes are ignored.
        if (requestCode == REQUEST_LINKEDIN_LOGIN && resultCode != RESULT_OK) {
            getActivityHelper().showToast(R.string.reg_third_login_cancelled);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startSlideActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_register:
                startSlideActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_wechat_login:
                IWXAPI api = WeiXin.getInstance(this).iwxapi;
                // Without the WeChat app no request is sent; the toast tells the user why.
                if (!api.isWXAppInstalled()) {
                    getActivityHelper().showToast(R.string.text_wechat_not_installed);
                    break;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The reply does not come back here; it arrives as a CodeMessageEvent handled by
                // onEventMainThread.
                api.sendReq(req);
                break;
            case R.id.btn_qq_login:
                // A new QQ instance is made on each click from the shared app id.
                Tencent.createInstance(TencentQQConnect.APP_ID, this).login(this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // The response is taken as a JSON object; a missing openid gives an empty
                        // string, which is still passed to signInByQq.
                        String openId = ((org.json.JSONObject) response).optString("openid");
                        getAppService().signInByQq(openId, new ThirdPartyLoginHandler(Index2Activity.this, 0));
                    }

                    @Override
                    public void onError(UiError error) {
                        getActivityHelper().showToast(error.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        getActivityHelper().showToast(R.string.reg_third_login_cancelled);
                    }
                });
                break;
            case R.id.btn_weibo_login:
                mSsoHandler = new SsoHandler(this, getWeiboAuth());
                mSsoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        // The uid arrives as a string; a missing or non-numeric value becomes 0
                        // through the default given to getLong.
                        getAppService().signInWithSina(NumberUtils.getLong(values.getString("uid"), 0),
                                new ThirdPartyLoginHandler(Index2Activity.this, 1));
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        // Weibo authorization errors go through the shared error display, while QQ
                        // errors show as their message text.
                        getActivityHelper().showError(e);
                    }

                    @Override
                    public void onCancel() {
                        getActivityHelper().showToast(R.string.reg_third_login_cancelled);
                    }
                });
                break;
            case R.id.btn_linkedin_login:
                // The LinkedIn screen's answer comes back in onActivityResult under
                // REQUEST_LINKEDIN_LOGIN.
                LinkedInConnect.startLinkedInLogin(this, REQUEST_LINKEDIN_LOGIN);
                break;
            default:
                break;
        }
    }

    /**
     * WeChat's answer to the sign-in request: code 0 carries the authorisation code as message,
     * which is exchanged for the openid that Index2Activity$4 signs in with.
     */
    public void onEventMainThread(CodeMessageEvent event) {
        // Any nonzero code ends here silently, with no toast and no request.
        if (event.code != 0) {
            return;
        }
        // The query joins the WeChat app credentials, the code from event.message and the
        // authorization_code grant type.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeiXin.WX_APP_ID
                + "&secret=" + WeiXin.WX_APP_SECRET + "&code=" + event.message + "&grant_type=authorization_code";
        // Sent as a GET with no body in LAUNCH_NEW_DATA mode; the callback passed last handles the
        // JSON reply.
        getAppService().processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.GET, null, new Index2Activity$4(this));
    }
}
