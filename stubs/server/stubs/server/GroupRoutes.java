// Stand-in API server routes of groups: group pages, members, topics, events and group chat.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        s.route("/group/member.do?method=listRole", true, (p, uid, ex) -> {
            JsonArray roles = new JsonArray();
            long group = num(p, "groupId", 0);
            for (JsonElement e : store.accounts.get(uid).getAsJsonArray("roles")) {
                JsonObject r = e.getAsJsonObject();
                if (group > 0 && r.get("groupId").getAsLong() != group) continue;
                roles.add(obj("UID", uid, "groupId", r.get("groupId"), "role", r.get("role")));
            }
            return ok(obj("role", roles));
        });
    }
}
