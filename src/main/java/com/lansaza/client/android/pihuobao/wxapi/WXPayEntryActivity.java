/*
 * Subclasses com.quadavik.wxapi.WXPayEntryActivity and, in four lifecycle callbacks, reports the
 * runtime class name to NBSEventTraceEngine for post-create and post-resume, or to the
 * NBSApplicationStateMonitor singleton for start and stop. Each report is made before the
 * superclass callback runs.
 */
package com.lansaza.client.android.pihuobao.wxapi;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXPayEntryActivity extends
		com.quadavik.wxapi.WXPayEntryActivity implements TraceFieldInterface {

	@Override
	public void onPostCreate(Bundle savedInstanceState){
		Class clazz = getClass();
		NBSEventTraceEngine.onPostCreateEvent(clazz.getName());
		super.onPostCreate(savedInstanceState);
	}
	@Override
	public void onPostResume(){
		Class clazz=getClass();
		NBSEventTraceEngine.onPostResumeEvent(clazz.getName());
		super.onPostResume();
	}
	/**
	 * getClass() is used instead of a fixed name, so any further subclass reports its own class
	 * name.
	 */
	@Override
	public void onStart(){
		Class clazz=getClass();
		NBSApplicationStateMonitor.getInstance().activityStarted(clazz.getName());
		super.onStart();
	}
	@Override
	public void onStop(){
		Class clazz = getClass();
		NBSApplicationStateMonitor.getInstance().activityStopped(clazz.getName());
		super.onStop();
	}

}
