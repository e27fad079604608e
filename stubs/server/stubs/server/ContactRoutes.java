// Stand-in API server routes of contacts: friends, card-exchange requests, name cards and people lists.
// StubApiServer registers them. Its card recogniser (/servlet/OCRCardsHandler, recognize below) is a plain
// stand-in: OCR can't be had here, so it recognises no text and answers the uploaded card image.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContactRoutes {
    private ContactRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        // Requests answered by their receiver, kept to list them as agreed (typeOf 3) or ignored (4).
        List<JsonObject> answered = new ArrayList<>();
        // Phone contacts uploaded by /contacts/upload.do that match no account: {owner, clientId, serverId, ...}.
        List<JsonObject> uploaded = new ArrayList<>();
        // SMS invitations to numbers that are no user's: {from, mobile, name, time}.
        List<JsonObject> invited = new ArrayList<>();
        JsonObject section = store.seed.getAsJsonObject("contacts");
        JsonObject tips = section.getAsJsonObject("tips");
        JsonArray cards = section.getAsJsonArray("cards");
        for (JsonElement t : section.getAsJsonArray("weiboTokens")) {
            JsonObject a = store.accounts.get(t.getAsJsonObject().get("uid").getAsLong());
            if (a != null) a.getAsJsonArray("tokens").add(t);
        }
        s.route("/contacts/download.do?method=friendIDS", true, (p, uid, ex) -> {
            long lastM = num(p, "lastM", 0);
            JsonArray ids = new JsonArray(), modified = new JsonArray();
            for (long f : store.friendsOf(uid)) {
                ids.add(f);
                JsonObject a = store.accounts.get(f);
                if (lastM > 0 && a != null && a.getAsJsonObject("profile").get("modifyTime").getAsLong() > lastM) modified.add(f);
            }
            return ok(obj("lastM", System.currentTimeMillis(), "friendIDS", ids, "modifyIDS", modified));
        });
        s.route("/contacts/download.do?method=batchFriends", true, (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : JsonParser.parseString(p.getOrDefault("IDArray", "[]")).getAsJsonArray()) {
                JsonObject a = store.accounts.get(id.getAsLong());
                if (a != null) out.add(friendJson(store, a, uid));
            }
            return ok(obj("FriendsArray", out));
        });
        s.route("/contacts/download.do?method=usersFriends", true, (p, uid, ex) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (long f : store.friendsOf(num(p, "friendUid", uid))) rows.add(store.profileJson(store.accounts.get(f), uid));
            return ok(obj("list", page(rows, (num(p, "pn", 1) - 1) * num(p, "ps", 40), num(p, "ps", 40))));
        });

        // ---- card-exchange requests ----
        Handler add = (p, uid, ex) -> {
            String method = p.get("method");
            JsonObject to = null;
            if ("fromUID".equals(method)) to = store.accounts.get(num(p, "tranbUid", -1));
            else if ("fromAccount".equals(method)) to = store.byAccount(p.get("Account"));
            else if ("fromContacts".equals(method)) to = store.accounts.get(num(p, "serverId", -1));
            else if ("fromRecommend".equals(method)) {
                JsonArray mobiles = JsonParser.parseString(p.getOrDefault("mobileArray", "[]")).getAsJsonArray();
                for (JsonElement m : mobiles) {
                    if (to == null) to = byPhone(store, m.getAsString());
                }
                // A number that is no user's is invited by SMS in the sender's name (chineseName).
                if (to == null && mobiles.size() > 0) {
                    for (JsonElement m : mobiles) {
                        invited.add(obj("from", uid, "mobile", m.getAsString(), "name", p.getOrDefault("chineseName", ""), "time", System.currentTimeMillis()));
                    }
                    // No text message goes out here: each number is only appended to invited, and
                    // the caller gets the same answer as for a request that was sent.
                    return sent();
                }
            }
            if (to == null) return error(tips.get("noUser").getAsString());
            long target = to.get("uid").getAsLong();
            if (target == uid) return error(tips.get("addSelf").getAsString());
            if (store.friendsOf(uid).contains(target)) return error(tips.get("alreadyFriend").getAsString());
            if (pending(store, uid, target) != null) return error(tips.get("alreadyApplied").getAsString());
            store.applications.add(obj("from", uid, "to", target, "time", System.currentTimeMillis(),
                    "message", p.getOrDefault("applyMsg", "")));
            return sent();
        };
        for (String m : new String[]{"fromUID", "fromAccount", "fromContacts", "fromRecommend"}) {
            s.route("/contacts/add2Contacts.do?method=" + m, true, add);
        }
        s.route("/contacts/new.do?method=down", true, (p, uid, ex) -> {
            long lastT = num(p, "lastT", Long.MAX_VALUE);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.applications) rows.add(requestRow(store, e.getAsJsonObject(), 0));
            for (JsonObject a : answered) rows.add(requestRow(store, a, a.get("typeOf").getAsInt()));
            rows.removeIf(r -> r.get("toUid").getAsLong() != uid || r.get("requestTime").getAsLong() >= lastT);
            rows.sort((x, y) -> Long.compare(y.get("requestTime").getAsLong(), x.get("requestTime").getAsLong()));
            return ok(obj("list", page(rows, 0, num(p, "PS", 20))));
        });
        s.route("/user/requestProgress.do", true, (p, uid, ex) -> {
            long from = num(p, "toUserId", -1);
            JsonObject a = pending(store, from, uid);
            if (a == null) return ok(obj("message", 1), tips.get("noRequest").getAsString());
            store.applications.remove(a);
            boolean agree = num(p, "result", 0) == 1;
            a.addProperty("typeOf", agree ? 3 : 4);
            answered.add(a);
            if (agree) store.friendships.add(obj("a", uid, "b", from, "time", System.currentTimeMillis()));
            return ok(obj("message", 0));
        });
        s.route("/sys/config.do?method=getFirstMsg", true, (p, uid, ex) -> {
            if (!store.friendsOf(uid).contains(num(p, "friendUid", -1))) return error(tips.get("notFriend").getAsString());
            return api(obj("text", tips.get("firstMsg").getAsString(), "product", new JsonObject()));
        });
        // A phone contact matched to an account has that account's uid as its serverId (fromUID is AccountRoutes').
        s.route("/contacts/delContacts.do?method=fromContacts", true, (p, uid, ex) -> {
            if (!store.friendships.remove(friendship(store, uid, num(p, "serverId", -1)))) return error(tips.get("notFriend").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("Message", "success");
            return o;
        });

        // ---- name cards ----
        s.route("/ocr/downloadCards.do", true, (p, uid, ex) -> {
            JsonArray ids = "batch".equals(p.get("method")) ? JsonParser.parseString(p.getOrDefault("IDArray", "[]")).getAsJsonArray() : null;
            JsonArray out = new JsonArray();
            for (JsonElement e : cards) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("owner").getAsLong() == uid && (ids == null || ids.contains(c.get("id")))) out.add(cardJson(store, s, c));
            }
            return ok(obj("CardArray", out));
        });
        s.route("/ocr/updateCards.do", true, (p, uid, ex) -> {
            JsonObject in = JsonParser.parseString(p.getOrDefault("Contact", "{}")).getAsJsonObject();
            JsonObject c = card(cards, uid, in.has("id") ? in.get("id").getAsInt() : -1);
            if (c == null) return error(tips.get("noCard").getAsString());
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getKey().equals("owner") && !e.getKey().equals("cardPic") && !e.getKey().equals("accountUid")) c.add(e.getKey(), e.getValue());
            }
            c.addProperty("localState", 1);
            c.addProperty("modifyTime", System.currentTimeMillis());
            return ok(obj("id", c.get("id").getAsInt(), "modifyTime", c.get("modifyTime").getAsLong()));
        });
        s.route("/ocr/cardUpload.do", true, (p, uid, ex) -> {
            // No text is read off the uploaded image. The new card keeps empty name, company and
            // job fields until updateCards or the user fills them in.
            byte[] image = Base64.getMimeDecoder().decode(p.getOrDefault("file", ""));
            if (image.length == 0) return error(tips.get("noImage").getAsString());
            int id = 1;
            for (JsonElement e : cards) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            long now = System.currentTimeMillis();
            // The image is kept with the web area's stored files, which /media/<key> serves; the client adds the media host.
            store.files.put("cards/" + id + ".jpg", image);
            JsonObject c = obj("owner", uid, "id", id, "cardPic", "cards/" + id + ".jpg", "chineseName", "",
                    "company", "", "job", "", "localState", 0, "isMine", num(p, "isMine", 0), "createTime", now, "modifyTime", now);
            cards.add(c);
            return ok(obj("Card", cardJson(store, s, c)));
        });

        // ---- people lists ----
        // Last known locations, uid -> {lat, lng}: seeded, and recorded by /user/saveGPS.do.
        Map<Long, double[]> located = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : section.getAsJsonObject("locations").entrySet()) {
            JsonArray at = e.getValue().getAsJsonArray();
            located.put(Long.parseLong(e.getKey()), new double[]{at.get(0).getAsDouble(), at.get(1).getAsDouble()});
        }
        s.route("/user/saveGPS.do", true, (p, uid, ex) -> {
            // Coordinates are only kept in this process's map, so any locations recorded after the
            // seed are lost when the server stops.
            located.put(uid, new double[]{Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))});
            return ok(new JsonObject());
        });
        s.route("/user/locationBased.do", true, (p, uid, ex) -> {
            JsonObject me = store.accounts.get(uid).getAsJsonObject("profile");
            List<JsonObject> rows = new ArrayList<>();
            List<Long> listed = new ArrayList<>();
            // With the caller's coordinates: who was last seen within 100 km, nearest first, with the distance in metres.
            if (p.containsKey("lat") && p.containsKey("lng")) {
                double[] here = {Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
                for (JsonObject a : others(store, uid)) {
                    // Distances use only the last coordinates seeded or saved through saveGPS. A
                    // user with neither gets Integer.MAX_VALUE, so that user is never listed by
                    // distance and can only come in through the city or province pass below.
                    double[] there = located.get(a.get("uid").getAsLong());
                    int metres = there == null ? Integer.MAX_VALUE : metres(here, there);
                    if (metres <= 100000) {
                        JsonObject r = store.profileJson(a, uid);
                        r.addProperty("distance", metres);
                        rows.add(r);
                    }
                }
                rows.sort((x, y) -> Integer.compare(x.get("distance").getAsInt(), y.get("distance").getAsInt()));
                for (JsonObject r : rows) listed.add(r.get("uid").getAsLong());
            }
            for (String key : new String[]{"city", "province"}) {
                for (JsonObject a : others(store, uid)) {
                    JsonObject pr = a.getAsJsonObject("profile");
                    boolean sameCity = str(pr, "city").equals(str(me, "city"));
                    if (!str(pr, key).isEmpty() && str(pr, key).equals(str(me, key)) && (key.equals("city") || !sameCity)
                            && !listed.contains(a.get("uid").getAsLong())) {
                        rows.add(store.profileJson(a, uid));
                    }
                }
            }
            JsonObject r = obj("list", page(rows, num(p, "from", 0), num(p, "PageSize", 20)), "pageNow", num(p, "PageNo", 1));
            r.addProperty("floatNow", 0f);
            return ok(r);
        });
        s.route("/user/InduRecommendNew.do?method=recommendList", true, (p, uid, ex) -> {
            String code = given(p, "personIUCode"), up = given(p, "upIndustry"), down = given(p, "downIndustry");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : others(store, uid)) {
                String c = str(a.getAsJsonObject("profile"), "personIUCode");
                boolean match = up.isEmpty() && down.isEmpty() ? !code.isEmpty() && c.startsWith(code)
                        : (!up.isEmpty() && c.startsWith(up)) || (!down.isEmpty() && c.startsWith(down));
                if (match) rows.add(store.profileJson(a, uid));
            }
            long size = num(p, "pageSize", 20);
            return ok(obj("list", page(rows, (num(p, "page", 1) - 1) * size, size)));
        });
        s.route("/user/industryBased.do", true, (p, uid, ex) -> {
            String code = given(p, "personIUCode"), city = given(p, "city"), identity = given(p, "identityTypes");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : others(store, uid)) {
                JsonObject pr = a.getAsJsonObject("profile");
                if (!str(pr, "personIUCode").isEmpty() && str(pr, "personIUCode").startsWith(code) && str(pr, "city").startsWith(city)
                        && (identity.isEmpty() || str(pr, "identityType").equals(identity))) {
                    rows.add(store.profileJson(a, uid));
                }
            }
            return ok(obj("list", page(rows, num(p, "from", 0), num(p, "PageSize", 20))));
        });
        s.route("/user/InduRecommendNew.do?method=getMayKnowUser", true, (p, uid, ex) -> {
            List<Long> friends = store.friendsOf(uid);
            JsonObject me = store.accounts.get(uid).getAsJsonObject("profile");
            List<JsonObject> common = new ArrayList<>(), similar = new ArrayList<>();
            for (JsonObject a : others(store, uid)) {
                long other = a.get("uid").getAsLong();
                if (friends.contains(other) || pending(store, uid, other) != null) continue;
                int n = 0;
                for (long f : store.friendsOf(other)) if (friends.contains(f)) n++;
                JsonObject pr = a.getAsJsonObject("profile");
                JsonObject row = store.profileJson(a, uid);
                if (n > 0) {
                    // recommend type 4: common friends, comCount of them
                    row.addProperty("type", 4);
                    row.addProperty("comCount", n);
                    common.add(row);
                } else if (str(pr, "city").equals(str(me, "city")) || (str(me, "personIUCode").length() >= 2 && str(pr, "personIUCode").startsWith(str(me, "personIUCode").substring(0, 2)))) similar.add(row);
            }
            common.addAll(similar);
            // page 1 sends param "{}", later pages send the city: the list is answered whole on the first page.
            return ok(obj("list", "{}".equals(p.getOrDefault("param", "{}")) ? toArray(common) : new JsonArray()));
        });
        s.route("/user/searchNew.do?method=search", true, (p, uid, ex) -> {
            String keyword = given(p, "keyword"), city = given(p, "city"), code = given(p, "personIUCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : others(store, uid)) {
                JsonObject pr = a.getAsJsonObject("profile");
                String text = str(pr, "chineseName") + " " + str(pr, "englishName") + " " + str(pr, "company") + " " + str(pr, "job");
                if ((keyword.isEmpty() || text.contains(keyword)) && (city.isEmpty() || str(pr, "city").startsWith(city))
                        && (code.isEmpty() || str(pr, "personIUCode").startsWith(code))) {
                    rows.add(store.profileJson(a, uid));
                }
            }
            long size = num(p, "PageSize", 20);
            return ok(obj("list", page(rows, (num(p, "PageNo", 1) - 1) * size, size), "followId", ""));
        });
        s.route("/contacts/weibo.do?method=match", true, (p, uid, ex) -> {
            String token = null;
            // Weibo itself is never asked. The access token is checked against the one stored with
            // the caller's account, and the followed users come from the seed's weiboFollows for
            // that Weibo uid.
            for (JsonElement t : store.accounts.get(uid).getAsJsonArray("tokens")) {
                JsonObject o = t.getAsJsonObject();
                if (o.get("socialType").getAsInt() == 0 && o.get("tokenSecret").getAsString().equals(p.get("weiboUid"))) {
                    token = new String(Base64.getMimeDecoder().decode(o.get("token").getAsString())).trim();
                }
            }
            if (token == null || !token.equals(p.get("access_token"))) return error(tips.get("noUser").getAsString());
            List<JsonObject> rows = new ArrayList<>();
            JsonArray follows = section.getAsJsonObject("weiboFollows").getAsJsonArray(p.get("weiboUid"));
            for (JsonElement e : follows == null ? new JsonArray() : follows) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("matchState", 0);
                for (JsonObject a : others(store, uid)) {
                    if (str(a.getAsJsonObject("profile"), "sinaWeiboId").equals(w.get("idstr").getAsString())) {
                        w.addProperty("rmtUID", a.get("uid").getAsLong());
                        w.addProperty("matchState", store.friendsOf(uid).contains(a.get("uid").getAsLong()) ? 2 : 1);
                    }
                }
                rows.add(w);
            }
            long size = num(p, "PS", 20);
            return ok(obj("list", page(rows, (num(p, "PN", 1) - 1) * size, size)));
        });
        s.route("/contacts/upload.do", true, (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            // Every phone contact uploaded is kept with the account: AccountRoutes.matches reads them.
            if (!store.accounts.get(uid).has("phoneContacts")) store.accounts.get(uid).add("phoneContacts", new JsonArray());
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("ContactArray", "[]")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                store.accounts.get(uid).getAsJsonArray("phoneContacts").add(c);
                JsonObject a = byPhone(store, c.has("MobilePhone") ? c.get("MobilePhone").getAsString() : "");
                JsonObject row = obj("clientId", c.get("clientId").getAsString());
                if (a != null && a.get("uid").getAsLong() != uid) {
                    long other = a.get("uid").getAsLong();
                    row.add("error", obj("existId", other, "isContacts", store.friendsOf(uid).contains(other) ? 1 : 0));
                } else {
                    c.addProperty("owner", uid);
                    c.addProperty("serverId", 900000 + uploaded.size());
                    uploaded.add(c);
                    row.addProperty("serverId", c.get("serverId").getAsLong());
                    row.addProperty("isContacts", -1);
                }
                out.add(row);
            }
            return ok(obj("Array", out));
        });
    }

    /**
     * /servlet/OCRCardsHandler (recognizeCard: src, degree; answers bytes) is a plain stand-in for the card
     * recogniser: reading the text off a card image is OCR, which no served package does here. It recognises
     * no field and turns nothing: it marks the scanned card whose image is at src recognised (localState 1),
     * its fields left for the user to fill in, and answers that image as it was uploaded. The client sends no
     * session, so the image's key names the card.
     */
    static boolean recognize(StubApiServer s, HttpExchange ex) throws IOException {
        // Only the src parameter is used. The degree that is sent is ignored, so the image is
        // answered unturned.
        if (!ex.getRequestURI().getPath().equals("/servlet/OCRCardsHandler")) return false;
        Map<String, String> p = new HashMap<>();
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        byte[] image = null;
        synchronized (s.store) {
            for (JsonElement e : s.store.seed.getAsJsonObject("contacts").getAsJsonArray("cards")) {
                JsonObject c = e.getAsJsonObject();
                String key = str(c, "cardPic");
                if (!key.isEmpty() && s.store.files.containsKey(key) && p.getOrDefault("src", "").endsWith(key)) {
                    image = s.store.files.get(key);
                    c.addProperty("localState", 1);
                }
            }
        }
        ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        try (OutputStream o = ex.getResponseBody()) {
            if (image != null) o.write(image);
        }
        return true;
    }

    /** The answer to a card-exchange request or invitation sent: Message is the plain string the client reads. */
    private static JsonObject sent() {
        JsonObject o = new JsonObject();
        o.add("Result", obj("Tag", "", "TagCode", 0));
        o.addProperty("Message", "success");
        return o;
    }

    /** A friend row of the sync: the profile plus when the friendship began. */
    private static JsonObject friendJson(StubStore store, JsonObject account, long viewer) {
        JsonObject o = store.profileJson(account, viewer);
        JsonObject f = friendship(store, viewer, account.get("uid").getAsLong());
        if (f != null) o.addProperty("friendCreateTime", f.get("time").getAsLong());
        return o;
    }

    private static JsonObject friendship(StubStore store, long one, long other) {
        for (JsonElement e : store.friendships) {
            JsonObject f = e.getAsJsonObject();
            long a = f.get("a").getAsLong(), b = f.get("b").getAsLong();
            if ((a == one && b == other) || (b == one && a == other)) return f;
        }
        return null;
    }

    private static JsonObject requestRow(StubStore store, JsonObject a, int typeOf) {
        long from = a.get("from").getAsLong();
        JsonObject pr = store.accounts.get(from).getAsJsonObject("profile");
        long time = a.get("time").getAsLong();
        return obj("id", (int) (time / 1000 % 1000000000), "UID", from, "toUid", a.get("to").getAsLong(),
                "UName", str(pr, "chineseName"), "company", str(pr, "company"), "job", str(pr, "job"),
                "city", str(pr, "city"), "personIUCode", str(pr, "personIUCode"),
                "vAuth", pr.has("vAuth") ? pr.get("vAuth").getAsInt() : 0, "member", pr.has("member") ? pr.get("member").getAsInt() : 0,
                "requestTime", time, "typeOf", typeOf, "message", a.has("message") ? a.get("message").getAsString() : "");
    }

    /** The pending application from one user to another, or null. */
    private static JsonObject pending(StubStore store, long from, long to) {
        for (JsonElement e : store.applications) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("from").getAsLong() == from && a.get("to").getAsLong() == to) return a;
        }
        return null;
    }

    private static JsonObject byPhone(StubStore store, String phone) {
        for (JsonObject a : store.accounts.values()) {
            if (!phone.isEmpty() && (phone.equals(a.get("account").getAsString()) || phone.equals(str(a.getAsJsonObject("profile"), "mobilePhone")))) return a;
        }
        return null;
    }

    static List<JsonObject> others(StubStore store, long uid) {
        List<JsonObject> out = new ArrayList<>(store.accounts.values());
        // Nor an account with no name yet or not activated: no one finds or is shown such an account.
        out.removeIf(a -> a.get("uid").getAsLong() == uid || str(a.getAsJsonObject("profile"), "chineseName").isEmpty()
                || (a.has("activated") && !a.get("activated").getAsBoolean()));
        return out;
    }

    private static JsonObject card(JsonArray cards, long owner, int id) {
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("owner").getAsLong() == owner && c.get("id").getAsInt() == id) return c;
        }
        return null;
    }

    /** A card as the client reads it: the stored fields plus the accounts its phone or email belongs to. */
    private static JsonObject cardJson(StubStore store, StubApiServer s, JsonObject c) {
        JsonObject o = s.withBase(c).getAsJsonObject();
        o.remove("owner");
        JsonArray owners = new JsonArray();
        for (String k : new String[]{"mobilePhone", "emailAddress"}) {
            JsonObject a = byPhone(store, str(c, k));
            if (a != null) owners.add(obj("account", a.get("account").getAsString(), "uid", a.get("uid").getAsLong()));
        }
        o.add("accountUid", owners);
        o.addProperty("isContacts", owners.size() > 0 && store.friendsOf(c.get("owner").getAsLong()).contains(owners.get(0).getAsJsonObject().get("uid").getAsLong()) ? 1 : 0);
        return o;
    }

    /** The distance in metres between two {lat, lng} points on the earth. */
    private static int metres(double[] a, double[] b) {
        double h = Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return (int) (12742000 * Math.asin(Math.sqrt(h)));
    }

    /** A request parameter, "" when missing or sent as "null". */
    private static String given(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.equals("null") ? "" : v;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonArray page(List<JsonObject> rows, long from, long size) {
        return toArray(rows.subList((int) Math.min(Math.max(from, 0), rows.size()), (int) Math.min(Math.max(from, 0) + size, rows.size())));
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) out.add(r);
        return out;
    }
}
