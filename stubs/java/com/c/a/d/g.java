// Stand-in for the cloud upload SDK (obfuscated names): the upload manager. The bytes are put to
// the cloud store at host + key with the upload token (the stand-in server, which refuses a token
// it did not issue with 401), and the key is answered on the main thread, or the failure.
package com.c.a.d;

import android.os.Handler;
import android.os.Looper;

import com.c.a.b.j;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class g {

    /** Where uploads go; the host points it at the stand-in server's cdn path. */
    public static String host = "http://upload.example/";

    /** Puts data under key with token and answers completion on the main thread. */
    public void a(final byte[] data, final String key, final String token, final e completion, final h options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                j info;
                JSONObject response = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(host + key + "?token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
                    c.setDoOutput(true);
                    c.setRequestMethod("PUT");
                    OutputStream out = c.getOutputStream();
                    out.write(data);
                    out.close();
                    int status = c.getResponseCode();
                    InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream();
                    String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
                    info = new j(status, status == 200 ? null : body);
                    if (status == 200) {
                        response = new JSONObject(body);
                        if (options != null && options.progress != null) {
                            options.progress.a(key, 1.0);
                        }
                    }
                } catch (Exception ex) {
                    info = new j(-1, ex.toString());
                }
                final j answer = info;
                final JSONObject answered = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completion.a(key, answer, answered);
                    }
                });
            }
        }).start();
    }
}
