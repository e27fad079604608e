// Stand-in API server routes of chat: the chat screen's ad, block and mute checks, the log of
// messages sent and the order messages of the message centre (one for each order of the user in
// the state it has reached, from the seed's orders section); after each request the IM's groups (the local IM stand-in) are set from the
// store's groups, as the app's server keeps its IM groups. StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.jpush.im.android.api.JMessageClient;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
        // Comments, praises, spreads and join applications stored from now on become notices.
        Set<String> noted = new HashSet<>();
        noteNew(s.store, noted, false);
        s.afterRequest.add(() -> noteNew(s.store, noted, true));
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
            return api(obj("list", ads));
        });
        s.route("/user/block.do?method=getBlockInfo", true, (p, uid, ex) -> {
            long other = num(p, "blockUid", 0);
            return ok(obj("block", blocks(chat, uid, other) ? 1 : 0, "isBlocked", blocks(chat, other, uid) ? 1 : 0));
        });
        s.route("/user/ban.do", true, (p, uid, ex) -> {
            boolean banned = chat.getAsJsonArray("bannedUids").contains(new JsonPrimitive(uid));
            return ok(obj("isBannedUser", banned ? 1 : 0, "msg", banned ? chat.getAsJsonObject("tips").get("banned").getAsString() : ""));
        });
        s.route("/order/common.do?method=getMessage", true, (p, uid, ex) -> orderMessages(s, uid));
        s.route("/sys/log.do?method=msg", true, (p, uid, ex) -> {
            log.add(obj("from", uid, "to", num(p, "recieveUid", 0), "msg", String.valueOf(p.get("msg")),
                    "time", System.currentTimeMillis()));
            return ok(obj("count", log.size()));
        });
    }

    /** The message type of each order status (1 unpaid .. 7 refund refused); closed orders say nothing. */
    private static final int[] ORDER_MESSAGE_TYPES = {0, 9, 10, 11, 14, 12, 13, 15, 0};

    private static JsonObject orderMessages(StubApiServer s, long uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.store.seed.getAsJsonObject("orders").getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int type = ORDER_MESSAGE_TYPES[o.get("status").getAsInt()];
            if (type == 0 || (o.get("buyer").getAsLong() != uid && o.get("seller").getAsLong() != uid)) continue;
            JsonObject product = o.getAsJsonArray("orderDetailList").get(0).getAsJsonObject().getAsJsonObject("product");
            JsonObject buyer = s.store.accounts.get(o.get("buyer").getAsLong()).getAsJsonObject("profile");
            rows.add(obj("content", obj("orderID", o.get("orderID"), "msgType", type, "customerName", buyer.get("chineseName"),
                    "productName", product.get("productTitle"), "productCount", o.get("productCount"), "amount", o.get("amount"),
                    "pic", s.withBase(product.get("productPic")), "deliveryNo", o.has("deliveryNo") ? o.get("deliveryNo") : ""),
                    "modifyTime", Timestamp.valueOf(o.get("createDT").getAsString()).getTime()));
        }
        rows.sort((a, b) -> Long.compare(b.get("modifyTime").getAsLong(), a.get("modifyTime").getAsLong()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return api(obj("list", list));
    }

    /**
     * Adds a notice for each comment, praise and spread of a news item not seen before, to its
     * author, and one with the action of its 'E' push for each pending join application, to the
     * group's managers, for each bid, to the purchase's owner, and for each bargain, to the
     * product's owner; the first pass only takes note of those there are.
     */
    private static void noteNew(StubStore store, Set<String> noted, boolean notify) {
        for (JsonElement e : store.seed.getAsJsonObject("timeline").getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            JsonElement author = n.get("UID");
            for (JsonElement c : n.getAsJsonArray("comments")) {
                note(store, noted, notify, "comment" + n.get("id") + ":" + c.getAsJsonObject().get("commentId"), author,
                        c.getAsJsonObject().get("uid"), "commentCount");
            }
            for (JsonElement u : n.getAsJsonArray("praiseUids")) {
                note(store, noted, notify, "praise" + n.get("id") + ":" + u, author, u, "praiseCount");
            }
            for (JsonElement u : n.getAsJsonArray("spreadUids")) {
                note(store, noted, notify, "spread" + n.get("id") + ":" + u, author, u, "spreadCount");
            }
        }
        JsonObject groups = store.seed.getAsJsonObject("groups");
        for (JsonElement e : groups.getAsJsonArray("applies")) {
            JsonObject a = e.getAsJsonObject();
            if (!noted.add("apply" + a.get("id")) || !notify || a.get("reviewStatus").getAsInt() != 0) continue;
            for (JsonElement g : groups.getAsJsonArray("list")) {
                JsonObject gr = g.getAsJsonObject();
                if (gr.get("groupId").getAsLong() != a.get("groupId").getAsLong()) continue;
                for (JsonElement m : gr.getAsJsonArray("managerIds")) {
                    store.notices.add(obj("to", m, "time", a.get("time"), "action", obj("type", 10, "id", gr.get("groupId"),
                            "title", "入群申请", "content", name(store, a.get("uid").getAsLong()) + "申请加入" + gr.get("groupName").getAsString())));
                }
            }
        }
        JsonObject products = store.seed.getAsJsonObject("products");
        for (JsonElement e : products.getAsJsonArray("bids")) {
            JsonObject b = e.getAsJsonObject();
            if (!noted.add("bid" + b.get("id")) || !notify) continue;
            for (JsonElement p : products.getAsJsonArray("purchases")) {
                JsonObject pu = p.getAsJsonObject();
                if (pu.get("id").getAsLong() != b.get("purchaseId").getAsLong()) continue;
                String content = "你的采购" + pu.get("productName").getAsString() + "收到1条新报价";
                store.notices.add(obj("to", pu.get("uid"), "kind", "newBid", "time", b.get("createTime"), "content", content,
                        "action", obj("type", 9, "id", pu.get("id"), "title", "新报价", "content", content)));
            }
        }
        for (JsonElement e : products.getAsJsonArray("bargains")) {
            JsonObject b = e.getAsJsonObject();
            if (!noted.add("bargain" + b.get("id")) || !notify) continue;
            store.notices.add(obj("to", b.get("productOwner"), "kind", "bargainCount", "time", b.get("createTime"), "action",
                    obj("type", 7, "id", b.get("id"), "title", "议价",
                            "content", name(store, b.get("uid").getAsLong()) + "对" + b.get("productName").getAsString() + "议价")));
        }
    }

    /** A notice of kind to the author, once per key, unless the author is the one who acted. */
    private static void note(StubStore store, Set<String> noted, boolean notify, String key, JsonElement author,
            JsonElement by, String kind) {
        if (noted.add(key) && notify && !author.equals(by)) {
            store.notices.add(obj("to", author, "kind", kind, "time", System.currentTimeMillis()));
        }
    }

    private static String name(StubStore store, long uid) {
        JsonObject a = store.accounts.get(uid);
        JsonObject profile = a == null ? new JsonObject() : a.getAsJsonObject("profile");
        return profile.has("chineseName") ? profile.get("chineseName").getAsString() : "";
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
