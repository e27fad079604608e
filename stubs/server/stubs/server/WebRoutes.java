// Stand-in API server routes of web pages, share, picture upload, push message centre and the news module.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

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
        registerNews(s);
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
                    if (num(p, "payType", 0) != 1) r.addProperty("order", info);
                    else r.add("order", obj("retcode", 0, "retmsg", info));
                    return ok(r);
                }
            }
            JsonObject vip = AccountRoutes.joinVip(s, p, uid);
            return vip != null ? vip : apiError(tip(store, "applicationUnknown"));
        });
    }

    /** The news module's /sqt/industry/*.do calls, answered from the seeded industries, sites, plates and articles. */
    static void registerNews(StubApiServer s) {
        StubStore store = s.store;
        s.route("/sys/sqtMessage.do?method=getNewSqtPushCount", true, (p, uid, ex) -> {
            int count = 0;
            long lastTime = 0;
            for (JsonElement e : web(store).getAsJsonArray("newsPushes")) {
                JsonObject push = e.getAsJsonObject();
                if (push.get("to").getAsLong() == uid && !store.newsPushesOpened.contains(push.get("id").getAsLong())) {
                    count++;
                    lastTime = Math.max(lastTime, push.get("time").getAsLong());
                }
            }
            return api(obj("count", count, "lastTime", lastTime));
        });
        s.route("/sys/sqtMessage.do?method=saveSqtPushClick", true, (p, uid, ex) -> {
            for (JsonElement e : web(store).getAsJsonArray("newsPushes")) {
                JsonObject push = e.getAsJsonObject();
                if (push.get("id").getAsLong() == num(p, "id", -1) && push.get("to").getAsLong() == uid) {
                    store.newsPushesOpened.add(push.get("id").getAsLong());
                    return api(new JsonObject());
                }
            }
            return apiError(tip(store, "newsUnknown"));
        });
        s.route("/sqt/industry/loadTree.do", false, (p, uid, ex) -> {
            JsonArray tree = new JsonArray();
            for (JsonElement e : news(store, "industries")) {
                JsonObject industry = e.getAsJsonObject().deepCopy();
                JsonArray sites = new JsonArray();
                for (JsonElement site : news(store, "sites")) {
                    if (site.getAsJsonObject().get("industryId").equals(industry.get("id"))) sites.add(site);
                }
                industry.add("websits", sites);
                tree.add(industry);
            }
            return ok(obj("industryTree", tree));
        });
        s.route("/sqt/industry/loadRandomNewsIndustry.do", false, (p, uid, ex) -> articles(store, p));
        s.route("/sqt/industry/loadCommonAticles.do", false, (p, uid, ex) -> articles(store, p));
        s.route("/sqt/industry/loadTopAticles.do", false, (p, uid, ex) -> {
            JsonArray top = new JsonArray();
            for (JsonElement e : articles(store, Map.of("inid", p.getOrDefault("inid", ""), "ps", "1000")).getAsJsonObject("Result").getAsJsonArray("links")) {
                if (e.getAsJsonObject().get("top").getAsBoolean()) top.add(e);
            }
            return ok(obj("industryId", num(p, "inid", -1), "links", top));
        });
        s.route("/sqt/industry/loadWebsitPlates.do", false, (p, uid, ex) -> {
            JsonArray plates = new JsonArray();
            for (JsonElement e : news(store, "plates")) {
                if (e.getAsJsonObject().get("siteId").getAsLong() == num(p, "websitId", -1)) plates.add(e);
            }
            return ok(obj("websitPlates", plates));
        });
        s.route("/sqt/industry/loadNewsContent.do", false, (p, uid, ex) -> {
            JsonObject a = article(store, num(p, "newsid", -1));
            if (a == null) return error(tip(store, "newsUnknown"));
            JsonObject r = link(a);
            r.addProperty("content", a.get("content").getAsString());
            r.addProperty("praiseCount", store.newsPraise.getOrDefault(a.get("id").getAsLong(), 0));
            return ok(r);
        });
        s.route("/sqt/industry/praise.do", false, (p, uid, ex) -> {
            JsonObject a = article(store, num(p, "newsid", -1));
            if (a == null) return error(tip(store, "newsUnknown"));
            store.newsPraise.merge(a.get("id").getAsLong(), 1, Integer::sum);
            return ok(obj("praiseCount", store.newsPraise.get(a.get("id").getAsLong())), tip(store, "praised"));
        });
        s.route("/sqt/industry/reportError.do", false, (p, uid, ex) -> {
            if (article(store, num(p, "newsid", -1)) == null) return error(tip(store, "newsUnknown"));
            store.newsReports.add(obj("newsid", num(p, "newsid", -1), "websitid", num(p, "websitid", -1), "articleName", p.getOrDefault("articleName", "")));
            return ok(new JsonObject(), tip(store, "reported"));
        });
        s.route("/sqt/industry/feedback.do", false, (p, uid, ex) -> {
            if (p.getOrDefault("feedback", "").trim().isEmpty()) return error(tip(store, "feedbackEmpty"));
            store.newsFeedback.add(obj("feedback", p.get("feedback")));
            return ok(new JsonObject(), tip(store, "feedbackThanks"));
        });
        s.route("/sqt/industry/shareNews.do", false, (p, uid, ex) -> {
            if (article(store, num(p, "contentid", -1)) == null) return error(tip(store, "newsUnknown"));
            store.newsShares.add(obj("inid", num(p, "inid", -1), "contentid", num(p, "contentid", -1)));
            return ok(obj("shareCount", store.newsShares.size()));
        });
    }

    static JsonArray news(StubStore store, String list) {
        return web(store).getAsJsonObject("news").getAsJsonArray(list);
    }

    static JsonObject article(StubStore store, long id) {
        for (JsonElement e : news(store, "articles")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** An article as the lists give it: {id, webSitId, articleName, contentid, publishTime, pic}. */
    static JsonObject link(JsonObject a) {
        return obj("id", a.get("id"), "webSitId", a.get("siteId"), "wpid", a.get("plateId"), "articleName", a.get("articleName"),
                "contentid", a.get("id"), "publishTime", a.get("publishTime"), "pic", "", "top", a.get("top"));
    }

    /**
     * Page pn (from 1, ps a page) of industry inid's articles, of site webSitId and plate wpid when
     * given, newest first: {links, rc (how many match)}.
     */
    static JsonObject articles(StubStore store, Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : news(store, "articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("industryId").getAsString().equals(p.get("inid")) && (!p.containsKey("webSitId") || a.get("siteId").getAsString().equals(p.get("webSitId")))
                    && (!p.containsKey("wpid") || a.get("plateId").getAsString().equals(p.get("wpid")))) {
                found.add(a);
            }
        }
        found.sort((x, y) -> y.get("publishTime").getAsString().compareTo(x.get("publishTime").getAsString()));
        long ps = num(p, "ps", 20), from = (Math.max(num(p, "pn", 1), 1) - 1) * ps;
        JsonArray page = new JsonArray();
        for (long i = from; i < Math.min(from + ps, found.size()); i++) page.add(link(found.get((int) i)));
        return ok(obj("links", page, "rc", found.size()));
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
     * The cloud store, the media host and the news site icons: a PUT of /cdn/<key>?token= stores the bytes when the token
     * was issued by getUpToken and the key by getResKey to the same user (else 401); a GET of
     * /cdn/<key> or /media/<key> answers the stored bytes (else 404). Answers false for other paths.
     */
    static boolean file(StubApiServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith("/cdn/") ? path.substring(5) : path.startsWith("/media/") ? path.substring(7) : null;
        if (key == null && !path.startsWith("/pic/websit/")) return false;
        int status = 404;
        byte[] body = new byte[0];
        synchronized (s.store) {
            if (key == null) {
                // A news site's icon (/pic/websit/<siteId * 1000>.png...): a solid square for each seeded site.
                for (JsonElement site : news(s.store, "sites")) {
                    if (path.startsWith("/pic/websit/" + site.getAsJsonObject().get("id").getAsLong() * 1000 + ".png")) {
                        java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
                        java.awt.Graphics g = icon.getGraphics();
                        g.setColor(new java.awt.Color(0x2E7D32));
                        g.fillRect(0, 0, 48, 48);
                        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                        javax.imageio.ImageIO.write(icon, "png", png);
                        status = 200;
                        body = png.toByteArray();
                    }
                }
            } else if (ex.getRequestMethod().equals("PUT") && path.startsWith("/cdn/")) {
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
