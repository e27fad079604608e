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
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Entry screen for a logged-out user: login, registration or WeChat sign-in.
 */
public class Index2Activity extends AbstractBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_index2);
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_wechat_login).setOnClickListener(this);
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
                if (!api.isWXAppInstalled()) {
                    getActivityHelper().showToast(R.string.text_wechat_not_installed);
                    break;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                api.sendReq(req);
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
        if (event.code != 0) {
            return;
        }
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeiXin.WX_APP_ID
                + "&secret=" + WeiXin.WX_APP_SECRET + "&code=" + event.message + "&grant_type=authorization_code";
        getAppService().processHttpJson(url, RequestMode.LAUNCH_NEW_DATA, HttpMethod.GET, null, new Index2Activity$4(this));
    }
}
