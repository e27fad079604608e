// Stand-in API server routes of web pages, share, picture upload, push message centre and the news module.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        s.route("/common/getUpToken", true, (p, uid, ex) -> {
            String token = store.hex(12);
            store.upTokens.put(token, uid);
            return api(new com.google.gson.JsonPrimitive(token));
        });
        s.route("/common/getResKey", true, (p, uid, ex) -> {
            JsonObject prefixes = web(store).getAsJsonObject("resKeyPrefixes");
            String type = p.getOrDefault("type", "");
            String key = (prefixes.has(type) ? prefixes.get(type).getAsString() : "ohter/") + uid + "_" + (store.resKeys.size() + 1) + ".jpg";
            store.resKeys.put(key, uid);
            return api(obj("resKey", key));
        });
    }

    static JsonObject web(StubStore store) {
        return store.seed.getAsJsonObject("web");
    }

    /**
     * The cloud store and the media host: a PUT of /cdn/<key>?token= stores the bytes when the token
     * was issued by getUpToken and the key by getResKey to the same user (else 401); a GET of
     * /cdn/<key> or /media/<key> answers the stored bytes (else 404). Answers false for other paths.
     */
    static boolean file(StubApiServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith("/cdn/") ? path.substring(5) : path.startsWith("/media/") ? path.substring(7) : null;
        if (key == null) return false;
        int status = 404;
        byte[] body = new byte[0];
        synchronized (s.store) {
            if (ex.getRequestMethod().equals("PUT") && path.startsWith("/cdn/")) {
                String query = ex.getRequestURI().getQuery();
                Long owner = s.store.upTokens.get(query == null ? "" : query.replace("token=", ""));
                if (owner == null || !owner.equals(s.store.resKeys.get(key))) {
                    status = 401;
                    body = "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    s.store.files.put(key, ex.getRequestBody().readAllBytes());
                    status = 200;
                    body = obj("key", key).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (s.store.files.containsKey(key)) {
                status = 200;
                body = s.store.files.get(key);
            }
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
        return true;
    }
}
