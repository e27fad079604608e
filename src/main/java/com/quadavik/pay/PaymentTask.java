/*
 * Carries one payment from a submitted order to its result. Through CallbackProxy, onFinish hands
 * the server response to handleOrderResponse, which pulls an encoded payment string out of it
 * based on submitType and payType. startPay Base64-decodes that string as UTF-8, then starts
 * Alipay on a worker thread, sends a WeChat PayReq, or posts the UnionPay launch through handler.
 * Alipay results come back as a message to handler and UnionPay results through
 * handleUnionpayResult. Both end in onPayResult, which dismisses the progress dialog, may show a
 * toast, and notifies PaymentListener.
 */
package com.quadavik.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import main.com.bellatro.order_lib.alipay.AlipayResult;

import org.json.JSONObject;

/**
 * 提交订单返回
 *
 */
@NBSInstrumented
public class PaymentTask extends CallbackProxy {

    /**
     * 支付监听
     *
     */
    public interface PaymentListener {
        /**
         * Called when onPayResult gets 0; onFailure is called for 1.
         */
        void onSuccess();

        void onFailure();
    }

    private AbstractBaseActivity activity;
    private PaymentListener listener;

    /**
     * Read only when submitType is 1 and the order response failed; if true, the failure goes
     * through onPayResult(1) instead of an error message.
     */
    private boolean orderFailed;
    /**
     * Controls only the success and failure messages in onPayResult.
     */
    private boolean showToast;
    /**
     * 1 Alipay, 2 WeChat, 3 UnionPay, matching the codes from OrderPayDialog; it selects both how
     * the payment string is extracted and how payment starts.
     */
    public int payType;
    /**
     * 1 means ordering from the product list and 2 means buy now; any other value does nothing
     * after the progress dialog is dismissed.
     */
    private int submitType;

    public PaymentTask(AbstractBaseActivity activity, int payType, PaymentListener listener, boolean showToast, int submitType) {
        this.listener = listener;
        this.payType = payType;
        this.activity = activity;
        this.showToast = showToast;
        this.submitType = submitType;
    }


    /**
     * Passed as the mode argument to UPPayAssistEx.startPay; startPay sets it to the same value
     * again before use.
     */
    private String payMode = "00";


