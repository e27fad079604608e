/*
 * Item click handler for the product grid panel. Unless clickDisabled is set, it records the
 * tapped position and passes it to onPositionSelected, wrapped by the tracing enter and exit
 * calls.
 */
package com.quadavik.app.mywantbuy;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductGridPanel$2 implements AdapterView.OnItemClickListener {
	final /* synthetic */ ProductGridPanel this$0;

	ProductGridPanel$2(ProductGridPanel productGridPanel) {
		this.this$0 = productGridPanel;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (!this.this$0.clickDisabled) {
            // Kept so the panel's idle scroll listener can replay this same selection when
            // refreshOnIdle is set.
            this.this$0.selectedPosition = position;
            this.this$0.onPositionSelected(position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
