// Stand-in API server routes of web pages, share, picture upload, push message centre and the news module.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
        registerMarketing(s);
    }

    static void registerMarketing(StubApiServer s) {
        StubStore store = s.store;
        s.route("/member/joinMember.do?method=marketingServices", true, (p, uid, ex) -> {
            if (p.getOrDefault("uname", "").trim().isEmpty() || p.getOrDefault("mobilePhone", "").trim().isEmpty()) {
                return apiError(tip(store, "marketingFieldsEmpty"));
            }
            JsonObject service = null;
            for (JsonElement e : web(store).getAsJsonArray("marketingServices")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsString().equals(p.get("type")) && m.get("msID").getAsString().equals(p.get("msID"))) service = m;
            }
            if (service == null) return apiError(tip(store, "serviceUnknown"));
            JsonObject a = obj("id", store.marketingApplications.size() + 1, "uid", uid, "type", service.get("type"),
                    "msID", service.get("msID"), "uname", p.get("uname"), "mobilePhone", p.get("mobilePhone"),
                    "company", p.getOrDefault("company", ""), "serviceType", num(p, "serviceType", 0), "totalFee", service.get("fee"));
            store.marketingApplications.add(a);
            return api(obj("totalFee", a.get("totalFee"), "msID", a.get("msID"), "id", a.get("id")));
        });
        s.route("/member/joinMember.do?method=join", true, (p, uid, ex) -> {
            for (JsonElement e : store.marketingApplications) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsLong() == num(p, "id", -1) && a.get("uid").getAsLong() == uid && a.get("msID").getAsLong() == num(p, "msID", -1)) {
                    JsonObject order = obj("orderNo", "MS" + store.hex(6), "applicationId", a.get("id"), "totalFee", a.get("totalFee"),
                            "payType", num(p, "payType", 0), "paid", false);
                    store.serviceOrders.add(order);
                    String info = Base64.getEncoder().encodeToString(("out_trade_no=" + order.get("orderNo").getAsString()
                            + "&total_fee=" + a.get("totalFee").getAsString()).getBytes(StandardCharsets.UTF_8));
                    JsonObject r = apiError("").getAsJsonObject("Result");
                    r.addProperty("code", 0);
                    if (num(p, "payType", 0) == 0) r.addProperty("order", info);
                    else r.add("order", obj("retcode", 0, "retmsg", info));
                    return ok(r);
                }
            }
            return apiError(tip(store, "applicationUnknown"));
        });
    }

    /** An ApiResponse refusal: Result{code 1, message tip}. */
    static JsonObject apiError(String tip) {
        return ok(obj("code", 1, "message", tip, "data", new JsonObject()));
    }

    static String tip(StubStore store, String name) {
        return web(store).getAsJsonObject("tips").get(name).getAsString();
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
