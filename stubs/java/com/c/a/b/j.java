// Stand-in for the cloud upload SDK (obfuscated names): the answer of one upload.
package com.c.a.b;

public class j {

    /** Status: 200 when stored, 401 for a token the store did not issue, -1 when the store could not be reached. */
    public final int a;
    public final String error;

    public j(int status, String error) {
        this.a = status;
        this.error = error;
    }

    /** True when the upload was stored. */
    public boolean a() {
        return a == 200;
    }

    /** Whether trying again may help: only when the store could not be reached. */
    public boolean e() {
        return a == -1;
    }
}
