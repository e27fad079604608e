/*
 * Shows a centered, wrap-content message dialog with a confirm button and a close area. The
 * constructor builds the window and calls show() itself, so callers chain setMessage and
 * setVersion on a dialog that is already visible. A confirm tap asks the hosting activity to open
 * customer service with the stored version string, and only when that string is non-empty. The
 * close area dismisses the dialog. The context must be an AbstractBaseActivity, because the click
 * handler casts it.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 联系客服弹窗
 */
@NBSInstrumented
public class ConsultVersionDialog extends Dialog implements View.OnClickListener {

    @ViewInject(R.id.button)
    private Button confirmButton;
    @ViewInject(R.id.ln_close)
    private View closeLayout;

    @ViewInject(R.id.text)
    private TextView messageText;

    private Context context;
    private String companyVersion;

    public ConsultVersionDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        this.context = context;
        setContentView(R.layout.consult_company_version_dialog);
        // Injection has to follow setContentView so that the annotated fields resolve against the
        // inflated layout; otherwise they stay null and the listener wiring below throws.
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
        this.confirmButton.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
    }

    /**
     * A null message leaves the layout's default text in place instead of clearing it.
     */
    public ConsultVersionDialog setMessage(String message) {
        if (message != null) {
            this.messageText.setText(message);
        }
        return this;
    }

    /**
     * The version is only stored here and is read when the confirm button is tapped, so it can be
     * set at any point before the user taps.
     */
    public ConsultVersionDialog setVersion(String version) {
        companyVersion = version;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            // The dialog stays open after this case. A null or empty version makes the tap do
            // nothing.
            case R.id.button:
                // 跳转至联系客服
                if (StringUtils.isNotEmpty(companyVersion)) {
                    ((AbstractBaseActivity) context).getActivityHelper().startCustomerService(companyVersion);
                }
                break;
            case R.id.ln_close:
                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
