// Stand-in for the Xiaomi push SDK (obfuscated name): intent actions of its service.
package com.xiaomi.push.service;

public class al {

    /** Action of the keep-alive timer broadcast. */
    public static final String l = "com.xiaomi.push.PING_TIMER";
}
