/*
 * Back button handler that passes a synthesized back-key down event to the activity's onKeyDown,
 * so the on-screen button follows the same path as the hardware back key. The trace engine's enter
 * and exit calls bracket the click.
 */
package com.quadavik;

import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HandlerNameCardImageActivity$3 implements View.OnClickListener {
    HandlerNameCardImageActivity activity;

    HandlerNameCardImageActivity$3(HandlerNameCardImageActivity handlernamecardimageactivity) {
        this.activity = handlernamecardimageactivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        NBSEventTraceEngine.onClickEventExit();
    }
}
