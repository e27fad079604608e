// Stand-in for the Xiaomi push SDK (obfuscated name): command names.
package com.xiaomi.mipush.sdk;

public class c_2 {

    public static final String a = "subscribe-topic";
    public static final String b = "unsubscribe-topic";
}
