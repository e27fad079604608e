/*
 * Shows a bottom-anchored popup with an order total, lets the user pick Alipay, WeChat or
 * UnionPay, and reports the pick through PayCallback. The constructor stores the activity, amount
 * and callback, then calls initView, which inflates the layout and wires the listeners. The row
 * listener and the icon listener both clear every icon in payImages before marking one, so exactly
 * one pick is held in payType. show dims the host window and the dismiss listener undoes that. The
 * confirm listener checks that Alipay or WeChat is usable before calling back and closing.
 */
package com.quadavik.pay;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.connect.WeiXin;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 确认支付对话框
 *
 */
public class OrderPayDialog extends PopupWindow {

    private AbstractBaseActivity activity;
    private View contentView;

    private TextView titleText;

    /** 支付方式 1支付宝 2微信 3银联 */
    private int payType = 1;

    private ImageView alipayImage;
    private ImageView wxImage;
    private ImageView unionpayImage;
    /**
     * Filled once in initView in the order Alipay, WeChat, UnionPay, and walked by resetPayImages
     * to clear every selection mark.
     */
    private ArrayList<ImageView> payImages = new ArrayList<ImageView>();

    public ImageView closeButton;

    /**
     * Read only in initView to fill the total text, so changing it later would not update what is
     * shown.
     */
    private double amount;//订单总价格

    /**
     * Receives payType as 1, 2 or 3, and only after the app checks in confirmListener pass.
     */
    public interface PayCallback{
        void onPayTypeConfirmed(int payType);
    }

    private PayCallback callback;

    /**
     * The fields must be assigned before initView runs, because initView reads amount and
     * activity; after construction, setTitle and setPayMethodsVisible can be chained.
     */
    public OrderPayDialog(AbstractBaseActivity activity,double amount, PayCallback callback) {
        this.activity = activity;
        this.amount = amount;
        this.callback = callback;
        this.initView();
    }

    /**
     * Gives true only when the package manager finds that package name; NameNotFoundException is
     * caught, packageInfo stays null and the result is false.
     */
    private boolean isAlipayInstalled() {
        PackageInfo packageInfo = null;
        boolean isInstalled = false;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isInstalled = (packageInfo == null) ? false : true;
        return isInstalled;
    }

    /**
     * Returns this for chaining; titleText already exists because the constructor has run
     * initView.
     */
    public OrderPayDialog setTitle(String title) {
        this.titleText.setText(title);
        return this;
    }

    /**
     * 设置支付方式可见性
     *
     * @param alipay   true-设置可见
     * @param wx       true-设置可见
     * @param unionpay true-设置可见
     */
    public OrderPayDialog setPayMethodsVisible(boolean alipay, boolean wx, boolean unionpay) {
        // GONE removes a row from the layout, but payType is left alone, so the default of 1 stays
        // selected even when the Alipay row is hidden.
        contentView.findViewById(R.id.cell_order_pay_zhifubao).setVisibility(alipay ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.cell_order_pay_wx).setVisibility(wx ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.cell_order_pay_yinlian).setVisibility(unionpay ? View.VISIBLE : View.GONE);
        return this;
    }

