// Stand-in for the Xiaomi push SDK (obfuscated name): its logger.
package com.xiaomi.a.a.b;

import android.util.Log;

public class c_2 {

    private static final String TAG = "MiPush";

    public static void a(Throwable error) {
        Log.w(TAG, error);
    }

    public static void b(String text) {
        Log.d(TAG, text);
    }
}
