/*
 * Shows the inherited favorite meetings list but hides the navigation bar's right control on each
 * resume. The other overrides report start, stop, post-create and post-resume to the NBS agent
 * before calling the superclass.
 */
package com.quadavik;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的收藏的会议列表过滤器界面
 */
@NBSInstrumented
public class MyFavoriteFilterMeetingListActivity extends
		MyFavoriteMeetingListActivity implements TraceFieldInterface {

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume so it overrides whatever the superclass set; INVISIBLE keeps
		// the layout's space in the bar.
		getNavigationBarHelper().rightLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}
}
