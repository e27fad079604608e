/*
 * Shows a centred, themed loading dialog whose progress image animates once the window gains
 * focus. show builds a new dialog, stores it in the static instance field and hides the message
 * text; setMessage then shows or hides that text on the stored instance. Because the field is
 * static, each call to show replaces the instance that setMessage and the focus handler act on.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog instance = null;

    public LoadingDialog(Context context, int theme){
        super(context, theme);
    }

    public static LoadingDialog show(Context context){
        instance = new LoadingDialog(context, R.style.SimpleProgressDialog);
        instance.setContentView(R.layout.simple_progress_dialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView messageUI = (TextView)instance.findViewById(android.R.id.text1);
        messageUI.setVisibility(View.GONE);

        return instance;
    }

    public LoadingDialog setMessage(String message) {
        TextView messageUI = (TextView)instance.findViewById(android.R.id.text1);
        if (StringUtils.isNotEmpty(message)) {
            messageUI.setVisibility(View.VISIBLE);
            messageUI.setText(message);
        } else {
            messageUI.setVisibility(View.GONE);
        }
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance != null) {
            ImageView progressUI = (ImageView) instance.findViewById(android.R.id.progress);
            // The progress view's background must be an AnimationDrawable for this cast; it is
            // started here, once the window is shown and gains focus.
            AnimationDrawable animationDrawable = (AnimationDrawable) progressUI.getBackground();
            animationDrawable.start();
        }
    }
}
