/*
 * A text field whose input connection changes one kind of deletion from a soft keyboard: a
 * one-character backward delete becomes DEL key-down and key-up events. This lets an OnKeyListener
 * on the view see backspaces that some keyboards send only as deleteSurroundingText. Every other
 * deletion goes to the wrapped connection unchanged.
 */
package com.bellatro.client.android.widget.androidrichtexteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {
    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(android.view.inputmethod.EditorInfo outAttrs) {
        // Wraps whatever connection EditText creates. Passing mutable true allows the target to be
        // replaced later through InputConnectionWrapper.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteInputConnection extends InputConnectionWrapper {

        public DeleteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean result;
            // a single backspace is sent on as DEL key down and up events
            if (beforeLength == 1 && afterLength == 0) {
                // Because of &&, the key-up is sent only if the key-down was accepted, and the
                // result is true only when both were.
                result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                result = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return result;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }
}
