/*
 * Subclasses the shared base activity of the same simple name only to report four lifecycle
 * callbacks to the networkbench agent. Post-create and post-resume go to NBSEventTraceEngine, and
 * start and stop go to NBSApplicationStateMonitor. Each hook reports first and then calls super,
 * so the base activity's own handling is unchanged.
 */
package com.lansaza.client.android.shangshangche.wxapi;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXEntryActivity extends com.quadavik.wxapi.WXEntryActivity implements TraceFieldInterface {
    /**
     * getClass().getName() is taken at run time, so the agent sees
     * com.lansaza.client.android.shangshangche.wxapi.WXEntryActivity, which keeps this app apart
     * from the others.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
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
}