    /**
     * Builds a PayReq from the decoded JSON fields with a fixed package value of "Sign=WXPay" and
     * returns the result of sendReq.
     */
    private final boolean payWithWeixin(String appid, String appKey, String nonceStr, String partnerid,
                                        String prepayid, String timestamp, String sign) {
        String APP_ID = appid;
        WeiXin.getInstance(activity);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timestamp);
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        return WeiXin.getInstance(activity).iwxapi.sendReq(req);
    }

    /**
     * 支付结果 0-成功 1-失败
     */
    public void onPayResult(int result) {

        // Dismissed first, so every result clears the progress dialog shown when payment was
        // confirmed.
        activity.getActivityHelper().dismissProgressDialog();
        // Any result other than 0 or 1 only dismisses the dialog and notifies nobody.
        if (result == 0) {
            if (showToast) {
                activity.getActivityHelper().showMessage("支付成功");
            }
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (result == 1) {
            if (showToast) {
                activity.getActivityHelper().showMessage("支付失败");
            }
            if (listener != null) {
                listener.onFailure();
            }
        }
    }


    /**
     * 处理银联支付结果
     */
    public void handleUnionpayResult(Intent data) {
        // A null intent, or a pay_result that matches none of the three words, calls onPayResult
        // with nothing.
        if (data != null) {
            Bundle bundle = data.getExtras();
            String resultText = bundle.getString("pay_result");
            // A missing pay_result becomes "" so the equalsIgnoreCase checks cannot throw; ""
            // matches nothing, so no result is reported.
            if (resultText == null) {
                resultText = "";
            }
            // Matching ignores case, so "SUCCESS" also counts; "cancel" is reported as a failure,
            // the same as "fail".
            if (resultText.equalsIgnoreCase("success")) {
                // 成功
                onPayResult(0);
            } else if (resultText.equalsIgnoreCase("fail")) {
                // 失败
                onPayResult(1);
            } else if (resultText.equalsIgnoreCase("cancel")) {
                // 取消
                onPayResult(1);
            }
        }
    }

    /**
     * 处理订单创建结果
     */
    public void handleOrderResponse(ApiResponse response, LoadCallback.CacheOptions options) throws Exception {
        // Dismissed before branching, because each branch either starts payment or shows an error.
        activity.getActivityHelper().dismissProgressDialog();

        switch (submitType) {
            case 1:// 从商品列表中进入订单
                if (response.isSuccess()) {
                    // The payment string is read from response.data under payParams; if it is
                    // missing it defaults to "", and startPay then does nothing.
                    String payParams = JSONUtils.getString(response.data, "payParams", "");
                    startPay(payParams);
                } else {
                    if(orderFailed) {
                        onPayResult(1);
                    }else {
                        activity.getActivityHelper().showErrorMessage(response, R.string.text_product_submit_order_fail);
                    }
                }
                break;
            case 2://  立即购买
                // For Alipay and UnionPay, Result.order is the encoded string itself; an empty
                // value shows the submit-failure message.
                if (payType == 1 || payType == 3) {
                    JSONObject Result = JSONUtils.getJSONObject(response.rawJson, "Result",
                            JSONUtils.EMPTY_JSONOBJECT);
                    String order = JSONUtils.getString(Result, "order", "");
                    if (StringUtils.isNotEmpty(order)) {
                        startPay(order);
                    } else {
                        activity.getActivityHelper().showErrorMessage(response, R.string.text_product_submit_order_fail);
                    }
                } else if (payType == 2) {
                    JSONObject Result = JSONUtils.getJSONObject(response.rawJson, "Result",
                            JSONUtils.EMPTY_JSONOBJECT);
                    // For WeChat, Result.order is an object. If retcode is missing it defaults to
                    // -1 and shows an error; if it is 0, retmsg is used as the encoded string.
                    JSONObject order = JSONUtils.getJSONObject(Result, "order", JSONUtils.EMPTY_JSONOBJECT);
                    int retcode = JSONUtils.getInt(order, "retcode", -1);
                    if (retcode >= 0) {
                        String retmsg = JSONUtils.getString(order, "retmsg", "");
                        startPay(retmsg);
                    } else {
                        activity.getActivityHelper().showErrorMessage(response, R.string.text_product_submit_order_fail);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * A null or empty order, or a payType outside 1 to 3, starts nothing. Otherwise the string is
     * Base64-decoded and read as UTF-8 before dispatch.
     */
    public void startPay(String order) throws Exception {

        if (StringUtils.isNotEmpty(order)) {
            byte[] byteCode = Base64.decode(order, Base64.DEFAULT);
            final String orderInfo = new String(byteCode, "utf-8");
            Log.i("ZB", "base64-orderInfo decoded, length " + orderInfo.length());
            switch (payType) {
                case 1: {// 支付宝

                    // PayTask.pay blocks until Alipay finishes, so it runs on a new thread, and
                    // its raw result goes back to handler as a message with what set to 1.
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            String result = alipay.pay(orderInfo, true);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                }
                case 2: {// 微信

                    // The decoded string is parsed as JSON; a missing key becomes "" after trim
                    // and is still placed into the PayReq.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(orderInfo);
                    String timestamp = JSONUtils.getString(jsonObject, "timestamp", "").trim();
                    String noncestr = JSONUtils.getString(jsonObject, "noncestr", "").trim();
                    String appid = JSONUtils.getString(jsonObject, "appid", "").trim();
                    String partnerid = JSONUtils.getString(jsonObject, "partnerid", "").trim();
                    String appkey = JSONUtils.getString(jsonObject, "appkey", "").trim();
                    String prepayid = JSONUtils.getString(jsonObject, "prepayid", "").trim();
                    String sign = JSONUtils.getString(jsonObject, "sign", "").trim();
                    payWithWeixin(appid, appkey, noncestr, partnerid, prepayid, timestamp, sign);
                    break;
                }
                case 3: {// 银联
                    payMode = "00";
                    Log.i("ZB", "mMode-" + payMode);
                    // Posted through handler, so the UnionPay assistant is started on handler's
                    // thread instead of the caller's.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UPPayAssistEx.startPay(activity, null, null, orderInfo, payMode);
                        }
                    });
                    break;
                }
            }
        }

    }

    /**
     * Only what == 1, an Alipay result string, is handled; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) { // 支付宝支付完成
                        onPayResult(0);
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        // "8000" shows a message but does not call onPayResult, so the listener
                        // hears nothing for this payment.
                        activity.getActivityHelper().showMessage("支付结果确认中");
                        // "8000"代表支付结果还在等待确认
                    } else {
                        onPayResult(1);
                        // 其他值判断为支付失败
                    }
                    break;
                }
            }
        }
    };

    /**
     * Must be set before the order response arrives to change how a failed submission is reported.
     */
    public void setOrderFailed(boolean orderFailed) {
        this.orderFailed = orderFailed;
    }

    @Override
    public void onError(Exception e) {
        // The exception is handed to the activity helper; PaymentListener is not notified.
        activity.getActivityHelper().handleException(e);
    }

    @Override
    public void onFinish(Object t, LoadCallback.CacheOptions options) throws Exception {
        // Expects an ApiResponse; any other type fails the cast with a ClassCastException.
        handleOrderResponse((ApiResponse) t, options);
    }

}
