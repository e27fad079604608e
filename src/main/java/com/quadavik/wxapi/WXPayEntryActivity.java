package com.quadavik.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.jpush.im.android.eventbus.EventBus;

import com.bellatro.client.android.entity.connect.WeiXin;
import com.quadavik.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import main.com.bellatro.order_lib.model.CountModel;

/**
 * WeChat's payment callback screen: says whether the payment went through (errCode 0), tells the
 * order lists waiting for it (CountModel), then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WeiXin.getInstance(this).iwxapi.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq request) {
		finish();
	}

	@Override
	public void onResp(BaseResp response) {
		Toast.makeText(this, response.errCode == 0 ? R.string.text_wechat_pay_success : R.string.text_wechat_pay_failure,
				Toast.LENGTH_SHORT).show();
		// The order list's pay dialog takes 0 paid, 1 failed, 2 cancelled (WeChat's 0, -1, -2).
		EventBus.getDefault().post(new CountModel(response.errCode == 0 ? 0 : response.errCode == -2 ? 2 : 1));
		finish();
	}
}
