// Stand-in for the Xiaomi push SDK (obfuscated name): a pass-through push message.
package com.xiaomi.mipush.sdk;

public class e {

    private final String content;

    public e(String content) {
        this.content = content;
    }

    /** The message's content. */
    public String b() {
        return content;
    }
}
