/*
 * Subclasses com.quadavik.wxapi.WXEntryActivity and, in four lifecycle callbacks, reports this
 * activity's runtime class name to the NBS tracing classes before handing control to the
 * superclass. Post-create and post-resume go to NBSEventTraceEngine, while start and stop go to
 * the NBSApplicationStateMonitor singleton.
 */
package com.lansaza.client.android.haogongpin.wxapi;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXEntryActivity extends
        com.quadavik.wxapi.WXEntryActivity implements TraceFieldInterface {

    @Override
    public void onPostCreate(Bundle savedInstanceState){
        // The name is taken at runtime, e.g.
        // com.lansaza.client.android.haogongpin.wxapi.WXEntryActivity.
        Class clazz = getClass();
        NBSEventTraceEngine.onPostCreateEvent(clazz.getName());
        super.onPostCreate(savedInstanceState);
    }
    /**
     * As in onPostCreate, the event is recorded first and the inherited callback runs after it.
     */
    @Override
    public void onPostResume(){
        Class clazz=getClass();
        NBSEventTraceEngine.onPostResumeEvent(clazz.getName());
        super.onPostResume();
    }
    @Override
    public void onStart(){
        Class clazz=getClass();
        NBSApplicationStateMonitor.getInstance().activityStarted(clazz.getName());
        super.onStart();
    }
    /**
     * The stop is reported to the monitor under the same runtime name that onStart used, and
     * super.onStop runs only after the report.
     */
    @Override
    public void onStop(){
        Class clazz = getClass();
        NBSApplicationStateMonitor.getInstance().activityStopped(clazz.getName());
        super.onStop();
    }

}
