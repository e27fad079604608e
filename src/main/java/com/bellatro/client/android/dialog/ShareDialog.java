/*
 * Shows three lines of text above five share targets and a close image, in a dialog that back
 * presses and outside touches cannot close. A single onClick handles all six views. A share tap
 * notifies shareListener with a type from 1 to 5 and the ShareDialogClickListener with an index
 * from 0 to 4. When the dialog was built with an OnCloseListener, onClose then fires, and every
 * tap ends by dismissing the dialog. The two constructors differ only in storing that close
 * listener.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quadavik.R;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 提示与分享对话框
 */
@NBSInstrumented
public class ShareDialog extends Dialog implements View.OnClickListener {

    public interface OnShareListener {

        void onShare(View view, int type);
    }

    public interface OnCloseListener {

        void onClose();
    }

    @ViewInject(R.id.text1)
    private TextView firstText;
    @ViewInject(R.id.text2)
    private TextView secondText;
    @ViewInject(R.id.text3)
    private TextView thirdText;

    private ShareDialogClickListener listener;

    private OnShareListener shareListener;

    /**
     * Set to true only by the second constructor; it guards both onClose calls in onClick.
     */
    boolean hasCloseListener = false;

    OnCloseListener closeListener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_common_tips_and_share_v30);
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.image_share_weixin_friend).setOnClickListener(this);
        findViewById(R.id.image_share_weixin_moments).setOnClickListener(this);
        findViewById(R.id.image_share_qq_friend).setOnClickListener(this);
        findViewById(R.id.image_share_qzone).setOnClickListener(this);
        findViewById(R.id.image_share_weibo).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Repeats the first constructor's setup, then records the close listener.
     */
    public ShareDialog(@NonNull Context context, OnCloseListener listener) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.dialog_common_tips_and_share_v30);
        ViewUtils.inject(this, getWindow().getDecorView());
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.image_share_weixin_friend).setOnClickListener(this);
        findViewById(R.id.image_share_weixin_moments).setOnClickListener(this);
        findViewById(R.id.image_share_qq_friend).setOnClickListener(this);
        findViewById(R.id.image_share_qzone).setOnClickListener(this);
        findViewById(R.id.image_share_weibo).setOnClickListener(this);
        findViewById(R.id.image_close).setOnClickListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        closeListener = listener;
        hasCloseListener = true;
    }

    public ShareDialog setListener(ShareDialogClickListener listener) {
        this.listener = listener;

        return this;
    }

    public ShareDialog setTexts(String firstString, String secondString, String thirdString) {
        this.firstText.setText(firstString);
        this.secondText.setText(secondString);
        this.thirdText.setText(thirdString);
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Worked mapping: a tap on the moments image calls onShare(v, 2) and then
        // listener.onClick(this, 1). Each share target's type is its index plus one.
        int i = v.getId();
        if (i == R.id.image_share_weixin_friend) {
            if (shareListener != null) {
                shareListener.onShare(v, 1);
            }
            if (listener != null) {
                listener.onClick(this, 0);
            }
        } else if (i == R.id.image_share_weixin_moments) {
            if (shareListener != null) {
                shareListener.onShare(v, 2);
            }
            if (listener != null) {
                listener.onClick(this, 1);
            }
        } else if (i == R.id.image_share_qq_friend) {
            if (shareListener != null) {
                shareListener.onShare(v, 3);
            }
            if (listener != null) {
                listener.onClick(this, 2);
            }
        } else if (i == R.id.image_share_qzone) {
            if (shareListener != null) {
                shareListener.onShare(v, 4);
            }
            if (listener != null) {
                listener.onClick(this, 3);
            }
        } else if (i == R.id.image_share_weibo) {
            if (shareListener != null) {
                shareListener.onShare(v, 5);
            }
            if (listener != null) {
                listener.onClick(this, 4);
            }
        } else if (i == R.id.image_close && hasCloseListener) {
            closeListener.onClose();
        }
        if (hasCloseListener && i != R.id.image_close)
            closeListener.onClose();
        // Runs after every listener, so the listeners still see the dialog showing while they
        // handle the tap.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
