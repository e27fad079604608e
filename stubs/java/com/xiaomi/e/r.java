// Stand-in for the Xiaomi push SDK (obfuscated name): connection settings.
package com.xiaomi.e;

public class r {

    private static final long PING_INTERVAL_MS = 5 * 60 * 1000L;

    /** Interval between keep-alive pings, in ms. */
    public static long d() {
        return PING_INTERVAL_MS;
    }
}
