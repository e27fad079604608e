// Stand-in for the cloud upload SDK (obfuscated names): options of an upload; only the progress
// handler is used here.
package com.c.a.d;

import java.util.Map;

public class h {

    final f progress;

    public h(Map<String, String> params, String mimeType, boolean checkCrc, f progress, Object cancellation) {
        this.progress = progress;
    }
}
