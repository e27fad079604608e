/*
 * Wraps an AlertDialog that prompts the user to open VIP, building it lazily. create() shows the
 * window immediately and wires the ok and cancel buttons; each button calls its listener with
 * which = 0 before dismissing. show() re-shows the built dialog, or builds it on first use.
 * dismiss does nothing when no dialog is showing.
 */
package com.bellatro.client.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 开通达人弹框
 */
public class VipOpenDialog{

    private Context context;
    /**
     * Null until create() runs; isShowing and dismiss check for this.
     */
    private AlertDialog dialog;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public VipOpenDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds and shows a new dialog and replaces the stored reference.
     */
    public VipOpenDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_open_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Content is replaced after show(), so the findViewById lookups below resolve against this
        // fresh copy of the layout.
        dialog.getWindow().setContentView(R.layout.vip_open_dialog);

        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (okListener != null) {
                    okListener.onClick(dialog, 0);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, 0);
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return this;
    }

    public VipOpenDialog setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    /**
     * The first call builds through create(), which also shows the dialog; later calls re-show the
     * same instance.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else {
            create();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Guarded by isShowing, so calling it before create or after a dismissal does nothing.
     */
    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
