/*
 * Item click handler for the want-buy tab panel. Unless clickDisabled is set, it records the
 * tapped position as selectedPosition and hands it to onPositionSelected, wrapped by tracing
 * calls.
 */
package com.quadavik.app.mywantbuy;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WantBuyTabPanel$1 implements AdapterView.OnItemClickListener {
	final /* synthetic */ WantBuyTabPanel this$0;

	WantBuyTabPanel$1(WantBuyTabPanel wantBuyTabPanel) {
		this.this$0 = wantBuyTabPanel;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (!this.this$0.clickDisabled) {
            // Stored so the panel's idle scroll listener can select the same position again when
            // refreshOnIdle is set.
            this.this$0.selectedPosition = position;
            this.this$0.onPositionSelected(position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
