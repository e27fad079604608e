/*
 * Shows a bottom popup where the user picks Alipay, WeChat Pay or UnionPay (payType 1, 2, 3) and
 * confirms payment for either a new cart order or an existing pending order. Confirming first
 * checks that the chosen app is usable. It then submits the cart products as JSON when entryType
 * is 0, or asks the server to pay orderId/orderCode otherwise, and both requests report to
 * orderCallback. On success the callback decodes the Base64 payParams and launches the matching
 * payment SDK. Alipay results come back through payHandler, and UnionPay results must be passed in
 * by the host through handleResultIntent. handlePayResult then opens the success screen or an
 * order list, posts bus events, and in the cart flow may clear cart items and finish the activity.
 */
package main.com.bellatro.order_lib.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.alipay.sdk.app.b_2;
import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.MyOrderActivity;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import main.com.bellatro.order_lib.activity.account.TabParentOrderList_Activity;
import main.com.bellatro.order_lib.activity.shopping_cart.OrderConfirmActivity;
import main.com.bellatro.order_lib.activity.shopping_cart.OrderSubmitSuccessActivity;
import main.com.bellatro.order_lib.adapter.bean.OrderStoreBean;
import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;
import main.com.bellatro.order_lib.alipay.AlipayResult;
import main.com.bellatro.order_lib.dao.ShoppingCartDao;
import main.com.bellatro.order_lib.model.OrderBaseModel;
import main.com.bellatro.order_lib.model.OrderPositionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The asynchronous callbacks (orderCallback, payHandler, handlePayResult) read fields filled by
 * the constructors, the selection listeners and the server response. The instance therefore has to
 * stay reachable after dismiss() until the payment result is handled.
 */
@NBSInstrumented
@SuppressWarnings("all")
public class OrderPayDialog extends PopupWindow {

    /**
     * 支付总额
     */
    @ViewInject(R.id.text_total)
    private TextView totalView;
    /**
     * These are the selection markers for the three methods; their tags 1, 2, 3 are the payType
     * values and they are also collected into payImages.
     */
    private ImageView zhifubaoImage, wxImage, yinlianImage;

    private View contentView;
    protected AbstractBaseActivity activity;

    /**
     * Set only by the cart constructor and sent with submitBuyerOrder; it stays 0 for the
     * pending-order constructor.
     */
    private long userId;
    /**
     * Only the values are read: every list is flattened into one product array for submission and
     * later for cart removal, so the keys never reach the server here.
     */
    private HashMap<Long, ArrayList<ShoppingCartProductBean>> storeProducts = new HashMap<Long, ArrayList<ShoppingCartProductBean>>();
    /**
     * Bean handed to the success screen: filled from the order response, with productId taken from
     * the constructor (pending flow) or the first submitted product (cart flow).
     */
    private ShoppingCartProductBean orderInfo = new ShoppingCartProductBean();
    /**
     * Set only by the pending-order constructor; a positive orderId later overrides the id parsed
     * from the response when the success screen is opened.
     */
    private long productId, orderId;
    private String orderCode;
    /**
     * 0 selects the cart flow (submit then pay, finish the activity afterwards); any other value
     * pays an existing order. It is also forwarded in OrderPositionModel events.
     */
    private int entryType;
    private boolean fromOrderConfirm;
    /**
     * Shown in totalView as given; the discount is subtracted only in the amount sent by
     * submitOrder.
     */
    protected double totalPrice;
    /**
     * Stays 0 for the pending-order constructor, so only the cart flow sends a discounted amount.
     */
    private double discount;

