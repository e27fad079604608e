// Stand-in for the cloud upload SDK (obfuscated names): the upload manager. The bytes are stored
// under the app's files dir ("uploads/<key>") and the key is answered, or the failure.
package com.c.a.d;

import android.content.Context;

import com.c.a.b.j;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class g {

    /** Stores data under key and answers completion on the calling thread. */
    public void a(byte[] data, String key, String token, e completion, h options) {
        try {
            File file = new File(new File(appContext().getFilesDir(), "uploads"), key);
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (options != null && options.progress != null) {
                options.progress.a(key, 1.0);
            }
            JSONObject response = new JSONObject();
            response.put("key", key);
            completion.a(key, new j(200, null), response);
        } catch (Exception ex) {
            completion.a(key, new j(-1, ex.toString()), null);
        }
    }

    /** The running app, which the upload manager is not given. */
    private static Context appContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
