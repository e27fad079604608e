/*
 * Shows itself from the constructor as a centered, non-cancelable dialog with two lines of text, a
 * button and a close image. It reports clicks to optional listeners. The ok button only calls the
 * positive listener and never dismisses, so that listener decides whether the dialog closes. The
 * close image calls the negative listener if one is set, and otherwise dismisses. The setters
 * return this for chaining and act on a dialog that is already visible.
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 红包设置对话框
 * 
 * <B><font color="red">特别注意：不用获取ButterKnife生成的代码,而是使用@ViewInject注解的方式</font></B>
 * </PRE>
 */
@NBSInstrumented
public class RedPackageDialog extends Dialog implements View.OnClickListener{

    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    @ViewInject(R.id.button)
    private Button okButton;

    @ViewInject(R.id.text_top)
    private TextView topText;

    @ViewInject(R.id.text_bottom)
    private TextView bottomText;

    /**
     * Called with this dialog and which 0 when the ok button is clicked.
     */
    private DialogInterface.OnClickListener positiveListener;
    /**
     * Called with which 1 for the close image; when set, it replaces the default dismiss.
     */
    private DialogInterface.OnClickListener negativeListener;

    public RedPackageDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.setting_red_package_dialog);
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        closeImage.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Shown before any listener or text is set, so the later setters update a visible dialog.
        show();
    }


    public RedPackageDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }
    /**
     * Writes straight to the injected view with no null check, so it depends on text_top being
     * bound.
     */
    public RedPackageDialog setTopText(String text) {
        topText.setText(text);
        return this;
    }

    public RedPackageDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public RedPackageDialog setBottomText(String text) {
        bottomText.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Without a positive listener the click has no effect, and the dialog stays open
            // because it is not cancelable.
            case R.id.button:
                // OK按钮
                if (positiveListener != null) {
                    positiveListener.onClick(this, 0);
                }
                break;
            case R.id.image_close:
                // 关闭按钮
                if (negativeListener != null) {
                    // The negative listener must call dismiss itself if the dialog should close.
                    negativeListener.onClick(this, 1);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
