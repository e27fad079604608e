// Stand-in for the cloud upload SDK (obfuscated names): completion of an upload.
package com.c.a.d;

import com.c.a.b.j;

import org.json.JSONObject;

public interface e {

    void a(String key, j info, JSONObject response);
}
