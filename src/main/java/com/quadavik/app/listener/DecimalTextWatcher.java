/*
 * Keeps an input field to a decimal number with at most two digits after the point. It rewrites
 * the field's text inside onTextChanged and moves the cursor; each setText fires the watcher again
 * on the new text.
 */
package com.quadavik.app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 
 * @ClassName: DecimalTextWatcher 
 * @Description:（保留小数点后两位）
 *
 */
public class DecimalTextWatcher implements TextWatcher{

    private EditText editText;


    public DecimalTextWatcher(EditText editText) {
        if (editText == null)
            throw new NullPointerException();
        this.editText = editText;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        if(text.toString().contains(".")) {
            // The digits after the first point number length minus one minus its index. For
            // "1.234" that is 5 - 1 - 1 = 3, so the text is cut to "1.23".
            if(text.length() - 1 - text.toString().indexOf(".") > 2) {
                text = text.toString().subSequence(0, text.toString().indexOf(".") + 3);
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }

        // A lone point becomes "0." with the cursor placed after it.
        if(text.toString().trim().substring(0).equals(".")) {
            text = "0" + text;
            editText.setText(text);
            editText.setSelection(2);
        }

        // A leading zero not followed by a point collapses the text to "0", so "05" becomes "0".
        if (text.toString().startsWith("0")
                && text.toString().trim().length() > 1) {
            if (!text.toString().substring(1, 2).equals(".")) {
                editText.setText(text.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
