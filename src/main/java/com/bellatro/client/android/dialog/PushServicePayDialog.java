/*
 * Confirms and pays for a push order described by a `PushOrderInfo`, built on a shared
 * order-payment dialog that supplies the pay type, the price view and the result handler. Tapping
 * OK submits the order to the API service, decodes the Base64 `payParams` the server returns, and
 * starts the Alipay, WeChat or UnionPay flow according to `payType`. The server's `pushTimeString`
 * is kept in a field and later handed to the success listener when `handlePayResult` receives code
 * 0. Failures and cancellations only show a toast, and the dialog stays with the listener not
 * called.
 */
package com.bellatro.client.android.dialog;

import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quadavik.R;
import com.quadavik.app.push.AccuratePushServiceActivity;
import com.quadavik.app.push.PushOrderInfo;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

/**
 * 订单支付确认对话框
 */
public class PushServicePayDialog extends main.com.bellatro.order_lib.pay.OrderPayDialog {

	/**
	 * Set from the order response before any payment starts, so it is filled in by the time a
	 * success result is reported.
	 */
	String pushTime;
	AccuratePushServiceActivity.OnPaySuccessListener pushInfo;
	PushOrderInfo orderInfo2;

	/**
	 * The displayed total comes from `orderInfo2.totalPrice`, and `initView()` must run before the
	 * injection and view lookups below, which rely on the content view existing.
	 */
	public PushServicePayDialog(AbstractBaseActivity activity, PushOrderInfo orderInfo2, AccuratePushServiceActivity.OnPaySuccessListener pushInfo) {
		super(activity);
		this.activity = activity;
		this.totalPrice = orderInfo2.totalPrice;
		this.pushInfo = pushInfo;
		this.orderInfo2 = orderInfo2;
		initView();

		ViewUtils.inject(this, getContentView());

		getContentView().findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPayClick(v);
			}
		});

		// For any app id other than 0, the pay options are shown, with
		// `MultiAppConfigInfo.WXPayEnable` passed as the middle flag.
		if (App20Utils.getCurrentAppId() != 0){
			setPayOptionsVisible(true, MultiAppConfigInfo.WXPayEnable, true);
		}

		titleView.setText(R.string.text_pay_order);
	}

	@Override
	public ActivityHelper getActivityHelper() {
		return activity.getActivityHelper();
	}

	@Override
	public BellatroApiService getAppService() {
		return activity.getAppService();
	}

	/**
	 * Code 0 is success: it gives the listener the server's push time and closes the dialog. Codes
	 * 1 and 2 show failure and cancel toasts, and any other code is ignored.
	 */
	@Override
	public void handlePayResult(int payResultCode) {
		if (payResultCode == 0){
			pushInfo.onPaySuccess(pushTime);
			dismiss();
		}else if(payResultCode == 1){
			getActivityHelper().showToast(R.string.text_pay_failure);
		}else if(payResultCode == 2){
			getActivityHelper().showToast(R.string.text_pay_cancel);
		}
	}

	/**
	 * 使用返回的支付信息进行支付
	 */
	@OnClick(R.id.button_ok)
	public void onPayClick(View view) {
		// When `checkPayAvailable()` returns true, nothing is submitted and the dialog stays open.
		if (checkPayAvailable()){
			return;
		}

		// The dialog closes before the request is made, so the loading indicator is the user's
		// only feedback until the callback arrives.
		dismiss();
		getActivityHelper().showLoadingProgress();
		// A display flag of 0 sends an empty string instead of the value, e.g. `showContact == 0`
		// makes `contactA` equal to "". Any other flag sends the stored contact or email.
		String contactA=orderInfo2.showContact==0?"":orderInfo2.contact;
		String emailA=orderInfo2.showEmail==0?"":orderInfo2.email;
		getAppService().submitAccPushOrder(orderInfo2.serviceId, orderInfo2.pushCount,orderInfo2.pushContent, payType, orderInfo2.industryIds, orderInfo2.provinceIds,orderInfo2.cityIds, orderInfo2.positionLevels, orderInfo2.companyScales, orderInfo2.userTypes, orderInfo2.pushTitle, orderInfo2.linkUrl,contactA, orderInfo2.contactName,emailA, orderInfo2.companyName, orderInfo2.startDate, orderInfo2.endDate, new CallbackProxy() {
			public void handleResponse(ApiResponse response, CacheOptions cacheOptions) throws Exception{
				getActivityHelper().dismissLoadingProgress();
				if (response.isSuccess()) {
					String payInfo = JSONUtils.getString(response.data, "payParams", "");
					// Missing keys become "", so an absent `payParams` falls to the failure
					// message below instead of throwing.
					pushTime = JSONUtils.getString(response.data, "pushTimeString", "");

					if (StringUtils.isNotEmpty(payInfo)){
						// The server's pay parameters are Base64 text. The decoded UTF-8 string is
						// passed unchanged to Alipay or UnionPay, and parsed as JSON for WeChat.
						byte[] bt = Base64.decode(payInfo, Base64.DEFAULT);
						String content = new String(bt, "utf-8");
						// A `payType` other than 1, 2 or 3 starts no payment and shows no message.
						switch (payType) {
							case 1: // 支付宝
								Runnable payRunnable = new Runnable() {

									@Override
									public void run() {
										PayTask pay = new PayTask(activity);
										// 调用支付接口
										String result = pay.pay(content, true);

										// `pay()` blocks until the Alipay flow ends, so its result
										// string returns to the inherited `payHandler` as a
										// message with `what` equal to 1.
										Message msg = new Message();
										msg.what = 1;
										msg.obj = result;
										payHandler.sendMessage(msg);
									}
								};

								// 支付必须异步调用
								Thread payThread = new Thread(payRunnable);
								payThread.start();
								break;
							case 2: // 微信
								// The JSON fields are trimmed and passed positionally to
								// `payByWeixin`; the order of the arguments there differs from the
								// order in which they are read.
								JSONObject json=new JSONObject(content);
								String timestamp=JSONUtils.getString(json, "timestamp", "").trim();
								String anoncestr=JSONUtils.getString(json, "noncestr", "").trim();
								String wxAappId=JSONUtils.getString(json, "appid", "").trim();
								String partnerId=JSONUtils.getString(json, "partnerid", "").trim();
								String wxAppkey=JSONUtils.getString(json, "appkey", "").trim();
								String prepayId=JSONUtils.getString(json, "prepayid", "").trim();
								String sign=JSONUtils.getString(json, "sign", "").trim();

								payByWeixin(wxAappId, wxAppkey, anoncestr, partnerId, prepayId, timestamp, sign);
								//保存微信prepay id
								activity.mWxPrepayId = prepayId;
								break;
							case 3: // 银联
								// `payMode` is set before the runnable is posted, because the
								// runnable reads the field when it runs.
								payMode = "00";
								payHandler.post(new Runnable() {
									@Override
									public void run() {
										UPPayAssistEx.startPay(activity, null, null, content, payMode);
									}
								});
								break;
						}
					}else{
						getActivityHelper().showFailureMessage(response, R.string.text_get_order_info_failure_please_late_try_again);
					}
				}else{
					getActivityHelper().showFailureMessage(response, R.string.text_get_order_info_failure_please_late_try_again);	
				}
			}

			@Override
			public void onError(Exception e) {
				// Request exceptions are handed to the activity helper. Because the dialog was
				// already dismissed, the user has to reopen it to retry.
				getActivityHelper().handleException(e);
			}

			@Override
			public void onFinish(Object result, CacheOptions cacheOptions) throws Exception {
				// The raw result is cast to `ApiResponse`, so every completion goes through the
				// same success and failure handling.
				handleResponse((ApiResponse) result, cacheOptions);
			}
		});
	}
}
