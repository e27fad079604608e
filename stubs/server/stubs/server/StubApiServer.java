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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request runs through serve. The web-file and contact recognizers get the first try.
 * Otherwise the query and the form body are merged into one map, and the body wins on a duplicate
 * key because it is parsed second. The route key is the path plus "?method=" when such a key is
 * registered, else the path alone. With the store locked, the session uid is resolved, a
 * session-only route answers 403 without a known _SNID, the handler runs, and every afterRequest
 * hook follows. A null body gives 404 and a RuntimeException gives 500. start must come before
 * getPort or baseUrl, since the HttpServer exists only after it.
 */
public final class StubApiServer {
    interface Handler {
        /** Answers the body, or null for 404. uid is the session's user (-1 without one). */
        JsonElement handle(Map<String, String> p, long uid, HttpExchange ex);
    }

    private final int requestedPort;
    final StubStore store;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes that need a known _SNID; others ignore it. */
    private final Map<String, Boolean> needsSession = new HashMap<>();
    /** Run after each request, with the store locked: keeps outside services in step with it. */
    final List<Runnable> afterRequest = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    PushServer push;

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

    /** The link of the last mail "sent" to account (activation, password reset), or null. */
    public String mail(String account) {
        synchronized (store) {
            return store.mails.get(account);
        }
    }

    /** The phone's SMS inbox, told (phone, text) of each code "sent" by SMS; the host sets it. */
    public java.util.function.BiConsumer<String, String> sms = (phone, text) -> { };

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (WebRoutes.file(this, ex) || ContactRoutes.recognize(this, ex)) return;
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
                for (Runnable r : afterRequest) r.run();
            }
            if (body == null) send(ex, 404, "{}");
            else send(ex, 200, body.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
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

    static JsonObject message(String level, String tips) {
        JsonObject m = new JsonObject();
        m.addProperty("Level", level);
        m.addProperty("Tips", tips);
        return m;
    }

    /** JSONObject handler: {"Result":..,"Message":{"Level":"success","Tips":..}} */
    static JsonObject ok(JsonObject result, String tips) {
        JsonObject o = new JsonObject();
        o.add("Result", result);
        o.add("Message", message("success", tips));
        return o;
    }

    static JsonObject ok(JsonObject result) {
        return ok(result, "");
    }

    static JsonObject error(String tips) {
        JsonObject o = new JsonObject();
        o.add("Result", new JsonObject());
        o.add("Message", message("error", tips));
        return o;
    }

    /** ApiResponse handler: {"Result":{"code":0,"message":"","data":..},"Message":..} */
    static JsonObject api(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "");
        r.add("data", data);
        return ok(r);
    }

    static JsonObject obj(Object... kv) {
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

    static long num(Map<String, String> p, String k, long def) {
        try {
            return Long.parseLong(p.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Sign-in style answer: Result{uid,account,ban}, Set-Cookie in body and header. */
    JsonObject signedIn(JsonObject account, HttpExchange ex, String tips) {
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
    static JsonObject since(JsonObject entry, String listKey, long clientLast) {
        JsonObject o = entry.deepCopy();
        if (clientLast >= entry.get("lastTime").getAsLong()) o.add(listKey, new JsonArray());
        return o;
    }

    /** Seed text with {base} replaced by this server's address. */
    JsonElement withBase(JsonElement e) {
        return JsonParser.parseString(e.toString().replace("{base}", baseUrl()));
    }

    void route(String key, boolean session, Handler h) {
        routes.put(key, h);
        needsSession.put(key, session);
    }

    private void routes() {
        ConfigRoutes.register(this);
        AccountRoutes.register(this);
        ContactRoutes.register(this);
        TimelineRoutes.register(this);
        GroupRoutes.register(this);
        ChatRoutes.register(this);
        ProductRoutes.register(this);
        OrderRoutes.register(this);
        WebRoutes.register(this);
    }
}
