/*
 * Declares an empty subclass of com.quadavik.wxapi.WXEntryActivity in this package, inheriting all
 * its behavior.
 */
package com.lansaza.client.android.haofangbang.wxapi;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXEntryActivity extends
        com.quadavik.wxapi.WXEntryActivity implements TraceFieldInterface {

    /**
     * The event is recorded before super runs, so it comes ahead of any work the inherited
     * callback does.
     */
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
