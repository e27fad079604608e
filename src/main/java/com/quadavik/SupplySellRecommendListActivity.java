/*
 * A deprecated recommended-supply list that reuses SupplyBuyRecommendListActivity and changes only
 * the request: loadData calls recommendSupply with the inherited recommendCallback and the current
 * pageIndex. Its other overrides report lifecycle events to the tracing agent before calling the
 * superclass.
 */
package com.quadavik;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 供应求购推荐
 * 
 * @deprecated
 */
@Deprecated
@NBSInstrumented
public class SupplySellRecommendListActivity extends SupplyBuyRecommendListActivity implements TraceFieldInterface {

	@Override
	public void loadData(boolean newly) {
		// isRefresh is set before prepareForLaunchData so the base class and the shared callback
		// both see whether this is a refresh.
		this.isRefresh = newly;
		
		prepareForLaunchData(isRefresh);
		getAppService().recommendSupply(recommendCallback, pageIndex);
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
