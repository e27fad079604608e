/*
 * Shows a centred, non-cancelable prompt with three text lines, a share button and a skip link.
 * The constructor inflates the layout and binds the annotated views through the xUtils injector
 * before wiring clicks, so the fields are only usable after that call. setContents and the two
 * listener setters return the dialog for chaining. A click on either control runs its listener, if
 * one is set, and then dismisses the dialog.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分享提示框
 *
 */
@NBSInstrumented
public class ShareDialog3 extends Dialog implements View.OnClickListener {
    @ViewInject(R.id.text_top_content)
    private TextView topContentView;
    @ViewInject(R.id.text_middle_content)
    private TextView middleContentView;
    @ViewInject(R.id.text_bottom_content)
    private TextView bottomContentView;
    @ViewInject(R.id.text_skip)
    private TextView skipView;
    @ViewInject(R.id.btn_share)
    private Button shareButton;

    private OnClickListener shareListener;
    private OnClickListener skipListener;

    public ShareDialog3(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.is_share_dialog);
        com.lidroid.xutils.ViewUtils.inject(this, getWindow().getDecorView());

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // With both cancel paths off, the back key and outside touches do nothing; only the two
        // controls close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        skipView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    public ShareDialog3 setContents(int topResId, int middleResId, int bottomResId) {
        this.topContentView.setText(topResId);
        this.middleContentView.setText(middleResId);
        this.bottomContentView.setText(bottomResId);
        return this;
    }

    public ShareDialog3 setShareListener(OnClickListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }
    
    public ShareDialog3 setSkipListener(OnClickListener skipListener) {
        this.skipListener = skipListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final int id = v.getId();
        if (id == R.id.btn_share) {
            if (shareListener != null) {
                // The which argument is always 0; listeners tell share from skip only by which
                // listener was called.
                shareListener.onClick(ShareDialog3.this, 0);
            }
        } else if (id == R.id.text_skip) {
            if (skipListener != null) {
                skipListener.onClick(ShareDialog3.this, 0);
            }
        }
        // Dismissal runs for any clicked view, whether or not a listener was set.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
