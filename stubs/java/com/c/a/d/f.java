// Stand-in for the cloud upload SDK (obfuscated names): progress of an upload, 0.0 to 1.0.
package com.c.a.d;

public interface f {

    void a(String key, double percent);
}
