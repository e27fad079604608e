/*
 * Shows a centered VIP prompt whose apply button calls applyVip() on the ActivityHelper passed in.
 * Any click on apply or on the close image dismisses the dialog. setTips and both setTitle
 * overloads write into the tips text view.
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

@NBSInstrumented
public class VipPopDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.text_tips)
    private TextView tipsText;
    @ViewInject(R.id.button_apply)
    private Button applyButton;

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    /**
     * A null helper turns apply into a plain dismiss.
     */
    private ActivityHelper callback;

    public VipPopDialog(ActivityHelper helper, Context context) {
        super(context, R.style.Theme_Dialog_Default);

        setContentView(R.layout.dialog_weishang_pop_vip);
        // Must follow setContentView, so the annotated ids resolve in the inflated layout.
        ViewUtils.inject(this, getWindow().getDecorView());

        // 居中显示
        getWindow().setGravity(Gravity.CENTER);

        // 初始化对象
        this.callback = helper;
        applyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    public VipPopDialog setTips(int resId) {
        if (tipsText != null) {
            tipsText.setText(resId);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Matched by view id; the close image fails this test and only dismisses.
        if (v.getId() == R.id.button_apply && callback != null) {
            callback.applyVip();
        }

        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Routes titles into the tips view instead of the window title, skipping silently when that
     * view was not injected.
     */
    @Override
    public void setTitle(final int titleId) {
        if (tipsText != null) {
            tipsText.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tipsText != null) {
            tipsText.setText(title);
        }
    }

}
