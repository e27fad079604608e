/*
 * Presents a full-width dialog with a title, one text field and two buttons. Back presses and
 * outside touches cannot close it. The negative button always dismisses. The positive button calls
 * the caller's DialogInterface listener with which = 0 and does not dismiss, so that listener must
 * call dismiss itself, usually after reading getInputText. Titles and the positive label can be
 * given either as resource ids or as text.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class InputDialog extends Dialog {

    @ViewInject(R.id.text_title)
    private TextView title;

    @ViewInject(R.id.edit_input)
    public EditText editInput;

    @ViewInject(R.id.btn_positive)
    private Button positiveButton;

    @ViewInject(R.id.btn_negative)
    private Button negativeButton;

    public InputDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);
        setContentView(R.layout.item_input_password);
        // Matching the parent width stretches the dialog across the screen; the height still
        // follows the content.
        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        // With both flags off, the buttons are the way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This must run before the negativeButton wiring below; before injection that field is
        // null.
        ViewUtils.inject(this, getWindow().getDecorView());
        // 取消按钮
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public InputDialog setTitleText(int resid) {
        title.setText(resid);
        return this;
    }

    /**
     * The label comes from a string resource. A null listener skips the wiring and keeps whatever
     * click handler the button already had. The listener receives which = 0, not
     * DialogInterface.BUTTON_POSITIVE, so it should not test for that constant.
     */
    public InputDialog setPositiveButton(int resid, DialogInterface.OnClickListener listener) {
        positiveButton.setText(resid);
        if (listener != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClick(InputDialog.this, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return this;
    }

    public InputDialog setTitleText(CharSequence text) {
        title.setText(text);
        return this;
    }

    /**
     * A null or empty label keeps the current button text. Listener handling is the same as in the
     * resource-id overload.
     */
    public InputDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        if (StringUtils.isNotEmpty(text)) {
            positiveButton.setText(text);
        }
        if (listener != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClick(InputDialog.this, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return this;
    }

    /**
     * Trimmed, so input made only of spaces returns an empty string.
     */
    public String getInputText() {
        return editInput.getText().toString().trim();
    }

    /**
     * Replaces the field's InputType flags; for example, TYPE_CLASS_NUMBER brings up a numeric
     * keyboard.
     */
    public InputDialog setInputType(int type) {
        editInput.setInputType(type);
        return this;
    }
}
