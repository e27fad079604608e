/*
 * Shows a full-width dialog anchored to the bottom that lists one button per string, plus a cancel
 * button. setItems inflates a button for each item and tags it with its index. onClick maps that
 * tag back to the index for the item listener, or calls the cancel listener for the cancel button,
 * and then dismisses. The setTitle overrides fill and reveal a title view that is hidden until
 * then.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <PRE>
 * 自定义简单的按钮列表对话框
 * </PRE>
 */
@NBSInstrumented
public class SimpleItemsDialog extends Dialog implements View.OnClickListener {
    private String[] items;
    private DialogInterface.OnClickListener itemListener;
    private DialogInterface.OnCancelListener cancelListener;
    private ViewGroup buttonLayout;
    private TextView titleText;
    private Button cancelButton;

    public SimpleItemsDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.simple_items_dialog);

        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.BOTTOM);

        // The container, title view and cancel button are looked up once and reused by setItems
        // and setTitle.
        buttonLayout = (ViewGroup) findViewById(R.id.button_layout);
        titleText = (TextView) findViewById(R.id.title);
        cancelButton = (Button) findViewById(R.id.button_cancel);
        // Clears the container so that only buttons added by setItems appear.
        buttonLayout.removeAllViews();
        titleText.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
    }

    /**
     * set what items to be displayed in the dialog.
     */
    public final SimpleItemsDialog setItems(String[] items, DialogInterface.OnClickListener listener) {
        // New buttons are appended, not swapped in: calling setItems twice shows both sets, and
        // each set numbers from 0. A null array throws when its length is read.
        this.items = items;
        this.itemListener = listener;

        for (int i = 0; i < this.items.length; i++) {
            View cView = getLayoutInflater().inflate(R.layout.item_simple_items_dialog_button, buttonLayout, false);
            Button vButton = (Button) cView.findViewById(R.id.button);
            vButton.setText(this.items[i]);
            // Example: for items {"A","B"}, the button for A is tagged 0 and the button for B is
            // tagged 1; the tag is what onClick sends as which.
            vButton.setTag(R.id.tag_position, Integer.valueOf(i));
            vButton.setOnClickListener(this);
            buttonLayout.addView(cView);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cancel button calls onCancel directly rather than through cancel, and dismiss
        // follows.
        if (v.getId() == R.id.button_cancel) {
            // 取消
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        } else {
            // A view without a position tag skips the item listener but is still dismissed below.
            if (v.getTag(R.id.tag_position) != null) {
                int position = (Integer) v.getTag(R.id.tag_position);
                if (itemListener != null) {
                    itemListener.onClick(this, position);
                }
            }
        }
        // Runs after the listener in every case, so selecting an item always closes the dialog.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * set cancel listener.
     */
    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Stored for the cancel button and also passed to Dialog, so a back-key cancel reaches the
        // same listener.
        this.cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the id and routes through the CharSequence overload, so the view is updated in
        // one place.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title through Dialog, and also fills and shows the custom title view.
        super.setTitle(title);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }
}
