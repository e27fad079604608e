// Stand-in API server routes of contacts: friends, card-exchange requests, name cards and people lists.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ContactRoutes {
    private ContactRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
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
                if (a != null) out.add(store.profileJson(a, uid));
            }
            return ok(obj("FriendsArray", out));
        });
    }
}
