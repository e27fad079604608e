/*
 * Shows a centered, non-cancelable tip dialog whose ok button and close image both lead to
 * dismiss. It is built from a layout and injected the same way as the other prompt dialogs here.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.quadavik.R;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 精准推送规则提示对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class AccuratePushTipDialog extends Dialog implements View.OnClickListener{

    private AbstractBaseActivity activity;

    public AccuratePushTipDialog(@NonNull AbstractBaseActivity activity) {
        super(activity, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_accuate_push_tip);
        getWindow().setGravity(Gravity.CENTER);
        ViewUtils.inject(this, getWindow().getDecorView());

        this.activity = activity;

        findViewById(R.id.button_ok).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);

        // With both set to false, only the two views wired above can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Whichever of the two views was clicked, control leaves the switch and reaches dismiss.
        switch (v.getId()){
            case R.id.button_ok:{

            } break;
        }
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
