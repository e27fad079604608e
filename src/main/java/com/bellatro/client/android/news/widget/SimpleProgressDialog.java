/*
 * Shows a centred progress dialog with an animated drawable and an optional message line.
 * createDialog builds the instance, stores it in a static field and hides the message. setMessage
 * and onWindowFocusChanged then act on that static instance rather than on this, so they always
 * refer to whichever dialog was created last. The animation is started once the window gains
 * focus, because a frame animation started before the view is attached may not run.
 */
package com.bellatro.client.android.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.news.R;

/**
 * 自定义的公用的progress对话框
 * Page {@code  SimpleProgressDialog.java}
 */
public class SimpleProgressDialog extends Dialog {
    /**
     * Shared by all instances, and replaced by each createDialog call.
     */
    private static SimpleProgressDialog simpleProgressDialog = null;

    public SimpleProgressDialog(Context context) {
        super(context);
    }

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取实例对象
     */
    public static SimpleProgressDialog createDialog(Context context) {
        simpleProgressDialog = new SimpleProgressDialog(context, R.style.SimpleProgressDialog);
        simpleProgressDialog.setContentView(R.layout.sqt_simple_progress_dialog);
        simpleProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView tv = (TextView) simpleProgressDialog.findViewById(android.R.id.text1);
        // The message stays hidden until setMessage receives a non-empty string.
        tv.setVisibility(View.GONE);// 默认隐藏
        return simpleProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This is null only when createDialog was never called, for example when an instance was
        // made directly through a constructor.
        if (simpleProgressDialog == null) {
            return;
        }
        // Runs on both gaining and losing focus. It expects the layout's progress view to have an
        // AnimationDrawable background, or the cast below fails.
        ImageView imageView = (ImageView) simpleProgressDialog.findViewById(android.R.id.progress);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public SimpleProgressDialog setTitile(String strTitle) {
        return simpleProgressDialog;
    }

    public SimpleProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) simpleProgressDialog.findViewById(android.R.id.text1);

        // Null or empty text hides the line instead of leaving a blank gap, so passing "" after a
        // message clears it.
        if (StringUtils.isNotEmpty(strMessage)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(strMessage);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        return simpleProgressDialog;
    }

}
