// Stand-in for the NetworkBench APM agent: method trace hook; it does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
