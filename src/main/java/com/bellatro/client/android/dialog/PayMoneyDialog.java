/*
 * Pays for a meeting order on top of OrderPayDialog. The OK button dismisses the dialog, submits
 * the order id and the chosen pay type to the app service, and gets back Base64 pay parameters.
 * These are decoded as UTF-8 and handed to Alipay on a worker thread, to WeChat through
 * payByWeixin, or to UnionPay through payHandler, for payType 1, 2 or 3. handlePayResult turns
 * result code 0 into a non-cancelable confirmation plus an ActivityEvent carrying the order id,
 * and codes 1 and 2 into short messages.
 */
package com.bellatro.client.android.dialog;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.alipay.sdk.app.PayTask;
import com.quadavik.R;
import com.quadavik.event.ActivityEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.unionpay.UPPayAssistEx;

import main.com.bellatro.order_lib.pay.OrderPayDialog;

import org.json.JSONObject;

/**
 * 支付对话框
 *
 */
public class PayMoneyDialog extends OrderPayDialog {

    /**
     * Order id kept in this subclass; it is used for both the submit request and the success
     * event.
     */
    private int orderId2;

    public PayMoneyDialog(AbstractBaseActivity activity, int orderId, double totalPrice) {
        super(activity);
        // activity and totalPrice are inherited fields, set here before initView() runs.
        this.activity = activity;
        this.totalPrice = totalPrice;
        this.orderId2 = orderId;
        initView();
        ViewUtils.inject(this, getContentView());

        // A view keeps a single click listener, so this one, set after inject, routes OK taps to
        // onPayClick between the trace enter and exit calls.
        getContentView().findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onPayClick(v);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleView.setText(R.string.text_pay_service_money);
    }

    /**
     * 执行支付回调
     * @param result   0:支付成功  1:支付失败
     */
    @Override
    public void handlePayResult(int result) {
        // Codes other than 0, 1 and 2 are ignored.
        if (result == 0) {
            CommonDialog dialog = new CommonDialog(activity)
                    .setMessage(R.string.tips_you_can_see_you_buy_meeting_user).
                            setPositiveButton(R.string.text_know_less, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeHidden(true).setDismissible(false).setPositiveTextColor(activity.getResources().getColor(R.color.app_theme_color));
            // setCancelable(false) stops the back key from closing the confirmation, leaving its
            // single positive button as the way out.
            dialog.setCancelable(false);
            dialog.show();

            // Posted after the confirmation is shown, with orderId2 so that listeners can tell
            // which order was paid.
            EventBus.getDefault().post(new ActivityEvent(13,activity,orderId2));
        } else if (result == 1) {
            getActivityHelper().e(R.string.text_pay_failure);
        } else if (result == 2) {
            getActivityHelper().e(R.string.text_pay_cancel);
        }
    }
    @OnClick(R.id.button_ok)
    public void onPayClick(View view) {
        // When checkPayAvailable returns true, the click is dropped without dismissing the dialog
        // or calling the service.
        if (checkPayAvailable()) {
            return;
        }
        // The dialog is dismissed before the request, so all later feedback goes through the
        // activity helper or the payment SDKs.
        this.dismiss();
        getActivityHelper().k();
        getAppService().submitMeetingOrder(orderId2, payType, new CallbackProxy() {

            public void handleResponse(final ApiResponse apiResult, LoadCallback.CacheOptions cacheOptions) throws Exception {
                getActivityHelper().l();
                if (apiResult.isSuccess()) {
                    // A missing payParams yields "" and falls through to the same failure message
                    // as an unsuccessful response.
                    final String payInfo = JSONUtils.getString(apiResult.data, "payParams", "");
                    if (StringUtils.isNotEmpty(payInfo)) {
                        byte[] b = Base64.decode(payInfo, Base64.DEFAULT);
                        // Decoding happens once for all pay types. The result is passed as is to
                        // Alipay and UnionPay, and parsed as JSON for WeChat.
                        final String decoded = new String(b,"utf-8");
                        // Any payType other than 1, 2 or 3 decodes the parameters and then does
                        // nothing.
                        switch (payType){
                            case 1:
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(activity);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(decoded, true);

                                        // The Alipay result string goes back to payHandler as a
                                        // message with what set to 1, since this code runs on the
                                        // worker thread.
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        payHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调用支付接口
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                            case 2:
                                JSONObject result = null;
                                result = NBSJSONObjectInstrumentation.init(decoded);
                                // Each field falls back to "" when absent and is trimmed. The
                                // value under appkey is passed in the package argument of
                                // payByWeixin.
                                final String timestampStr = JSONUtils.getString(result, "timestamp", "").trim();
                                final String nonceStr = JSONUtils.getString(result, "noncestr", "").trim();
                                final String appId = JSONUtils.getString(result, "appid", "").trim();
                                final String parnerId = JSONUtils.getString(result, "partnerid", "").trim();
                                final String packAge = JSONUtils.getString(result, "appkey", "").trim();
                                final String prepayid = JSONUtils.getString(result, "prepayid", "").trim();
                                final String sign = JSONUtils.getString(result, "sign", "").trim();
                                payByWeixin(appId, packAge, nonceStr, parnerId, prepayid, timestampStr, sign);
                                // The prepay id is stored on the activity after payByWeixin has
                                // been called.
                                activity.mWxPrepayId = prepayid;
                                break;
                            case 3:
                                // payMode is an inherited field set just before use, because the
                                // Runnable reads it only when it runs on payHandler.
                                payMode = "00";
                                payHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UPPayAssistEx.startPay(activity, null, null, decoded,payMode );
                                    }
                                });
                                break;
                        }
                    } else {
                        // The same error text covers an empty payParams here and a failed response
                        // below.
                        getActivityHelper().a(apiResult,R.string.text_get_order_info_failure_please_late_try_again);
                    }
                } else {
                    getActivityHelper().a(apiResult,R.string.text_get_order_info_failure_please_late_try_again);
                }
            }

            @Override
            public void onError(final Exception ex) {
                getActivityHelper().a(ex);
            }

            @Override
            public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                handleResponse((ApiResponse) response, cacheOptions);
            }
        });
    }

}
