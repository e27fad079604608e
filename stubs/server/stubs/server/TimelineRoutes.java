// Stand-in API server routes of home timelines, industry news lists, meetings and promotion.
// StubApiServer registers them. The records they keep (news with praise, spreads and comments,
// stick orders, meetings with check-ins and favourites, accurate-push orders) live here, seeded
// from seed.json's "timeline" section.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The records are mutable arrays inside the seed's "timeline" object, so handlers edit them in
 * place and records() hands out a deep copy. New ids come from that object's nextIds counters.
 * Lists pass through newsJson, meetingJson or user, which add names and counts from account
 * profiles, then get sorted and cut with page(). Orders start at status 0, and their payParams are
 * only Base64 of an "order=...&amount=..." text. Status 1 is what newsJson, getStatus and
 * meetingJson read as a paid order.
 */
public final class TimelineRoutes {
    private TimelineRoutes() {
    }

    /** The records these routes keep, as they stand now (for tests to read the result of a job). */
    public static JsonObject records(StubApiServer s) {
        synchronized (s.store) {
            return s.store.seed.getAsJsonObject("timeline").deepCopy();
        }
    }

    static String compact(long time) {
        return new SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(new Date(time));
    }

    static JsonArray section(StubStore store, String key) {
        return store.seed.getAsJsonObject("timeline").getAsJsonArray(key);
    }

    static String tip(StubStore store, String name) {
        return store.seed.getAsJsonObject("timeline").getAsJsonObject("tips").get(name).getAsString();
    }

    static JsonObject find(JsonArray records, String key, long id) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static String profile(StubStore store, long uid, String key) {
        JsonObject a = store.accounts.get(uid);
        JsonElement v = a == null ? null : a.getAsJsonObject("profile").get(key);
        return v == null ? "" : v.getAsString();
    }

    /** One user as the lists show them: uid, names, company, job, avatar. */
    static JsonObject user(StubStore store, long uid) {
        JsonObject a = store.accounts.get(uid);
        JsonObject p = a == null ? new JsonObject() : a.getAsJsonObject("profile");
        JsonObject u = p.deepCopy();
        u.addProperty("uid", uid);
        u.addProperty("UID", uid);
        u.addProperty("UName", profile(store, uid, "chineseName"));
        u.addProperty("name", profile(store, uid, "chineseName"));
        return u;
    }

    static JsonArray page(List<JsonObject> all, long pn, long ps) {
        JsonArray out = new JsonArray();
        for (int i = (int) ((Math.max(pn, 1) - 1) * ps); i < all.size() && i < Math.max(pn, 1) * ps; i++) out.add(all.get(i));
        return out;
    }

