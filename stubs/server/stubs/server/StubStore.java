// Stand-in for the app's API server data: accounts, sessions, friendships, applications, notices
// and dictionaries, kept in memory and seeded from a JSON file (stubs/server/seed.json).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubStore {
    /** Everything read from the seed file; dictionaries are answered from it as they are. */
    final JsonObject seed;
    /** uid → account record {uid, account, password, privacy, profile, experience, education, tokens, roles}. */
    final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    final JsonArray friendships;
    final JsonArray applications;
    final JsonArray notices;
    /** _SNID → {uid, actf} */
    final Map<String, String[]> sessions = new HashMap<>();
    /** uid → push key handed out by getPushKey */
    final Map<Long, String> pushKeys = new HashMap<>();
    /** account → last verify code sent to it (the "SMS") */
    final Map<String, String> codes = new HashMap<>();
    // ---- web area: upload tokens (token -> uid), keys handed out (key -> uid) and stored files ----
    final Map<String, Long> upTokens = new HashMap<>();
    final Map<String, Long> resKeys = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Marketing service applications {id, uid, type, msID, uname, mobilePhone, company, serviceType, totalFee} and their fee orders. */
    final JsonArray marketingApplications = new JsonArray();
    final JsonArray serviceOrders = new JsonArray();
    /** News: praise counts by article id, error reports, feedback and shares, each {uid, ...}. */
    final Map<Long, Integer> newsPraise = new HashMap<>();
    final JsonArray newsReports = new JsonArray();
    final JsonArray newsFeedback = new JsonArray();
    final JsonArray newsShares = new JsonArray();
    /** Ids of the news pushes their receivers opened. */
    final java.util.Set<Long> newsPushesOpened = new java.util.HashSet<>();
    // ---- end of web area ----
    // ---- accounts area: mails sent (account -> link in the last mail) ----
    final Map<String, String> mails = new HashMap<>();
    final JsonArray memberOrders = new JsonArray();
    final JsonArray sharedLinks = new JsonArray();
    /** short link key -> the long url it stands for */
    final Map<String, String> shortLinks = new HashMap<>();
    // ---- end of accounts area ----
    private long nextUid = 10001;
    private final SecureRandom random = new SecureRandom();

    StubStore(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            long uid = a.get("uid").getAsLong();
            accounts.put(uid, a);
            nextUid = Math.max(nextUid, uid + 1);
        }
        friendships = seed.getAsJsonArray("friendships");
        applications = seed.getAsJsonArray("applications");
        notices = seed.getAsJsonArray("notices");
    }

    String tip(String name) {
        return seed.getAsJsonObject("tips").get(name).getAsString();
    }

    JsonObject byAccount(String account) {
        for (JsonObject a : accounts.values()) {
            if (a.get("account").getAsString().equals(account)) return a;
        }
        return null;
    }

    long newUid() {
        return nextUid++;
    }

    JsonObject createAccount(long uid, String account, String password) {
        if (uid <= 0 || accounts.containsKey(uid)) uid = newUid();
        nextUid = Math.max(nextUid, uid + 1);
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("account", account);
        a.addProperty("password", password);
        a.addProperty("privacy", 0);
        JsonObject profile = new JsonObject();
        long now = System.currentTimeMillis();
        profile.addProperty("createTime", now);
        profile.addProperty("modifyTime", now);
        profile.addProperty(account.contains("@") ? "emailAddress" : "mobilePhone", account);
        a.add("profile", profile);
        for (String k : new String[]{"experience", "education", "tokens", "roles"}) a.add(k, new JsonArray());
        accounts.put(uid, a);
        return a;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Opens a session for uid and answers {_SNID, _ActF}. */
    String[] openSession(long uid) {
        String snid = hex(16), actf = hex(8);
        sessions.put(snid, new String[]{String.valueOf(uid), actf});
        return new String[]{snid, actf};
    }

    /** uid of the session, or -1 when the _SNID is unknown or missing. */
    long sessionUid(String snid) {
        String[] s = snid == null ? null : sessions.get(snid);
        return s == null ? -1 : Long.parseLong(s[0]);
    }

    List<Long> friendsOf(long uid) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : friendships) {
            JsonObject f = e.getAsJsonObject();
            long a = f.get("a").getAsLong(), b = f.get("b").getAsLong();
            if (a == uid) ids.add(b);
            else if (b == uid) ids.add(a);
        }
        return ids;
    }

    /** The profile as others see it: stored fields plus uid, privacy value and friend flag. */
    JsonObject profileJson(JsonObject account, long viewer) {
        JsonObject p = account.getAsJsonObject("profile").deepCopy();
        long uid = account.get("uid").getAsLong();
        p.addProperty("uid", uid);
        p.addProperty("privacySetting", account.get("privacy").getAsInt());
        p.addProperty("isContacts", friendsOf(viewer).contains(uid) ? 1 : 0);
        return p;
    }

    /**
     * The 'A' push snapshot of uid: pending friend applications, unread notices by kind and the
     * paid orders it has to ship. A notice of kind newPurchaseChance or newBid gives that object
     * {redPointSum, lastMsg}; one with an action {type 7, 9 or 10, id} counts in sysCastCount for
     * that id.
     */
    JsonObject counts(long uid) {
        JsonObject c = new JsonObject();
        int apply = 0;
        long applyLatest = 0;
        for (JsonElement e : applications) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("to").getAsLong() == uid) {
                apply++;
                applyLatest = Math.max(applyLatest, a.get("time").getAsLong());
            }
        }
        c.addProperty("applyCount", apply);
        if (applyLatest > 0) c.addProperty("ApplyLatestTimeMillis", applyLatest);
        Map<String, Integer> perId = new LinkedHashMap<>();
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("to").getAsLong() != uid) continue;
            String kind = n.has("kind") ? n.get("kind").getAsString() : "";
            if (kind.equals("newPurchaseChance") || kind.equals("newBid")) {
                JsonObject o = c.has(kind) ? c.getAsJsonObject(kind) : new JsonObject();
                o.addProperty("redPointSum", (o.has("redPointSum") ? o.get("redPointSum").getAsInt() : 0) + 1);
                JsonObject last = new JsonObject();
                last.add("content", n.get("content"));
                last.add("modifyTime", n.get("time"));
                o.add("lastMsg", last);
                c.add(kind, o);
            } else if (!kind.isEmpty()) {
                c.addProperty(kind, (c.has(kind) ? c.get(kind).getAsInt() : 0) + 1);
            }
            if (n.has("action")) {
                JsonObject a = n.getAsJsonObject("action");
                int type = a.get("type").getAsInt();
                String key = (type == 7 ? 5 : type == 9 ? 6 : 3) + ":" + a.get("id").getAsLong();
                perId.merge(key, 1, Integer::sum);
            }
        }
        // Pending orders: paid orders the uid has to ship.
        int toShip = 0;
        JsonObject orders = seed.getAsJsonObject("orders");
        for (JsonElement e : orders != null ? orders.getAsJsonArray("orders") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("seller").getAsLong() == uid && o.get("status").getAsInt() == 2) toShip++;
        }
        c.addProperty("GNApplyCount", toShip);
        JsonArray cast = new JsonArray();
        for (Map.Entry<String, Integer> k : perId.entrySet()) {
            String[] typeSid = k.getKey().split(":");
            JsonObject o = new JsonObject();
            o.addProperty("type", Integer.parseInt(typeSid[0]));
            o.addProperty("sid", Long.parseLong(typeSid[1]));
            o.addProperty("count", k.getValue());
            cast.add(o);
        }
        c.add("sysCastCount", cast);
        return c;
    }
}
