/*
 * Click listener for the address bar. It takes the typed text with surrounding whitespace trimmed,
 * saves it as the activity's currentUrl and loads it in the web view.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WebContentHasAddressBarActivity$1 implements View.OnClickListener {
    WebContentHasAddressBarActivity$1(WebContentHasAddressBarActivity activity) {
        this.activity = activity;
    }

    final WebContentHasAddressBarActivity activity;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // currentUrl is updated before loading, so it always holds the address that was last
        // requested, even if loading fails.
        activity.currentUrl = activity.addressEditText.getText().toString().trim();
        activity.webView.loadUrl(activity.currentUrl);
        NBSEventTraceEngine.onClickEventExit();
    }

}
