/*
 * Friend-timeline screen that picks timeline type 0, forwards each event handler unchanged to its
 * superclass and reports lifecycle steps to the network tracing agent. Each lifecycle override
 * makes its tracing call before the superclass call.
 */
package com.quadavik.app.timeline;

import android.os.Bundle;

import com.quadavik.event.ActivityEvent;
import com.quadavik.event.ActivityTargetEvent;
import com.quadavik.event.ClassEvent;
import com.quadavik.event.ProfileEvent;
import com.quadavik.event.StringPairEvent;
import com.quadavik.event.TimelineItemEvent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 行业动态
 *
 */
@NBSInstrumented
public class IndustryTimelineActivity extends FriendTimelineListActivity implements TraceFieldInterface{
	
	@Override
	protected int getTimelineType() {
		// The base class reads this value to choose which timeline to show.
		return 0;
	}
	
	/**
	 * This override and the five that follow only call the superclass handler for their event
	 * type.
	 */
	@Override
	public void onEventMainThread(ProfileEvent event) {
		super.onEventMainThread(event);
	}
	
	@Override
	public void onEventMainThread(ActivityTargetEvent event) {
		super.onEventMainThread(event);
	}
	
	@Override
	public void onEventMainThread(ActivityEvent event) {
		super.onEventMainThread(event);
	}
	
	@Override
	public void onEventMainThread(ClassEvent event) {
		super.onEventMainThread(event);
	}
	
	@Override
	public void onEventMainThread(StringPairEvent event) {
		super.onEventMainThread(event);
	}
	
	@Override
	public void onEventMainThread(TimelineItemEvent event) {
		super.onEventMainThread(event);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Post-create and post-resume are traced by class name before the superclass handling
		// runs.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		// Start and stop are reported to the application state monitor by class name.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
