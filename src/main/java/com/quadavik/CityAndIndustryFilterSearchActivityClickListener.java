/*
 * Hides the soft keyboard for the filter field of the owning activity whenever the view it is
 * attached to is clicked. The trace engine's enter and exit calls wrap this work.
 */
package com.quadavik;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CityAndIndustryFilterSearchActivityClickListener implements
		android.view.View.OnClickListener {
	
	final CityAndIndustryFilterSearchActivity activity;

	CityAndIndustryFilterSearchActivityClickListener(
			CityAndIndustryFilterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The enter and exit calls bracket the handler body, so the hide call is recorded as part
		// of this click.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		activity.getActivityHelper().hideSoftInput(activity.filterEditText);
		NBSEventTraceEngine.onClickEventExit();
	}
}
