package com.bellatro.client.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that remembers whether a touch was consumed by a span inside its text, so the row
 * click listener can skip that click.
 */
public class TextViewFixTouchConsume extends TextView {

    /** True while the last click was handled by the text itself. */
    public boolean clickConsumed;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
