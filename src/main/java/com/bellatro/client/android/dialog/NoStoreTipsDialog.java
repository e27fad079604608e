/*
 * Shows a centered tips dialog with an apply button and a close icon. Callers set the message, the
 * button text and listener, and the close-icon visibility through chained setters before show().
 * Any click dismisses the dialog, and an apply click first calls the stored listener with this
 * dialog and which set to 0. Both setTitle overloads write into the tips text, so a title set
 * through the Dialog API appears as the message.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
 *
 * 带申请按钮的提示对话框
 *
 */
@NBSInstrumented
public class NoStoreTipsDialog extends Dialog implements View.OnClickListener {
    @ViewInject(R.id.text_tips)
    private TextView tipsText;
    @ViewInject(R.id.button_apply)
    private Button applyButton;
    @ViewInject(R.id.image_close)
    private ImageView closeIcon;

    /**
     * Optional; when null, the apply button only dismisses.
     */
    private DialogInterface.OnClickListener applyListener;

    public NoStoreTipsDialog(ActivityHelper activity, Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_product_popup_no_store_tips);
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);

        applyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    public NoStoreTipsDialog setTipsText(int tipsText) {
        if(this.tipsText!=null) {
            this.tipsText.setText(tipsText);
        }
        return this;
    }

    public NoStoreTipsDialog setApplyButton(int applyText, DialogInterface.OnClickListener applyListener) {
        // Unlike setTipsText, this has no null check, so applyButton must have been bound by
        // inject.
        applyButton.setText(applyText);
        this.applyListener = applyListener;
        return this;
    }

    public NoStoreTipsDialog setCloseVisible(boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so a hidden close icon takes no layout space.
        closeIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.button_apply) {
            if(applyListener!=null) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                applyListener.onClick(this, 0);
            }
            dismiss();
        } else {
            // Any other clicked view, which here can only be the close icon, just dismisses.
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setTitle(int titleId) {
        if(tipsText!=null) {
            tipsText.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if(tipsText!=null) {
            tipsText.setText(title);
        }
    }
}
