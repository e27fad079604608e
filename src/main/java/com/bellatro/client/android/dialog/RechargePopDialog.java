/*
 * Shows a centered recharge prompt whose apply button calls recharge() on the ActivityHelper given
 * at construction. Every click on either button dismisses the dialog. The tip text can be replaced
 * through setTips or either setTitle overload; all of them write into the same tips view instead
 * of a window title.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.cache.ActivityHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 充值弹框
 */
@NBSInstrumented
public class RechargePopDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.text_tips)
    private TextView tipsText;
    @ViewInject(R.id.button_apply)
    private Button applyButton;

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    /**
     * May be null; apply then only dismisses.
     */
    private ActivityHelper callback;

    public RechargePopDialog(ActivityHelper helper, Context context) {
        super(context, R.style.Theme_Dialog_Default);

        setContentView(R.layout.dialog_weishang_popup_recharge);
        ViewUtils.inject(this, getWindow().getDecorView());

        // 居中显示
        getWindow().setGravity(Gravity.CENTER);

        // 初始化对象
        this.callback = helper;

        applyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public RechargePopDialog setTips(int resId) {
        if (null != tipsText) {
            tipsText.setText(resId);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Matched by view id; the close image fails this test and falls through to dismiss only.
        if (v.getId() == R.id.button_apply && null != callback) {
            // 充值
            callback.recharge();
        }

        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Overridden so a title lands in the tips text view instead of the window title; the null
     * check skips silently when the view was not injected.
     */
    @Override
    public void setTitle(final int titleId) {
        if (null != tipsText) {
            tipsText.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (null != tipsText) {
            tipsText.setText(title);
        }
    }

}
