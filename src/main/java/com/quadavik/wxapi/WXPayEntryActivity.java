package com.quadavik.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bellatro.client.android.entity.connect.WeiXin;
import com.quadavik.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's payment callback screen: says whether the payment went through (errCode 0), then closes.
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
		finish();
	}
}