    /**
     * UnionPay mode passed to startPay; it is reassigned to "00" right before each launch, so
     * changing only this initializer has no effect.
     */
    protected String payMode = "00";
    /**
     * Defaults to 1, so confirming without tapping a method pays with Alipay. Hiding rows with
     * setPayOptionsVisible does not change it.
     */
    protected int payType = 1;
    @ViewInject(R.id.text_pay_title)
    protected TextView titleView;
    /**
     * Built from the response's userProfile object; it stays null until a successful order
     * response arrives.
     */
    private OrderStoreBean store;
    /**
     * When true, a cart-flow result removes the submitted products from the local cart before the
     * activity finishes.
     */
    private boolean refreshOnFinish = false;
    /**
     * Filled in initView in tag order; resetPayImages relies on it to clear every marker before
     * one is marked selected.
     */
    private ArrayList<ImageView> payImages = new ArrayList<ImageView>();

    /**
     * These two constructors skip initView and leave activity null, so show(), the listeners and
     * the callbacks need one of the full constructors instead.
     */
    public OrderPayDialog() {
        super();
    }

    public OrderPayDialog(Context context) {
        super(context);
    }

    /**
     * Cart-flow constructor. The fields must be assigned before initView because initView formats
     * totalPrice into totalView.
     */
    public OrderPayDialog(AbstractBaseActivity activity, long userId,
                          double totalPrice, double discount, int entryType,
                          HashMap<Long, ArrayList<ShoppingCartProductBean>> storeProducts) {
        super(activity);
        this.activity = activity;
        this.userId = userId;
        this.storeProducts = storeProducts;
        this.entryType = entryType;
        this.totalPrice = totalPrice;
        this.discount = discount;
        initView();
        fromOrderConfirm = activity.getClass().getName()
                .equals(OrderConfirmActivity.class.getName());
    }

    /**
     * Pending-order constructor: discount and userId keep their default of 0, and the order is
     * identified by orderId and orderCode.
     */
    @SuppressLint("NewApi")
    public OrderPayDialog(AbstractBaseActivity activity,long orderId,long productId,double totalPrice,int entryType,String orderCode){
        super(activity);
        this.activity = activity;
        this.orderId=orderId;
        this.productId=productId;
        this.orderCode=orderCode;
        this.entryType = entryType;
        this.totalPrice = totalPrice;
        initView();
        fromOrderConfirm = activity.getClass().getName().equals(OrderConfirmActivity.class.getName());
    }

    /**
     * Sends the cart order with the net amount. For example, totalPrice 0.3 and discount 0.1 give
     * 0.19999999999999998 as a double, which HALF_UP rounding at scale 2 turns into 0.2.
     */
    private void submitOrder(String productsJson) {
        activity.getActivityHelper().showLoading();
        double orderPrice = totalPrice - discount;
        orderPrice = new BigDecimal(orderPrice).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        activity.getAppService().submitBuyerOrder(payType, orderPrice, userId,
                productsJson, orderCallback);
    }

    /**
     * Asks the server for payment parameters of an existing order; the response is handled by the
     * same callback as a new order.
     */
    private void payExistingOrder() {
        activity.getActivityHelper().showLoading();
        activity.getAppService()
                .payPendingOrder(payType, orderId, orderCode, orderCallback);
    }

