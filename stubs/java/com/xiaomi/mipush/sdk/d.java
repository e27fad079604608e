// Stand-in for the Xiaomi push SDK (obfuscated name): the outcome of a push command.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class d {

    private final String command;
    private final List<String> arguments;
    private final long resultCode;
    private final String reason;

    public d(String command, List<String> arguments, long resultCode, String reason) {
        this.command = command;
        this.arguments = arguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    /** Command name. */
    public String a() {
        return command;
    }

    /** Command arguments. */
    public List<String> b() {
        return arguments;
    }

    /** 0 on success. */
    public long c() {
        return resultCode;
    }

    /** Why it failed. */
    public String d() {
        return reason;
    }
}
