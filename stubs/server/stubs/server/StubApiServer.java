// Stand-in for the app's API server (reached through BellatroApiService.baseUrl/baseUrl2): a JDK
// HttpServer on 127.0.0.1 answering the endpoints the app's jobs use from an in-memory StubStore,
// plus the TCP push socket PushSocketClient reads badge counts from. Other paths answer 404.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubApiServer {
    interface Handler {
        /** Answers the body, or null for 404. uid is the session's user (-1 without one). */
        JsonElement handle(Map<String, String> p, long uid, HttpExchange ex);
    }

    private final int requestedPort;
    private final StubStore store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes that need a known _SNID; others ignore it. */
    private final Map<String, Boolean> needsSession = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private PushServer push;

    public StubApiServer(int port) throws IOException {
        this(port, Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
    }

    public StubApiServer(int port, Path seedFile) throws IOException {
        this.requestedPort = port;
        this.store = new StubStore(seedFile);
        routes();
    }

    public static void main(String[] args) throws IOException {
        StubApiServer s = new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("stub API server on " + s.baseUrl() + ", push socket on 127.0.0.1:" + s.push.getPort());
    }

    public void start() throws IOException {
        push = new PushServer(store);
        push.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (push != null) push.stop();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last verify code "sent" to account by /user/sysVerify.do?method=apply, or null. */
    public String verifyCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            String key = p.containsKey("method") && routes.containsKey(path + "?method=" + p.get("method"))
                    ? path + "?method=" + p.get("method") : path;
            Handler h = routes.get(key);
            JsonElement body = null;
            long uid;
            synchronized (store) {
                uid = store.sessionUid(p.get("_SNID"));
                if (h != null && needsSession.get(key) && uid < 0) {
                    send(ex, 403, "{}");
                    return;
                }
                if (h != null) body = h.handle(p, uid, ex);
            }
            if (body == null) send(ex, 404, "{}");
            else send(ex, 200, body.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---- response shapes (area-service.md §2.3) ----

    private static JsonObject message(String level, String tips) {
        JsonObject m = new JsonObject();
        m.addProperty("Level", level);
        m.addProperty("Tips", tips);
        return m;
    }

    /** JSONObject handler: {"Result":..,"Message":{"Level":"success","Tips":..}} */
    private static JsonObject ok(JsonObject result, String tips) {
        JsonObject o = new JsonObject();
        o.add("Result", result);
        o.add("Message", message("success", tips));
        return o;
    }

    private static JsonObject ok(JsonObject result) {
        return ok(result, "");
    }

    private static JsonObject error(String tips) {
        JsonObject o = new JsonObject();
        o.add("Result", new JsonObject());
        o.add("Message", message("error", tips));
        return o;
    }

    /** ApiResponse handler: {"Result":{"code":0,"message":"","data":..},"Message":..} */
    private static JsonObject api(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "");
        r.add("data", data);
        return ok(r);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static long num(Map<String, String> p, String k, long def) {
        try {
            return Long.parseLong(p.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Sign-in style answer: Result{uid,account,ban}, Set-Cookie in body and header. */
    private JsonObject signedIn(JsonObject account, HttpExchange ex, String tips) {
        long uid = account.get("uid").getAsLong();
        String[] s = store.openSession(uid);
        ex.getResponseHeaders().add("Set-Cookie", "_SNID=" + s[0] + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "_ActF=" + s[1] + "; Path=/");
        JsonObject o = ok(obj("uid", uid, "account", account.get("account").getAsString(),
                "ban", account.has("ban") && account.get("ban").getAsBoolean()), tips);
        o.add("Set-Cookie", obj("_SNID", s[0], "_ActF", s[1]));
        return o;
    }

    /** A dictionary from the seed: the whole entry when the client's lastTime is older, else an empty list. */
    private static JsonObject since(JsonObject entry, String listKey, long clientLast) {
        JsonObject o = entry.deepCopy();
        if (clientLast >= entry.get("lastTime").getAsLong()) o.add(listKey, new JsonArray());
        return o;
    }

    /** Seed text with {base} replaced by this server's address. */
    private JsonElement withBase(JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{base}", baseUrl()));
    }

    private void route(String key, boolean session, Handler h) {
        routes.put(key, h);
        needsSession.put(key, session);
    }

    private void routes() {
        // ---- sign-up / sign-in / sign-out ----
        route("/user/uidGenerate.do", false, (p, uid, ex) -> ok(obj("uid", store.newUid())));
        route("/user/signUp.do?method=step1st", false, (p, uid, ex) -> {
            if (store.byAccount(p.get("Account")) != null) return error(store.tip("accountTaken"));
            JsonObject a = store.createAccount(num(p, "UID", -1), p.get("Account"), p.get("Password"));
            return signedIn(a, ex, "");
        });
        Handler regStep2 = (p, uid, ex) -> {
            String account = p.get("account");
            String code = store.codes.get(account);
            if (code == null || !code.equals(p.get("verifyCode"))) return error(store.tip("badCode"));
            if (store.byAccount(account) != null) return error(store.tip("accountTaken"));
            store.codes.remove(account);
            JsonObject a = store.createAccount(-1, account, p.get("pswd"));
            JsonObject profile = a.getAsJsonObject("profile");
            if (p.get("chineseName") != null) profile.addProperty("chineseName", p.get("chineseName"));
            if (p.get("identityType") != null) profile.addProperty("identityType", num(p, "identityType", 0));
            if (p.get("personIUCode") != null) profile.addProperty("personIUCode", p.get("personIUCode"));
            return signedIn(a, ex, "");
        };
        route("/user/signUp.do?method=regStep2nd", false, regStep2);
        route("/user/signUp.do?method=regStep2ndNew", false, regStep2);
        route("/user/signUp.do?method=regStep3rdNew", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("account"));
            if (a == null) return error(store.tip("noAccount"));
            JsonObject profile = a.getAsJsonObject("profile");
            profile.addProperty("identityType", num(p, "identityType", 0));
            if (p.get("personIUCode") != null) profile.addProperty("personIUCode", p.get("personIUCode"));
            profile.addProperty("modifyTime", System.currentTimeMillis());
            return ok(obj("uid", a.get("uid").getAsLong()));
        });
        Handler apply = (p, uid, ex) -> {
            String code = String.format("%06d", Long.parseLong(store.hex(3), 16) % 1000000);
            store.codes.put(p.get("account"), code);
            System.err.println("[stub server] verify code for " + p.get("account") + ": " + code);
            return ok(obj("messageCode", 2));
        };
        route("/user/sysVerify.do?method=apply", false, apply);
        route("/user/sysVerify.do?method=verify", false, (p, uid, ex) -> {
            String code = store.codes.get(p.get("account"));
            return ok(obj("messageCode", code != null && code.equals(p.get("verifyCode")) ? 2 : 1010001));
        });
        route("/user/signIn.do", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("Account"));
            if (a == null) return error(store.tip("noAccount"));
            if (!a.get("password").getAsString().equals(p.get("Password"))) return error(store.tip("badPassword"));
            return signedIn(a, ex, store.tip("signedIn"));
        });
        route("/user/signOut.do", true, (p, uid, ex) -> {
            store.sessions.remove(p.get("_SNID"));
            store.pushKeys.remove(uid);
            return ok(new JsonObject());
        });

        // ---- profile ----
        route("/contacts/findUserContact.do", true, (p, uid, ex) -> {
            JsonObject a = store.accounts.get(num(p, "id", uid));
            if (a == null) return error("");
            return ok(obj("Profile", store.profileJson(a, uid),
                    "ExperienceArray", a.getAsJsonArray("experience").deepCopy(),
                    "EducationArray", a.getAsJsonArray("education").deepCopy(),
                    "productList", new JsonArray(), "purchaseList", new JsonArray()));
        });
        route("/user/updateUserProfile.do", true, (p, uid, ex) -> {
            JsonObject profile = store.accounts.get(uid).getAsJsonObject("profile");
            JsonObject info = JsonParser.parseString(p.getOrDefault("userInfo", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (!e.getKey().equals("uid")) profile.add(e.getKey(), e.getValue());
            }
            profile.addProperty("modifyTime", System.currentTimeMillis());
            return ok(obj("back", 0));
        });
        route("/user/privacySetting.do?method=getInfo", true,
                (p, uid, ex) -> ok(obj("value", store.accounts.get(uid).get("privacy").getAsInt())));
        route("/user/privacySetting.do?method=save", true, (p, uid, ex) -> {
            store.accounts.get(uid).addProperty("privacy", num(p, "value", 0));
            return ok(obj("back", 1));
        });
        route("/user/socialToken.do?method=batch", true,
                (p, uid, ex) -> ok(obj("list", store.accounts.get(uid).getAsJsonArray("tokens").deepCopy())));
        route("/group/member.do?method=listRole", true, (p, uid, ex) -> {
            JsonArray roles = new JsonArray();
            long group = num(p, "groupId", 0);
            for (JsonElement e : store.accounts.get(uid).getAsJsonArray("roles")) {
                JsonObject r = e.getAsJsonObject();
                if (group > 0 && r.get("groupId").getAsLong() != group) continue;
                roles.add(obj("UID", uid, "groupId", r.get("groupId"), "role", r.get("role")));
            }
            return ok(obj("role", roles));
        });

        // ---- friends ----
        route("/contacts/download.do?method=friendIDS", true, (p, uid, ex) -> {
            long lastM = num(p, "lastM", 0);
            JsonArray ids = new JsonArray(), modified = new JsonArray();
            for (long f : store.friendsOf(uid)) {
                ids.add(f);
                JsonObject a = store.accounts.get(f);
                if (lastM > 0 && a != null && a.getAsJsonObject("profile").get("modifyTime").getAsLong() > lastM) modified.add(f);
            }
            return ok(obj("lastM", System.currentTimeMillis(), "friendIDS", ids, "modifyIDS", modified));
        });
        route("/contacts/download.do?method=batchFriends", true, (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : JsonParser.parseString(p.getOrDefault("IDArray", "[]")).getAsJsonArray()) {
                JsonObject a = store.accounts.get(id.getAsLong());
                if (a != null) out.add(store.profileJson(a, uid));
            }
            return ok(obj("FriendsArray", out));
        });

        // ---- push ----
        route("/user/getPushKey.do", true, (p, uid, ex) -> {
            String key = store.hex(8);
            store.pushKeys.put(uid, key);
            return ok(obj("socketIP", "127.0.0.1", "socketPort", push.getPort(), "key", key));
        });

        // ---- dictionaries and configuration ----
        for (String m : new String[]{"userIndustryList", "productCategory", "identityType", "productCategoryDynamicAttributeList"}) {
            route("/sys/industry.do?method=" + m, false, (p, uid, ex) ->
                    ok(since(store.seed.getAsJsonObject("industry").getAsJsonObject(m), "result", num(p, "lastTime", -1))));
        }
        route("/user/recepient.do?method=getAllArea", false, (p, uid, ex) ->
                api(since(store.seed.getAsJsonObject("areas"), "allArea", num(p, "lastModifyTime", -1))));
        route("/sys/config.do?method=third", false, (p, uid, ex) -> {
            JsonObject third = store.seed.getAsJsonObject("third");
            JsonObject data = withBase(third).getAsJsonObject();
            data.addProperty("hasNew", num(p, "lastTime", -1) < third.get("lastTime").getAsLong());
            return ok(obj("data", data));
        });
        route("/sys/config.do?method=getSysFilterWord", false, (p, uid, ex) ->
                ok(obj("data", since(store.seed.getAsJsonObject("filterWords"), "filterWords", num(p, "lastTime", -1)))));
        route("/multiApp/multiApp.do?method=getMultiAppConfig", false, (p, uid, ex) -> {
            JsonElement c = store.seed.getAsJsonObject("multiApp").get(String.valueOf(num(p, "appId", 0)));
            return ok(c == null ? new JsonObject() : withBase(c).getAsJsonObject());
        });
        route("/config.json", false, (p, uid, ex) -> withBase(store.seed.get("config")));
        route("/servlet/versionCheckServlet", false, (p, uid, ex) -> withBase(store.seed.get("version")));
    }
}