    /**
     * checkPayAvailable returns true when the chosen method cannot be used, so the early return
     * keeps the popup open for another choice. Otherwise the request starts and the popup closes
     * before any response arrives.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (checkPayAvailable()) {
                // The trace exit is repeated on the early return so every enter call stays paired
                // with an exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (entryType == 0) {
                submitCartOrder();
            } else {
                payExistingOrder();
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Handles taps on the whole rows, mapping each row id to a fixed payType. payImageListener
     * does the same for taps on the icons using their tags.
     */
    View.OnClickListener payTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // All markers are cleared first so that exactly one shows as selected after the
            // switch.
            resetPayImages();
            switch (v.getId()) {
                case R.id.cell_order_pay_zhifubao:
                    payType = 1;
                    zhifubaoImage
                            .setImageResource(R.drawable.ic_order_selected);
                    break;

                case R.id.cell_order_pay_wx:
                    payType = 2;
                    wxImage.setImageResource(R.drawable.ic_order_selected);
                    break;
                case R.id.cell_order_pay_yinlian:
                    payType = 3;
                    yinlianImage.setImageResource(R.drawable.ic_order_selected);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * builds the dialog. Its UI work relies on that thread being the main thread.
     */
    protected Handler payHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the string returned by the Alipay call made in the worker thread
                    // started by orderCallback.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        handlePayResult(0);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending status only shows a message: handlePayResult is not
                            // called, so no navigation, event or cart-flow finish happens here.
                            activity.getActivityHelper().showMessage("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                        } else {
                            // 其他值视为支付失败
                            handlePayResult(1);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shared by submitOrder and payExistingOrder; onFinish casts its data to ApiResponse and runs
     * handleResponse.
     */
    protected CallbackProxy orderCallback = new CallbackProxy() {
        public void handleResponse(ApiResponse response, LoadCallback.CacheOptions options)
                throws Exception {
            // The loading indicator shown before the request is dismissed first, on both the
            // success and the error branch.
            activity.getActivityHelper().dismissLoading();
            if (response.isSuccess()) {
                // OrderBaseModel is posted as soon as the order call succeeds, before any payment;
                // it is posted again on payment success.
                EventBus.getDefault().post(
                        new OrderBaseModel());
                // Missing keys fall back to "" or 0; a missing orderID leaves orderInfo.orderId at
                // 0 unless the pending flow's field overrides it later.
                String orderDT = JSONUtils.getString(response.data, "orderDT", "");
                long orderId = JSONUtils.getLong(response.data, "orderID", 0);
                String orderCode = JSONUtils.getString(response.data, "orderCode",
                        "");
                String base64OrderInfo = JSONUtils.getString(response.data,
                        "payParams", "");

                orderInfo.orderId = orderId;
                orderInfo.orderCode = orderCode;
                orderInfo.orderTime = orderDT;
                JSONObject userProfileObj = JSONUtils.getJSONObject(
                        response.data, "userProfile",
                        JSONUtils.EMPTY_JSONOBJECT);
                store = new OrderStoreBean(userProfileObj);
                // In the cart flow productId was already set by submitCartOrder, so only the
                // pending flow copies it here.
                if (entryType != 0) {
                    orderInfo.productId = productId;
                }
                // With empty payParams no payment SDK is launched and handlePayResult is never
                // reached, even though the popup has already closed.
                if (StringUtils.isNotEmpty(base64OrderInfo)) {
                    byte[] decode = Base64.decode(base64OrderInfo,
                            Base64.DEFAULT);
                    // This local string shadows the orderInfo bean field; the runnables below
                    // capture the decoded payment parameters, not the bean.
                    final String orderInfo = new String(decode, "utf-8");
                    // 支付参数含签名等敏感信息，只记录长度
                    Log.i("ZB", "base64-orderInfo-" + orderInfo.length());
                    switch (payType) {
                        case 1:// 支付宝
                            // The Alipay call runs on its own thread and its result string is
                            // posted back with what = 1 for payHandler to handle.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 在子线程中调起支付宝支付
                                    b_2 alipay = new b_2(
                                            activity);
                                    String result = alipay.a(orderInfo,
                                            true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        case 2:// 微信支付
                            // The decoded parameters must be a JSON object; a malformed payload
                            // throws out of handleResponse. Each value is trimmed, and missing
                            // keys become "".
                            JSONObject json = NBSJSONObjectInstrumentation.init(orderInfo);
                            String timeStamp = JSONUtils.getString(json,
                                    "timestamp", "").trim();
                            String nonceStr = JSONUtils.getString(json,
                                    "noncestr", "").trim();
                            String appId = JSONUtils.getString(json, "appid",
                                    "").trim();
                            String partnerId = JSONUtils.getString(json,
                                    "partnerid", "").trim();
                            String appKey = JSONUtils.getString(json, "appkey",
                                    "").trim();
                            String prepayId = JSONUtils.getString(json,
                                    "prepayid", "").trim();
                            String sign = JSONUtils.getString(json, "sign", "")
                                    .trim();

                            // appKey is passed along but payByWeixin does not put it into the
                            // request.
                            payByWeixin(appId, appKey, nonceStr, partnerId,
                                    prepayId, timeStamp, sign);

                            break;
                        case 3:// 银联
                            payMode = "00";
                            Log.i("ZB", "mMode-" + payMode);

                            // startPay is posted to payHandler so it runs on that handler's
                            // thread. Its result returns to the host activity, which must forward
                            // it to handleResultIntent.
                            payHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    UPPayAssistEx.startPay(activity, null, null,
                                            orderInfo, payMode);
                                }
                            });
                            break;
                    }
                }

            } else {
                // A failed response shows the response error, with the submit-failure string
                // resource as the fallback text.
                activity.getActivityHelper().showResponseError(response,
                        R.string.text_product_submit_order_fail);
            }
        }

        @Override
        public void onError(Exception ex) {
            activity.getActivityHelper().showException(ex);
        }

        @Override
        public void onFinish(Object data, LoadCallback.CacheOptions options)
                throws Exception {
            handleResponse((ApiResponse) data, options);
        }
    };