    /** A stored news item as the timeline reads it: author fields, counts, praisers, spreaders, comments. */
    static JsonObject newsJson(StubStore store, JsonObject n) {
        JsonObject o = n.deepCopy();
        long author = n.get("UID").getAsLong();
        o.addProperty("newsId", n.get("id").getAsLong());
        JsonObject a = store.accounts.get(author);
        for (String k : new String[]{"avatar", "company", "job", "personIUCode", "member", "vAuth"}) {
            if (a != null && a.getAsJsonObject("profile").has(k)) o.add(k, a.getAsJsonObject("profile").get(k));
        }
        o.addProperty("UName", profile(store, author, "chineseName"));
        JsonArray praisers = new JsonArray(), spreaders = new JsonArray(), comments = new JsonArray();
        for (JsonElement u : n.getAsJsonArray("praiseUids")) praisers.add(user(store, u.getAsLong()));
        for (JsonElement u : n.getAsJsonArray("spreadUids")) spreaders.add(user(store, u.getAsLong()));
        for (JsonElement c : n.getAsJsonArray("comments")) {
            JsonObject cm = c.getAsJsonObject().deepCopy();
            cm.addProperty("name", profile(store, cm.get("uid").getAsLong(), "chineseName"));
            if (cm.has("rUid")) cm.addProperty("rName", profile(store, cm.get("rUid").getAsLong(), "chineseName"));
            comments.add(cm);
        }
        o.add("praisePerson", praisers);
        o.add("spreadPerson", spreaders);
        o.add("commentArray", comments);
        o.addProperty("praiseCount", praisers.size());
        o.addProperty("spreadCount", spreaders.size());
        o.addProperty("commentCount", comments.size());
        o.remove("comments");
        for (JsonElement e : section(store, "stickOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("newsId").getAsLong() == n.get("id").getAsLong() && order.get("status").getAsInt() == 1) o.addProperty("isTopNews", 1);
        }
        return o;
    }

    /** Industry of a code: its first two digits. */
    static String industry(String code) {
        return code == null || code.length() < 2 ? "" : code.substring(0, 2);
    }

    /** News that uid may see, newest first, that pass the filter. */
    static List<JsonObject> visibleNews(StubStore store, JsonArray news, long uid, java.util.function.Predicate<JsonObject> filter) {
        JsonObject me = store.accounts.get(uid);
        JsonArray banned = me.has("bannedNewsUids") ? me.getAsJsonArray("bannedNewsUids") : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : news) {
            JsonObject n = e.getAsJsonObject();
            boolean hidden = n.has("hiddenFor") && n.getAsJsonArray("hiddenFor").contains(new com.google.gson.JsonPrimitive(uid));
            if (!hidden && !banned.contains(n.get("UID")) && filter.test(n)) out.add(newsJson(store, n));
        }
        out.sort((a, b) -> Long.compare(b.get("modifyTime").getAsLong(), a.get("modifyTime").getAsLong()));
        return out;
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        JsonArray news = section(store, "news");
        s.route("/news/friendInduCast.do", true, (p, uid, ex) -> {
            List<Long> friends = store.friendsOf(uid);
            String mine = industry(p.get("personIUCode"));
            boolean friendNews = num(p, "newsType", 0) == 1;
            List<JsonObject> all = visibleNews(store, news, uid, n -> {
                long a = n.get("UID").getAsLong();
                return a == uid || friends.contains(a) || (!friendNews && industry(profile(store, a, "personIUCode")).equals(mine));
            });
            return ok(obj("list", page(all, num(p, "pn", 1), num(p, "ps", 80))));
        });
        s.route("/news/friendPurchaseInduCast.do", true, (p, uid, ex) -> {
            String code = industry(p.get("personIUCode"));
            List<JsonObject> all = visibleNews(store, news, uid, n -> n.get("opCode").getAsInt() == 7
                    && industry(profile(store, n.get("UID").getAsLong(), "personIUCode")).equals(code)
                    && n.toString().contains("\"type\":1"));
            return ok(obj("list", page(all, num(p, "pn", 1), num(p, "ps", 80))));
        });
        s.route("/news/userDynamicCast.do", true, (p, uid, ex) -> {
            long friend = num(p, "friendUid", -1);
            List<JsonObject> all = visibleNews(store, news, uid, n -> n.get("UID").getAsLong() == friend);
            return ok(obj("list", page(all, num(p, "pn", 1), num(p, "ps", 20))));
        });
        Handler praise = (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "Nid", -1));
            if (n == null) return error(tip(store, "noNews"));
            JsonArray praisers = n.getAsJsonArray("praiseUids");
            for (int i = 0; i < praisers.size(); i++) {
                if (praisers.get(i).getAsLong() == uid) return ok(obj("ret", -1));
            }
            praisers.add(uid);
            return ok(obj("ret", 1));
        };
        s.route("/news/praise.do", true, praise);
        s.route("/news/sdrPraise.do", true, praise);
        s.route("/news/spread.do", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "newsId", -1));
            if (n == null) return error(tip(store, "noNews"));
            JsonArray spreaders = n.getAsJsonArray("spreadUids");
            if (spreaders.contains(new com.google.gson.JsonPrimitive(uid))) return ok(obj("resCode", 0));
            spreaders.add(uid);
            return ok(obj("resCode", 1));
        });
        s.route("/comment/save.do", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "Cid", -1));
            String text = p.getOrDefault("Message", "").trim();
            if (n == null || text.isEmpty()) return error(tip(store, n == null ? "noNews" : "emptyComment"));
            long id = nextId(store, "commentId");
            n.getAsJsonArray("comments").add(obj("commentId", id, "uid", uid, "content", text,
                    "createTime", compact(System.currentTimeMillis())));
            return ok(obj("resultId", id));
        });
        s.route("/comment/reply.do", true, (p, uid, ex) -> {
            // Without a castId the reply is to a group topic's comment.
            if (!p.containsKey("castId")) return GroupRoutes.replyToTopicComment(store, p, uid);
            long rid = num(p, "rid", -1);
            for (JsonElement e : news) {
                JsonObject n = e.getAsJsonObject();
                JsonObject to = find(n.getAsJsonArray("comments"), "commentId", rid);
                if (to == null) continue;
                long id = nextId(store, "commentId");
                n.getAsJsonArray("comments").add(obj("commentId", id, "uid", uid, "rUid", to.get("uid").getAsLong(),
                        "content", p.getOrDefault("Message", ""), "createTime", compact(System.currentTimeMillis())));
                return ok(obj("replyId", id));
            }
            return error(tip(store, "noNews"));
        });
        s.route("/comment/list.do", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "id", -1));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : n == null ? new JsonArray() : n.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                long author = c.get("uid").getAsLong();
                JsonObject row = user(store, author);
                row.addProperty("id", c.get("commentId").getAsLong());
                row.addProperty("content", c.get("content").getAsString());
                row.addProperty("createTime", c.get("createTime").getAsString());
                row.addProperty("typeOf", num(p, "type", 2));
                row.addProperty("typeId", n.get("id").getAsLong());
                all.add(0, row);
            }
            return ok(obj("list", page(all, num(p, "pn", 1), num(p, "pCount", 20))));
        });
        Handler detail = (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "Nid", -1));
            return n == null ? error(tip(store, "noNews")) : ok(newsJson(store, n));
        };
        s.route("/news/castDetail.do", true, detail);
        s.route("/sdr/detail.do", true, detail);
        s.route("/news/delete.do", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "id", -1));
            if (n == null || n.get("UID").getAsLong() != uid) return error(tip(store, "notYours"));
            news.remove(n);
            return ok(obj("ret", 1));
        });
        s.route("/news/process.do?method=doUninterested", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "newsId", -1));
            if (n == null) return error(tip(store, "noNews"));
            if (!n.has("hiddenFor")) n.add("hiddenFor", new JsonArray());
            n.getAsJsonArray("hiddenFor").add(uid);
            return ok(obj("ret", 1));
        });
        s.route("/news/process.do?method=doAccusation", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "newsId", -1));
            if (n == null) return error(tip(store, "noNews"));
            if (!n.has("reports")) n.add("reports", new JsonArray());
            n.getAsJsonArray("reports").add(obj("uid", uid, "reason", p.getOrDefault("reason", "")));
            return ok(obj("ret", 1));
        });
        s.route("/news/banUserNews.do?method=banUserNews", true, (p, uid, ex) -> {
            JsonObject me = store.accounts.get(uid);
            if (!me.has("bannedNewsUids")) me.add("bannedNewsUids", new JsonArray());
            me.getAsJsonArray("bannedNewsUids").add(num(p, "uid", -1));
            return api(new JsonObject());
        });
        s.route("/user/updateSignature.do", true, (p, uid, ex) -> {
            String info = p.getOrDefault("info", "").trim();
            if (info.isEmpty()) return error(tip(store, "emptyPost"));
            long id = nextId(store, "newsId");
            JsonArray events = new JsonArray();
            events.add(obj("info", info));
            // Pictures come as base64 files; each is stored with the "middle" copy the rows show.
            JsonArray imgs = new JsonArray();
            for (JsonElement f : com.google.gson.JsonParser.parseString(p.getOrDefault("Files", "[]")).getAsJsonArray()) {
                String key = "daily/" + uid + "_" + id + "_" + imgs.size();
                byte[] bytes = java.util.Base64.getMimeDecoder().decode(f.getAsString());
                store.files.put(key + ".jpg", bytes);
                store.files.put(key + "middle.jpg", bytes);
                imgs.add(s.baseUrl() + "/cdn/" + key + ".jpg");
            }
            news.add(obj("id", id, "opCode", 8, "UID", uid, "modifyTime", System.currentTimeMillis(), "events", events,
                    "imgs", imgs, "praiseUids", new JsonArray(), "spreadUids", new JsonArray(), "comments", new JsonArray()));
            store.accounts.get(uid).getAsJsonObject("profile").addProperty("signature", info);
            return ok(obj("newsId", id));
        });
        stickNews(s, store, news);
        meetings(s, store);
        accuratePush(s, store);
        s.route("/sqt/industry/loadNewsByRmtIndustry.do", false, (p, uid, ex) -> {
            String code = industry(p.get("rmtInId"));
            List<JsonObject> links = new ArrayList<>();
            for (JsonElement e : section(store, "industryNews")) {
                if (e.getAsJsonObject().get("industry").getAsString().equals(code)) links.add(e.getAsJsonObject());
            }
            return ok(obj("industryId", code.isEmpty() ? 0 : Integer.parseInt(code), "links", page(links, num(p, "pn", 1), num(p, "ps", 20))));
        });
    }

    /** Whether value (absent or empty: any) is one of the comma-separated choices, or starts one of the code prefixes. */
    static boolean among(String choices, String value, boolean prefix) {
        if (choices == null || choices.isEmpty()) return true;
        for (String c : choices.split(",")) {
            if (!c.isEmpty() && (prefix ? value.startsWith(c) : value.equals(c))) return true;
        }
        return false;
    }

    /** The users an accurate push reaches: others who match the industry, identity and province, and have the address of a chosen channel. */
    static List<JsonObject> pushTargets(StubStore store, Map<String, String> p, long uid) {
        List<JsonObject> out = new ArrayList<>();
        boolean sms = num(p, "pushSms", 0) == 1, email = num(p, "pushEmail", 0) == 1;
        for (JsonObject a : ContactRoutes.others(store, uid)) {
            long u = a.get("uid").getAsLong();
            if (among(p.get("industryArr"), profile(store, u, "personIUCode"), true) && among(p.get("identityArr"), profile(store, u, "identityType"), false)
                    && among(p.get("provinceArr"), profile(store, u, "province"), false)
                    && ((sms && !profile(store, u, "mobilePhone").isEmpty()) || (email && !profile(store, u, "emailAddress").isEmpty()))) {
                out.add(user(store, u));
            }
        }
        return out;
    }

    /** Accurate push: its targets and price, orders (unpaid until paid) with their contents, my orders, and product promotion's users. */
    static void accuratePush(StubApiServer s, StubStore store) {
        JsonArray orders = section(store, "pushOrders");
        double price = store.seed.getAsJsonObject("timeline").get("pushPrice").getAsDouble();
        s.route("/accPush/accPush.do?method=getAccPushUserList", true, (p, uid, ex) -> {
            if (num(p, "pushSms", 0) != 1 && num(p, "pushEmail", 0) != 1) return ok(obj("code", 1, "message", tip(store, "noPushWay")));
            List<JsonObject> all = pushTargets(store, p, uid);
            return api(obj("list", page(all, num(p, "page", 1), num(p, "pageSize", 20)), "total", all.size(), "price", price));
        });
        s.route("/accPush/accPush.do?method=submitOrder", true, (p, uid, ex) -> {
            List<JsonObject> targets = pushTargets(store, p, uid);
            if (targets.isEmpty()) return ok(obj("code", 1, "message", tip(store, "noPushTargets")));
            long id = nextId(store, "pushOrderId");
            JsonArray users = new JsonArray();
            for (JsonObject t : targets) users.add(t.get("uid").getAsLong());
            JsonObject order = obj("id", id, "uid", uid, "type", num(p, "type", 0), "productId", num(p, "productId", 0),
                    "purchaseId", num(p, "purchaseId", 0), "payType", num(p, "payType", 0), "status", 0, "reviewStatus", 0, "pushStatus", 0,
                    "pushUserCount", targets.size(), "clickCount", 0, "users", users, "clickedUsers", new JsonArray(), "pushTime", System.currentTimeMillis() + 3600000L,
                    "updateTime", System.currentTimeMillis(), "rejectReason", "", "price", price * targets.size());
            for (String k : new String[]{"pushSms", "pushEmail"}) order.addProperty(k, num(p, k, 0));
            for (String k : new String[]{"pushSmsContent", "pushSmsUrl", "pushEmailTitle", "pushEmailContent", "pushEmailUrl", "pushEmailPicArr",
                    "industryArr", "identityArr", "provinceArr"}) order.addProperty(k, p.getOrDefault(k, ""));
            // What was pushed, as the history shows it: the product or purchase record of the products area.
            JsonObject products = store.seed.getAsJsonObject("products");
            String kind = order.get("type").getAsInt() == 1 ? "products" : "purchases";
            JsonObject pushed = products == null || !products.has(kind) ? null
                    : find(products.getAsJsonArray(kind), "id", order.get(order.get("type").getAsInt() == 1 ? "productId" : "purchaseId").getAsLong());
            order.add(order.get("type").getAsInt() == 1 ? "productInfo" : "purchaseInfo", pushed != null ? pushed.deepCopy()
                    : obj("id", order.get(order.get("type").getAsInt() == 1 ? "productId" : "purchaseId").getAsLong(), "uid", uid));
            orders.add(order);
            return api(obj("orderId", id, "pushTimeString", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.get("pushTime").getAsLong())),
                    "payParams", java.util.Base64.getEncoder().encodeToString(("order=push" + id + "&amount=" + order.get("price").getAsDouble())
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        });
        s.route("/accPush/accPush.do?method=getOrderList", true, (p, uid, ex) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsLong() == uid) mine.add(0, o);
            }
            JsonObject r = obj("code", 0, "message", "", "data", page(mine, num(p, "page", 1), num(p, "pageSize", 20)));
            return ok(r);
        });
        s.route("/accPush/accPush.do?method=updateOrder", true, (p, uid, ex) -> {
            JsonObject o = find(orders, "id", num(p, "id", -1));
            if (o == null || o.get("uid").getAsLong() != uid) return ok(obj("code", 1, "message", tip(store, "notYourPush")));
            if (o.get("pushSms").getAsInt() == 1 && p.getOrDefault("pushSmsContent", "").isEmpty()
                    || o.get("pushEmail").getAsInt() == 1 && p.getOrDefault("pushEmailContent", "").isEmpty()) {
                return ok(obj("code", 1, "message", tip(store, "emptyPushContent")));
            }
            for (String k : new String[]{"pushSmsContent", "pushSmsUrl", "pushEmailTitle", "pushEmailContent", "pushEmailUrl", "pushEmailPicArr",
                    "pushAppContent", "pushAppUrl"}) {
                if (p.containsKey(k)) o.addProperty(k, p.get(k));
            }
            o.addProperty("reviewStatus", 0);
            o.addProperty("rejectReason", "");
            o.addProperty("updateTime", System.currentTimeMillis());
            return ok(obj("code", 0, "message", ""));
        });
        s.route("/accPush/accPush.do?method=getOrderUserList", true, (p, uid, ex) -> {
            JsonObject o = find(orders, "id", num(p, "id", -1));
            if (o == null || o.get("uid").getAsLong() != uid) return ok(obj("code", 1, "message", tip(store, "notYourPush")));
            List<JsonObject> users = new ArrayList<>();
            boolean clicked = num(p, "clicked", 0) == 1;
            for (JsonElement u : o.getAsJsonArray(clicked ? "clickedUsers" : "users")) users.add(user(store, u.getAsLong()));
            return api(page(users, num(p, "page", 1), num(p, "pageSize", 20)));
        });
        s.route("/user/InduRecommendNew.do?method=potentialUser", true, (p, uid, ex) -> {
            List<Long> friends = store.friendsOf(uid);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : store.accounts.values()) {
                long u = a.get("uid").getAsLong();
                if (u != uid && !friends.contains(u) && (industry(profile(store, u, "personIUCode")).equals(industry(p.get("personIUCode")))
                        || among(p.get("downIdentityType"), profile(store, u, "identityType"), false) && p.get("downIdentityType") != null && !p.get("downIdentityType").isEmpty())) {
                    all.add(user(store, u));
                }
            }
            return ok(obj("list", page(all, num(p, "page", 1), num(p, "pageSize", 20))));
        });
        s.route("/product/promoteProduct.do?method=promotedUsers", true, (p, uid, ex) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsLong() != uid || o.get("type").getAsInt() != 1 || o.get("productId").getAsLong() != num(p, "productId", -1)) continue;
                for (JsonElement u : o.getAsJsonArray("users")) {
                    if (!list.toString().contains("\"uid\":" + u.getAsLong() + ",")) list.add(user(store, u.getAsLong()));
                }
            }
            return ok(obj("list", list));
        });
    }

    /** A stored meeting as the lists and the profile read it, with uid's order of its check-in list. */
    static JsonObject meetingJson(StubStore store, JsonObject m, long uid) {
        JsonObject o = m.deepCopy();
        JsonArray checkins = m.getAsJsonArray("checkins"), infos = new JsonArray();
        for (JsonElement u : checkins) infos.add(obj("uid", u.getAsLong(), "avatar", profile(store, u.getAsLong(), "avatar")));
        o.addProperty("checkinCount", checkins.size());
        o.addProperty("checkinUserInfoList", infos.toString());
        o.addProperty("isFavorite", m.getAsJsonArray("favorites").contains(new com.google.gson.JsonPrimitive(uid)) ? 1 : 0);
        o.addProperty("isCheckin", checkins.contains(new com.google.gson.JsonPrimitive(uid)) ? 1 : 0);
        o.addProperty("commentCount", m.getAsJsonArray("comments").size());
        for (JsonElement e : section(store, "meetingOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsLong() == uid && order.get("meetingId").getAsLong() == m.get("id").getAsLong()
                    && order.get("status").getAsInt() == 1) o.addProperty("orderId", order.get("id").getAsLong());
        }
        for (String k : new String[]{"checkins", "favorites", "comments"}) o.remove(k);
        return o;
    }

    static JsonObject meetingPage(StubStore store, List<JsonObject> all, Map<String, String> p, long uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(all, num(p, "PageNo", 1), num(p, "PageCount", 20))) out.add(meetingJson(store, e.getAsJsonObject(), uid));
        return ok(obj("MeetingArray", out));
    }

    /** Meetings that pass the filter, newest start first. */
    static List<JsonObject> meetingsWhere(JsonArray meetings, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : meetings) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        out.sort((a, b) -> b.get("StartDateTime").getAsString().compareTo(a.get("StartDateTime").getAsString()));
        return out;
    }

    /** A filter value of 0 (or none) matches every meeting. */
    static boolean matches(Map<String, String> p, String param, JsonObject m, String key) {
        long v = num(p, param, 0);
        return v == 0 || m.get(key).getAsLong() == v;
    }

    /** Meetings: lists (recent with keywords, hot, filtered, my favourites, by the user's industry to buy), profile, favourite, check-in, comment, buying the check-in list. */
    static void meetings(StubApiServer s, StubStore store) {
        JsonArray meetings = section(store, "meetings");
        s.route("/meeting/listMeettingCore.do", false, (p, uid, ex) -> meetingPage(store, meetingsWhere(meetings, m ->
                m.get("meetingName").getAsString().contains(p.getOrDefault("keywords", "")) && matches(p, "countryId", m, "countryId")
                        && matches(p, "city", m, "city") && matches(p, "industry", m, "industry")), p, uid));
        s.route("/meeting/listMeetingForCondition.do", true, (p, uid, ex) -> meetingPage(store, meetingsWhere(meetings, m ->
                matches(p, "countryId", m, "countryId") && matches(p, "city", m, "city") && matches(p, "industry", m, "industry")), p, uid));
        s.route("/meeting/hotMeeting.do", true, (p, uid, ex) -> {
            List<JsonObject> all = meetingsWhere(meetings, m -> m.getAsJsonArray("checkins").size() > 0);
            all.sort((a, b) -> b.getAsJsonArray("checkins").size() - a.getAsJsonArray("checkins").size());
            return meetingPage(store, all, p, uid);
        });
        s.route("/meeting/myFavoriteMeeting.do", true, (p, uid, ex) -> meetingPage(store, meetingsWhere(meetings, m ->
                m.getAsJsonArray("favorites").contains(new com.google.gson.JsonPrimitive(uid))
                        && (p.getOrDefault("Type", "").isEmpty() || m.get("type").getAsString().equals(p.get("Type")))), p, uid));
        s.route("/meeting/showDetail.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "id", -1));
            return m == null ? error(tip(store, "noMeeting")) : ok(meetingJson(store, m, uid));
        });
        s.route("/meeting/favoriteMeeting.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "mid", -1));
            if (m == null) return error(tip(store, "noMeeting"));
            if (m.getAsJsonArray("favorites").contains(new com.google.gson.JsonPrimitive(uid))) return error(tip(store, "favoredMeeting"));
            m.getAsJsonArray("favorites").add(uid);
            return ok(obj("ret", 1));
        });
        s.route("/meeting/removeFavoriteMeetting.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "meettingId", -1));
            if (m == null) return error(tip(store, "noMeeting"));
            m.getAsJsonArray("favorites").remove(new com.google.gson.JsonPrimitive(uid));
            return ok(obj("ret", 1));
        });
        s.route("/meeting/saveCheckin.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "id", -1));
            if (m == null) return error(tip(store, "noMeeting"));
            if (m.getAsJsonArray("checkins").contains(new com.google.gson.JsonPrimitive(uid))) return error(tip(store, "checkedIn"));
            m.getAsJsonArray("checkins").add(uid);
            return ok(obj("checkinCount", m.getAsJsonArray("checkins").size()));
        });
        s.route("/meeting/saveComment.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "Mid", -1));
            String text = p.getOrDefault("Message", "").trim();
            if (m == null || text.isEmpty()) return error(tip(store, m == null ? "noMeeting" : "emptyComment"));
            long id = nextId(store, "commentId");
            m.getAsJsonArray("comments").add(obj("commentId", id, "uid", uid, "content", text, "createTime", compact(System.currentTimeMillis())));
            return ok(obj("resultId", id));
        });
        s.route("/meeting/listCheckinUsers.do", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "id", -1));
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement u : m == null ? new JsonArray() : m.getAsJsonArray("checkins")) users.add(user(store, u.getAsLong()));
            return ok(obj("list", page(users, num(p, "PageNo", 1), num(p, "PageCount", 20))));
        });
        s.route("/meeting/meetingNew.do?method=getMeetingBuyListByIndustry", true, (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(meetingsWhere(meetings, m -> m.get("IUCode").getAsString().equals(industry(p.get("industry")))
                    && matches(p, "type", m, "type") && m.get("buyPrice").getAsDouble() > 0), num(p, "page", 1), num(p, "pageSize", 20))) {
                out.add(meetingJson(store, e.getAsJsonObject(), uid));
            }
            return ok(obj("code", 0, "message", "", "result", out));
        });
        s.route("/meeting/meetingNew.do?method=submitMeetingOrder", true, (p, uid, ex) -> {
            JsonObject m = find(meetings, "id", num(p, "id", -1));
            if (m == null) return error(tip(store, "noMeeting"));
            long id = nextId(store, "meetingOrderId");
            section(store, "meetingOrders").add(obj("id", id, "uid", uid, "meetingId", m.get("id").getAsLong(),
                    "price", m.get("buyPrice").getAsDouble(), "payType", num(p, "payType", 0), "status", 0, "createTime", System.currentTimeMillis()));
            return api(obj("orderId", id, "payParams", java.util.Base64.getEncoder().encodeToString(
                    ("order=meeting" + id + "&amount=" + m.get("buyPrice").getAsDouble()).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        });
    }

    /** Pinning a post: a position of the author's industry (1) or of all (2), bought by the hour; orders stay unpaid until paid. */
    static void stickNews(StubApiServer s, StubStore store, JsonArray news) {
        JsonArray orders = section(store, "stickOrders");
        s.route("/stickNews/stickNews.do?method=getStatus", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "id", -1));
            if (n == null || n.get("UID").getAsLong() != uid) return error(tip(store, "notYoursToTop"));
            int topStatus = 0, hasTop = 0;
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsLong() != uid || o.get("status").getAsInt() != 1) continue;
                hasTop = 1;
                if (o.get("newsId").getAsLong() == n.get("id").getAsLong()) topStatus = 1;
            }
            JsonObject r = obj("code", 0, "message", "", "canTopIt", 1, "canTopItAll", 1, "topStatus", topStatus, "hasTop", hasTop);
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("status").getAsInt() != 1) continue;
                if (o.get("position").getAsInt() == 2) r.addProperty("canTopItAll", 0);
                else if (industry(o.get("personIUCode").getAsString()).equals(industry(profile(store, uid, "personIUCode")))) r.addProperty("canTopIt", 0);
            }
            return ok(r);
        });
        s.route("/stickNews/stickNews.do?method=getFreePosition", true,
                (p, uid, ex) -> api(obj("list", section(store, "stickPositions").deepCopy())));
        s.route("/stickNews/stickNews.do?method=submitOrder", true, (p, uid, ex) -> {
            JsonObject n = find(news, "id", num(p, "newsId", -1));
            if (n == null || n.get("UID").getAsLong() != uid) return error(tip(store, "notYoursToTop"));
            JsonObject position = find(section(store, "stickPositions"), "position", num(p, "position", -1));
            JsonObject price = position == null ? null : find(position.getAsJsonArray("prices"), "hour", num(p, "hour", -1));
            if (price == null) return error(tip(store, "noSuchPrice"));
            long id = nextId(store, "stickOrderId");
            long now = System.currentTimeMillis();
            orders.add(obj("id", id, "uid", uid, "newsId", n.get("id").getAsLong(), "position", position.get("position").getAsInt(),
                    "stickHour", price.get("hour").getAsInt(), "price", price.get("price").getAsDouble(), "payType", num(p, "payType", 0),
                    "personIUCode", p.getOrDefault("personIUCode", ""), "status", 0, "showCount", 0, "createTime", now,
                    "expireTime", now + price.get("hour").getAsLong() * 3600000L, "rejectReason", ""));
            return api(obj("orderId", id, "payParams", java.util.Base64.getEncoder().encodeToString(
                    ("order=stick" + id + "&amount=" + price.get("price").getAsDouble()).getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        });
        s.route("/stickNews/stickNews.do?method=getOrderList", true, (p, uid, ex) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsLong() != uid) continue;
                JsonObject row = o.deepCopy();
                JsonObject n = find(news, "id", o.get("newsId").getAsLong());
                row.addProperty("newsInfo", n == null ? "" : n.getAsJsonArray("events").get(0).getAsJsonObject().get("info").getAsString());
                row.add("newsImgs", n == null ? new JsonArray() : n.getAsJsonArray("imgs").deepCopy());
                list.add(row);
            }
            return api(obj("list", list));
        });
    }


    /** The next id of a kind, above every seeded one. */
    static long nextId(StubStore store, String kind) {
        JsonObject ids = store.seed.getAsJsonObject("timeline").getAsJsonObject("nextIds");
        long id = ids.get(kind).getAsLong();
        ids.addProperty(kind, id + 1);
        return id;
    }
}
