package com.quadavik.app.push;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractUserListActivity;
import com.bellatro.client.android.dialog.PushServicePayDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.quadavik.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * 精准推送服务：列出可推送到的用户，确认后支付推送订单
 */
public class AccuratePushServiceActivity extends AbstractUserListActivity {

	/** Told the push time once the push order is paid. */
	public interface OnPaySuccessListener {
		void onPaySuccess(String pushTime);
	}

	private int accurateId;
	private int pushType;
	private JSONObject shareJson;
	private double unitPrice;
	private int userCount;
	private PushServicePayDialog payDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ui_list);
		accurateId = getIntent().getIntExtra("extend_accurate_id", 0);
		pushType = getIntent().getIntExtra("extend_accurate_push_type", 1);
		try {
			String json = getIntent().getStringExtra("extend_accurate_share_json_str");
			shareJson = json != null ? new JSONObject(json) : new JSONObject();
		} catch (JSONException e) {
			shareJson = new JSONObject();
		}
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().titleText.setText(R.string.text_accurate_push_service);
		getNavigationBarHelper().showBackButton();

		Button payButton = (Button) findViewById(R.id.button_ok);
		payButton.setText(R.string.text_accurate_push_now);
		payButton.setVisibility(View.VISIBLE);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payDialog = new PushServicePayDialog(AccuratePushServiceActivity.this, buildOrderInfo(), paySuccessListener);
				payDialog.show();
			}
		});
	}

	private PushOrderInfo buildOrderInfo() {
		PushOrderInfo info = new PushOrderInfo();
		info.serviceId = accurateId;
		info.pushCount = userCount;
		info.totalPrice = unitPrice * userCount;
		info.pushTitle = JSONUtils.getString(shareJson, "title", "");
		info.pushContent = JSONUtils.getString(shareJson, "content", "");
		info.linkUrl = JSONUtils.getString(shareJson, "url", "");
		info.userTypes = String.valueOf(pushType);
		info.contact = getCurrentUser().mobilePhone;
		info.contactName = getCurrentUser().getName();
		info.companyName = getCurrentUser().company;
		return info;
	}

	private final OnPaySuccessListener paySuccessListener = new OnPaySuccessListener() {
		@Override
		public void onPaySuccess(String pushTime) {
			getActivityHelper().showToast(getString(R.string.text_accurate_push_paid, pushTime));
			finish();
		}
	};

	@Override
	public void loadData(final boolean refresh) {
		prepareForLaunchData(refresh);
		getAppService().queryAccPushUsers("", "", "", 1, 1, accurateId, getPage(refresh), 20, new CallbackProxy<ApiResponse>() {
			@Override
			public void onFinish(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
				if (refresh) {
					userCount = 0;
				}
				unitPrice = JSONUtils.getDouble(response.data, "price", unitPrice);
				int count = loadUsers(refresh, response.data);
				userCount += count;
				notifyLaunchDataCompleted(true, count < 20);
			}

			@Override
			public void onError(Exception e) {
				notifyLaunchDataFail(e);
			}
		});
	}

	@Override
	public Collection<? extends UserAdapterBean> parseUsers(JSONObject jsonResult) throws JSONException {
		JSONArray array = JSONUtils.getJSONArray(jsonResult, "list", JSONUtils.EMPTY_JSONARRAY);
		return UserAdapterBean.fromJsonArray(this, array, false);
	}

	/** The UnionPay result comes back to this screen; the dialog that started it shows it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (payDialog != null) {
			payDialog.handleResultIntent(data);
		}
	}
}
