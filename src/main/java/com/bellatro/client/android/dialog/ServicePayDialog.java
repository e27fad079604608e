/*
 * Confirms and pays for a service order on a target chosen elsewhere: a target id, a title, a
 * selected type and one of its price items. Payment options, the pay type and the result handler
 * come from the shared order-payment dialog base. Tapping OK submits the order, decodes the Base64
 * `payParams` reply, and starts Alipay, WeChat or UnionPay according to `payType`. On success an
 * `ActivityEvent` is posted on the default EventBus; `withPayTarget` can replace the id in that
 * event with a `ProfileEvent`.
 */
package com.bellatro.client.android.dialog;

import android.os.Message;
import android.util.Base64;
import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.alipay.sdk.app.PayTask;
import com.quadavik.R;
import com.quadavik.app.timeline.TopTimelineSelectActivity;
import com.quadavik.event.ActivityEvent;
import com.quadavik.event.ProfileEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.App20Utils;
import com.bellatro.client.android.entity.constant.MultiAppConfigInfo;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback.CacheOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

/**
 * 服务支付确认对话框
 */
public class ServicePayDialog extends main.com.bellatro.order_lib.pay.OrderPayDialog {
	private int targetId;
	private String title;
    /**
     * The chosen price item supplies both the total shown and the item id sent with the order.
     */
    private TopTimelineSelectActivity.TopType.PriceItem selectItem;
	private TopTimelineSelectActivity.TopType topicSelect;
	/**
	 * Stays null unless `withPayTarget` is called, in which case it replaces `targetId` as the
	 * event payload after a successful payment.
	 */
	private ProfileEvent payTarget;

	public ServicePayDialog(AbstractBaseActivity activity, int targetId,String title,TopTimelineSelectActivity.TopType topicSelect,TopTimelineSelectActivity.TopType.PriceItem selectItem) {
		super(activity);
		this.activity = activity;
		// The amount shown is the selected item's price, not a value taken from `topicSelect`.
		this.totalPrice = selectItem.price;
		this.targetId=targetId;
		this.title=title;
        this.topicSelect=topicSelect;
        this.selectItem=selectItem;

		// `initView()` has to run first, because the injection and `findViewById` calls below work
		// on the content view it prepares.
		initView();

		ViewUtils.inject(this, getContentView());

		getContentView().findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPayClick(v);
			}
		});

		titleView.setText(R.string.text_pay_service_money);
		// For any app id other than 0, the pay options are shown, with
		// `MultiAppConfigInfo.WXPayEnable` passed as the middle flag.
		if (App20Utils.getCurrentAppId() != 0){
			setPayOptionsVisible(true, MultiAppConfigInfo.WXPayEnable, true);
		}
	}

	/**
	 * Returns this so the call can be chained after the constructor. It must be called before the
	 * payment finishes for its value to be used in the event.
	 */
	public ServicePayDialog withPayTarget(ProfileEvent profileEvent){
		this.payTarget = profileEvent;
		return this;
	}

	/**
	 * Codes 1 and 2 only toast failure and cancel, and other codes are ignored. The dialog is not
	 * dismissed here because `onPayClick` already closed it.
	 */
	@Override
	public void handlePayResult(int payResultCode) {
		if (payResultCode == 0){
			getActivityHelper().showToast(R.string.text_pay_success);
            // The event payload is the `ProfileEvent` if one was set, otherwise the boxed target
            // id. For example, with no `withPayTarget` call and `targetId` 42, the payload is
            // `Integer` 42.
            EventBus.getDefault().post(new ActivityEvent(14, activity, payTarget != null ? payTarget : Integer.valueOf(targetId)));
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
		// When `checkPayAvailable()` returns true the method stops here, and the dialog stays open
		// with no request sent.
		if (checkPayAvailable()){
			return;
		}
		
		dismiss();
		getActivityHelper().showLoadingProgress();
		// The order is keyed by target id, type id and price item id. `payType` is the option
		// chosen in the base dialog at the time of the tap.
		getAppService().submitStickNewsOrder(targetId,topicSelect.typeId,selectItem.itemId, payType, title, new CallbackProxy() {
			public void handleResponse(ApiResponse response, CacheOptions cacheOptions) throws Exception{
				getActivityHelper().dismissLoadingProgress();
				if (response.isSuccess()) {
					String payInfo = JSONUtils.getString(response.data, "payParams", "");
					// An empty or missing `payParams` in a successful response is handled like a
					// failed request.
					if (StringUtils.isNotEmpty(payInfo)){
						byte[] bt = Base64.decode(payInfo, Base64.DEFAULT);
						String content = new String(bt, "utf-8");
						switch (payType) {
							case 1: // 支付宝
								Runnable payRunnable = new Runnable() {

									@Override
									public void run() {
										PayTask pay = new PayTask(activity);
										// 调用支付接口
										String result = pay.pay(content, true);

										// Alipay's blocking `pay()` runs on the new thread. Its
										// result string goes back through `payHandler` with `what`
										// equal to 1.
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
							// The decoded content is JSON here. Missing fields become "" after
							// trimming instead of raising an error.
							case 2: // 微信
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
								// The field is set before the post because the posted runnable
								// reads `payMode` only when it runs on the handler's thread.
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
					// A non-success response shows the server's failure using the "get order info
					// failed, try later" text as its fallback.
					getActivityHelper().showFailureMessage(response, R.string.text_get_order_info_failure_please_late_try_again);
				}
			}

			@Override
			public void onError(Exception e) {
				getActivityHelper().handleException(e);
			}

			@Override
			public void onFinish(Object result, CacheOptions cacheOptions) throws Exception {
				// `onFinish` casts the result to `ApiResponse` and passes it to `handleResponse`,
				// which dismisses the loading indicator before branching.
				handleResponse((ApiResponse) result, cacheOptions);
			}
		});
	}
}
