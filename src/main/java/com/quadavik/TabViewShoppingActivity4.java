/*
 * Wraps TabViewShoppingActivity with tracing-agent lifecycle reporting. onPostCreate and
 * onPostResume log events, and onStart and onStop notify the application state monitor, in each
 * case before the super call. Every event uses getClass().getName(), so this class reports under
 * its own name even though it adds no behaviour of its own.
 */
package com.quadavik;

import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TabViewShoppingActivity4 extends TabViewShoppingActivity implements TraceFieldInterface {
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
        // The start is reported before the parent runs, which matches the order used in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
