/*
 * Shows a centered message tip whose only wired button dismisses it. The title and tips text can
 * be changed through chained setters, either before or after showing. No cancel settings are
 * changed, so the back key and outside taps follow Dialog's defaults.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 短信充值提示对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class RechargeMessageTipsDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.text_title)
    private TextView titleText;

    @ViewInject(R.id.text_tips)
    private TextView tipsText;

    @ViewInject(R.id.button_ok)
    private Button okButton;

    public RechargeMessageTipsDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_weishang_recharge_message_tips);
        // Must come before okButton is used below, because the field stays null until injection.
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);

        okButton.setOnClickListener(this);
    }

    /**
     * Takes a string resource id. The null check skips the update if the view was not bound, and
     * returning this allows chains such as new
     * RechargeMessageTipsDialog(c).setTitleText(id).setTips(text).show().
     */
    public RechargeMessageTipsDialog setTips(int resId) {
        if (tipsText != null) {
            tipsText.setText(resId);
        }
        return this;
    }

    /**
     * Same as the resource overload, but for text that is already built.
     */
    public RechargeMessageTipsDialog setTips(CharSequence text) {
        if (tipsText != null) {
            tipsText.setText(text);
        }
        return this;
    }

    /**
     * The title setter accepts only a resource id.
     */
    public RechargeMessageTipsDialog setTitleText(int resId) {
        if (titleText != null) {
            titleText.setText(resId);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // okButton is the only view registered, so every click here is the ok button and just
        // dismisses.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
