/*
 * Receives WeChat's answers, which the SDK delivers through handleIntent to onReq or onResp. The
 * screen closes after each one, and a sign-in answer is first posted on the default EventBus.
 */
package com.quadavik.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bellatro.client.android.entity.connect.WeiXin;
import com.quadavik.event.CodeMessageEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import cn.jpush.im.android.eventbus.EventBus;

/**
 * WeChat's callback screen. A sign-in answer is posted as CodeMessageEvent(errCode, code) for the
 * sign-in screen; then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the SDK cannot read the intent, no callback will arrive, so the screen closes at
		// once.
		if (!WeiXin.getInstance(this).iwxapi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq request) {
		// Requests from WeChat are not acted on, and the screen just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp response) {
		// Responses of any other kind close the screen without posting anything.
		if (response instanceof SendAuth.Resp) {
			EventBus.getDefault().post(new CodeMessageEvent(response.errCode, ((SendAuth.Resp) response).code));
		}
		finish();
	}
}