    public void initView() {
        contentView = View.inflate(activity, R.layout.dialog_order_pay, null);
        titleText = (TextView) contentView.findViewById(R.id.text_pay_title);

        TextView totalText = (TextView) contentView.findViewById(R.id.text_total);

        alipayImage = (ImageView) contentView.findViewById(R.id.image_pay_zhifubao);
        wxImage = (ImageView) contentView.findViewById(R.id.image_pay_wx);
        unionpayImage = (ImageView) contentView.findViewById(R.id.image_pay_yinlian);

        // 订单总价格
        totalText.setText(NumberUtils.toThousandSymbolString(amount));
        // 支付方式
        alipayImage.setTag(1);
        // These tags are the payType codes that payImageListener reads back, so changing one
        // changes the code passed to the callback.
        wxImage.setTag(2);
        unionpayImage.setTag(3);

        alipayImage.setOnClickListener(payImageListener);
        wxImage.setOnClickListener(payImageListener);
        unionpayImage.setOnClickListener(payImageListener);

        payImages.add(alipayImage);
        payImages.add(wxImage);
        payImages.add(unionpayImage);

        closeButton = (ImageView) contentView.findViewById(R.id.image_dialog_close);
        // Closing only dismisses the popup, which triggers the dismiss listener that restores the
        // window.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // 确认按钮
        contentView.findViewById(R.id.button_ok).setOnClickListener(confirmListener);

        // Tapping a row selects by view id in payTypeListener, while tapping an icon selects by
        // tag in payImageListener; both end in the same state.
        contentView.findViewById(R.id.cell_order_pay_zhifubao).setOnClickListener(payTypeListener);
        contentView.findViewById(R.id.cell_order_pay_wx).setOnClickListener(payTypeListener);
        contentView.findViewById(R.id.cell_order_pay_yinlian).setOnClickListener(payTypeListener);
        // 关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });

        // Focusable so the popup takes key and touch input while shown; a background drawable is
        // set alongside it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Spans the full width; the height follows the inflated content.
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.dialogStyle);
        this.setContentView(contentView);
    }

    /**
     * Same as show.
     */
    public void showDialog() {
        show();
    }

    public void show() {
        // An alpha of 0.48 plus FLAG_DIM_BEHIND darkens the activity while the popup sits at the
        // bottom of the decor view with zero offsets.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.48f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Marks all three icons as unselected; callers then mark the single chosen one.
     */
    public void resetPayImages() {
        for(ImageView iv: payImages) {
            iv.setImageResource(R.drawable.ic_order_disselected);
        }
    }

    View.OnClickListener payTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            resetPayImages();
            // An id outside these three cases leaves every icon cleared and payType unchanged.
            switch (v.getId()) {
                case R.id.cell_order_pay_zhifubao: {
                    payType = 1;
                    alipayImage.setImageResource(R.drawable.ic_order_selected);
                    break;
                }
                case R.id.cell_order_pay_wx: {
                    payType = 2;
                    wxImage.setImageResource(R.drawable.ic_order_selected);
                    break;
                }
                case R.id.cell_order_pay_yinlian: {
                    payType = 3;
                    unionpayImage.setImageResource(R.drawable.ic_order_selected);
                    break;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /** 支付方式点击 */
    View.OnClickListener payImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The cast to Integer relies on initView giving each of the three icons an int tag;
            // for example, tapping the WeChat icon sets payType to 2.
            payType = (Integer) v.getTag();
            resetPayImages();
            ((ImageView)v).setImageResource(R.drawable.ic_order_selected);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /** 确定支付点击 */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only Alipay and WeChat are checked. WeChat must be installed and must report a
            // supported API value of at least 0x22000001. UnionPay goes straight to the callback.
            if (payType == 1 && !isAlipayInstalled()) {
                activity.getActivityHelper().showMessage("未安装支付宝！");
                // Every early return calls onClickEventExit first, keeping it paired with the
                // enter call, and leaves the dialog open so another method can be chosen.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (payType == 2) {
                if (!WeiXin.getInstance(activity).iwxapi.isWXAppInstalled()) {
                    activity.getActivityHelper().showMessage("未安装微信！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                boolean isPaySupported = WeiXin.getInstance(activity).iwxapi.getWXAppSupportAPI() >= 0x22000001;
                if (!isPaySupported) {
                    activity.getActivityHelper().showMessage("你的微信版本不支持微信支付，请升级微信版本！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            // The progress dialog is shown before the callback; in this document PaymentTask's
            // handlers dismiss it. With a null callback, confirm only closes the popup.
            if (callback != null) {
                activity.getActivityHelper().showProgressDialog("请稍候...");
                callback.onPayTypeConfirmed(payType);
            }
            dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}