    /**
     * 验证是否安装支付宝
     */
    private boolean isAlipayInstalled() {
        // Looks up the Alipay app package; NameNotFoundException is treated as not installed.
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(
                    "com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null)
            return true;
        else
            return false;
    }

    public ActivityHelper getActivityHelper() {
        return activity.getActivityHelper();
    }

    /**
     * Only hides or shows the rows and returns this for chaining, e.g. new
     * OrderPayDialog(...).setPayOptionsVisible(true, false, true).show().
     */
    public OrderPayDialog setPayOptionsVisible(boolean alipayVisible,
                                               boolean wxVisible, boolean yinlianVisible) {
        contentView.findViewById(R.id.cell_order_pay_zhifubao).setVisibility(
                alipayVisible ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.cell_order_pay_wx).setVisibility(
                wxVisible ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.cell_order_pay_yinlian).setVisibility(
                yinlianVisible ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * 0 is success, while 1 (fail) and 2 (cancel) share one branch. Any other code skips the
     * switch but still reaches the cart-flow block below.
     */
    public void handlePayResult(int resultCode) {
        switch (resultCode) {
            case 0:// 成功
                activity.getActivityHelper().showMessage("\u652f\u4ed8\u6210\u529f");

                EventBus.getDefault().post(
                        new OrderBaseModel());
                Intent intent = new Intent(activity,OrderSubmitSuccessActivity.class);
                // Only the pending-order constructor sets this field above 0. The cart flow keeps
                // the id parsed from the response.
                if(orderId>0) {
                    orderInfo.orderId=orderId;
                }
                // The order bean and the store parsed from userProfile travel to the success
                // screen under these extra keys.
                intent.putExtra("extra_stringOrderBean", orderInfo);
                intent.putExtra("extra_stringOrderStoretBean",store);
                activity.startActivity(intent);
                // The second OrderPositionModel argument is 1 after success and 0 after failure or
                // cancel, always paired with the current entryType.
                EventBus.getDefault().post(
                        new OrderPositionModel(entryType, 1));

                break;
            case 1:// 失败
            case 2:// 取消
                activity.getActivityHelper().showMessage("\u53d6\u6d88\u652f\u4ed8");
                // Only the cart flow redirects to an order list at tab index 2. isProductBuild()
                // decides which list activity and which extra key are used.
                if(entryType==0) {
                    if(BellatroApiService.isProductBuild()) {
                        Intent alter = new Intent(activity, MyOrderActivity.class);
                        alter.putExtra("extra_int_tabbar_index", 2);
                        activity.startActivity(alter);
                    }else {
                        Intent alter = new Intent(activity, TabParentOrderList_Activity.class);
                        alter.putExtra("extra_childTabbarIndex", 2);
                        activity.startActivity(alter);
                    }
                    activity.finish();
                }
                EventBus.getDefault().post(
                        new OrderPositionModel(entryType, 0));
                break;
        }
        // In the cart flow the hosting activity finishes whatever resultCode was. Cart items are
        // removed only for an order from the cart (setRefreshOnFinish(true)).
        if (entryType == 0) {
            if (refreshOnFinish) {
                removeCartProducts();
            }
            activity.finish();
        }
    }

    /**
     * Reads the "pay_result" extra, matching case-insensitively. A null value becomes "", and any
     * other string calls nothing, so an unrecognized result leaves the screen as is.
     */
    public void handleResultIntent(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            String payResult = extras.getString("pay_result");
            if (payResult == null)
                payResult = "";
            if (payResult.equalsIgnoreCase("success")) {
                handlePayResult(0);
            } else if (payResult.equalsIgnoreCase("fail")) {
                handlePayResult(1);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                handlePayResult(2);
            }
        }
    }

    /**
     * Callers set this to true only when the popup pays for items taken from the cart, so that
     * handlePayResult clears them.
     */
    public void setRefreshOnFinish(boolean refreshOnFinish) {
        this.refreshOnFinish = refreshOnFinish;
    }

    /**
     * Builds a WeChat PayReq from the server fields with a fixed package value and returns whether
     * sendReq accepted it. orderCallback ignores that return value.
     */
    public final boolean payByWeixin(final String appId, String appKey,
                                     String nonceStr, final String partnerId, final String prepayId,
                                     final String timeStamp, final String sign) {

        WeiXin.getInstance(activity);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = String.valueOf(timeStamp);
        request.packageValue = "Sign=WXPay";
        request.sign = sign;

        return WeiXin.getInstance(activity).iwxapi
                .sendReq(request);
    }

    public BellatroApiService getAppService() {
        return activity.getAppService();
    }

    /**
     * Returns true when payment must not proceed, after showing the reason. Alipay needs its app
     * installed; WeChat needs its app installed and a support API value of at least the fixed
     * threshold. UnionPay (3) and any other payType are never blocked here.
     */
    public final boolean checkPayAvailable() {
        // 微信或者支付宝未安装
        if (payType == 1) {
            if (!isAlipayInstalled()) {
                activity.getActivityHelper().showMessage("\u672a\u5b89\u88c5\u652f\u4ed8\u5b9d\uff01");
                return true;
            }
        } else if (payType == 2) {
            if (!WeiXin.getInstance(activity).iwxapi
                    .isWXAppInstalled()) {
                activity.getActivityHelper().showMessage("\u672a\u5b89\u88c5\u5fae\u4fe1\uff01");
                return true;
            } else {
                // 判断当前微信的版本是否支持微信支付
                boolean wxSupported = WeiXin
                        .getInstance(activity).iwxapi
                        .getWXAppSupportAPI() >= 570425345;
                if (!wxSupported) {
                    activity.getActivityHelper().showMessage("\u4f60\u7684\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u5fae\u4fe1\u652f\u4ed8\uff0c\u8bf7\u5347\u7ea7\u5fae\u4fe1\u7248\u672c\uff01");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets every marker in payImages to the unselected drawable; callers mark the chosen one
     * afterwards.
     */
    public void resetPayImages() {
        for (ImageView payImage : payImages) {
            payImage.setImageResource(R.drawable.ic_order_disselected);
        }
    }

    /**
     * Inflates the layout and injects the annotated views, then looks them up again explicitly. It
     * also wires every listener and configures the popup window. It reads totalPrice, so the
     * constructors call it only after assigning the fields.
     */
    public void initView() {
        contentView = View.inflate(activity, R.layout.dialog_order_pay, null);
        ViewUtils.inject(this, contentView);

        totalView = (TextView) contentView.findViewById(R.id.text_total);

        zhifubaoImage = (ImageView) contentView
                .findViewById(R.id.image_pay_zhifubao);
        wxImage = (ImageView) contentView.findViewById(R.id.image_pay_wx);
        yinlianImage = (ImageView) contentView
                .findViewById(R.id.image_pay_yinlian);

        titleView = (TextView) contentView.findViewById(R.id.text_pay_title);
        // Shows totalPrice formatted with thousand separators, before any discount.
        totalView.setText(NumberUtils.toThousandSymbolString(totalPrice));

        // 支付方式
        zhifubaoImage.setTag(1);
        wxImage.setTag(2);
        yinlianImage.setTag(3);
        zhifubaoImage.setOnClickListener(payImageListener);
        wxImage.setOnClickListener(payImageListener);
        yinlianImage.setOnClickListener(payImageListener);

        payImages.add(zhifubaoImage);
        payImages.add(wxImage);
        payImages.add(yinlianImage);

        // 关闭按钮
        contentView.findViewById(R.id.image_dialog_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // 确定按钮
        contentView.findViewById(R.id.button_ok).setOnClickListener(
                confirmListener);

        contentView.findViewById(R.id.cell_order_pay_zhifubao)
                .setOnClickListener(payTypeListener);
        contentView.findViewById(R.id.cell_order_pay_wx).setOnClickListener(
                payTypeListener);
        contentView.findViewById(R.id.cell_order_pay_yinlian)
                .setOnClickListener(payTypeListener);

        // Undoes what show() did to the activity window: alpha back to 1 and the dim flag cleared.
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        setFocusable(true);
        // A background drawable together with setFocusable(true) lets the popup close on the back
        // key and on outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.dialogStyle);
        setContentView(contentView);
    }

    /**
     * Dims the activity window to alpha 0.48 and anchors the popup at the bottom of the decor
     * view; the dismiss listener restores the window.
     */
    public void show() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.48f;
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                0);
    }

    /**
     * Tapping an icon takes payType from its tag, so any view given this listener needs an Integer
     * tag or the cast throws.
     */
    View.OnClickListener payImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            payType = (Integer) v.getTag();
            resetPayImages();
            ((ImageView) v).setImageResource(R.drawable.ic_order_selected);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Flattens all stores' products into one JSON array. Each entry carries memo, qPrice, quantity
     * and storeID, and productSpecId only when it is non-zero. A positive userBidId is sent
     * instead of productID: a product with userBidId 5 and productId 9 sends only "userBidID": 5.
     * A JSONException is only printed, so no request is sent, yet the confirm listener still
     * closes the popup.
     */
    public void submitCartOrder() {
        try {
            JSONArray productsParams = new JSONArray();
            Iterator it = storeProducts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                ArrayList<ShoppingCartProductBean> products = (ArrayList<ShoppingCartProductBean>) entry
                        .getValue();
                for (ShoppingCartProductBean p : products) {
                    // Keeps the first positive productId met. HashMap iteration order is
                    // unspecified, so with several stores the product chosen is not defined.
                    if (orderInfo.productId <= 0) {
                        orderInfo.productId = p.productId;
                    }
                    JSONObject productParams = new JSONObject();
                    productParams.put("memo", p.storeMemo);
                    if (p.userBidId > 0) {
                        productParams.put("userBidID", p.userBidId);
                    } else if (p.productId > 0) {
                        productParams.put("productID", p.productId);
                    }
                    productParams.put("qPrice", p.productPrice);
                    productParams.put("quantity", p.orderQuantity);
                    productParams.put("storeID", p.storeId);
                    if (p.productSpecId != 0) {
                        productParams.put("productSpecId", p.productSpecId);
                    }
                    productsParams.put(productParams);

                }
            }
            if (!(productsParams instanceof JSONArray)) {
                submitOrder(productsParams.toString());
            } else {
                String jsonArray = NBSJSONArrayInstrumentation
                        .toString(productsParams);
                submitOrder(jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes each submitted product from the local cart by productId only, including products
     * that were sent with a userBidID.
     */
    public void removeCartProducts() {
        Iterator it = storeProducts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ArrayList<ShoppingCartProductBean> products = (ArrayList<ShoppingCartProductBean>) entry
                    .getValue();
            for (ShoppingCartProductBean p : products) {
                ShoppingCartDao.removeByProductId(p.productId);
            }
        }
    }
}
