// Stand-in API server routes of chat: the chat screen's ad, block and mute checks and the log of
// messages sent; after each request the IM's groups (the local IM stand-in) are set from the
// store's groups, as the app's server keeps its IM groups. StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.jpush.im.android.api.JMessageClient;

import java.util.ArrayList;
import java.util.List;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubApiServer s) {
        JsonObject chat = s.store.seed.getAsJsonObject("chat");
        // Messages logged by /sys/log.do?method=msg: {from, to, msg, time}.
        JsonArray log = new JsonArray();
        // A new server comes with a new IM, whose groups follow the store's.
        JMessageClient.reset();
        Runnable imGroups = () -> setImGroups(s.store);
        imGroups.run();
        s.afterRequest.add(imGroups);
        s.route("/market/ad.do?method=getAD", false, (p, uid, ex) -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : chat.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("adType").getAsLong() == num(p, "adType", -1)
                        && fits(ad, "province", p.get("profileProvince")) && fits(ad, "city", p.get("profileCity"))
                        && fits(ad, "IUCode", p.get("profilePersonIUCode"))) {
                    ads.add(s.withBase(ad));
                }
            }
            return api(ads);
        });
        s.route("/user/block.do?method=getBlockInfo", true, (p, uid, ex) -> {
            long other = num(p, "blockUid", 0);
            return ok(obj("block", blocks(chat, uid, other) ? 1 : 0, "isBlocked", blocks(chat, other, uid) ? 1 : 0));
        });
        s.route("/user/ban.do", true, (p, uid, ex) -> {
            boolean banned = chat.getAsJsonArray("bannedUids").contains(new JsonPrimitive(uid));
            return ok(obj("isBannedUser", banned ? 1 : 0, "msg", banned ? chat.getAsJsonObject("tips").get("banned").getAsString() : ""));
        });
        s.route("/sys/log.do?method=msg", true, (p, uid, ex) -> {
            log.add(obj("from", uid, "to", num(p, "recieveUid", 0), "msg", String.valueOf(p.get("msg")),
                    "time", System.currentTimeMillis()));
            return ok(obj("count", log.size()));
        });
    }

    /** Name, owner and members of each group of the store, as IM user names (the uids). */
    private static void setImGroups(StubStore store) {
        JsonObject groups = store.seed.getAsJsonObject("groups");
        if (groups == null || !groups.has("list")) return;
        for (JsonElement e : groups.getAsJsonArray("list")) {
            JsonObject g = e.getAsJsonObject();
            List<String> members = new ArrayList<>();
            for (JsonElement m : g.getAsJsonArray("memberUids")) members.add(m.getAsString());
            JMessageClient.setGroup(g.get("groupId").getAsLong(), g.get("groupName").getAsString(),
                    g.get("ownerId").getAsString(), members);
        }
    }

    /** An ad field left empty fits everyone; otherwise it must be the user's. */
    private static boolean fits(JsonObject ad, String field, String users) {
        String wanted = ad.get(field).getAsString();
        return wanted.isEmpty() || wanted.equals(users);
    }

    private static boolean blocks(JsonObject chat, long uid, long other) {
        for (JsonElement e : chat.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("uid").getAsLong() == uid && b.get("blockUid").getAsLong() == other) return true;
        }
        return false;
    }
}
