// Stand-in API server routes of groups: group pages, members, topics, events and group chat.
// StubApiServer registers them. Records live in the seed's "groups" section: list (groups with
// owner, managers, members), topics (with comments and praises), events, applies, invites.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class GroupRoutes {
    /** messageCode of the group calls: done, no right, no group, no event, no topic, joined or applied. */
    static final int DONE = 2, NO_RIGHT = 1090002, NO_GROUP = 1090004, NO_EVENT = 1090005, NO_TOPIC = 1090006,
            APPLIED = 1090008;

    private GroupRoutes() {
    }

    /** The records these routes keep, as they stand now (for tests to read the result of a job). */
    public static JsonObject records(StubApiServer s) {
        synchronized (s.store) {
            return s.store.seed.getAsJsonObject("groups").deepCopy();
        }
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        JsonObject g = store.seed.getAsJsonObject("groups");
        String chat = "/groupChat/groupChat.do?method=";

        s.route("/group/member.do?method=listRole", true, (p, uid, ex) -> {
            JsonArray roles = new JsonArray();
            long group = num(p, "groupId", 0);
            for (JsonObject gr : all(g, "list")) {
                int role = role(gr, uid);
                if ((group <= 0 || id(gr) == group) && role > 0) roles.add(obj("UID", uid, "groupId", id(gr), "role", role));
            }
            return ok(obj("role", roles));
        });
        s.route(chat + "groupIntro", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            JsonObject info = groupJson(gr, uid);
            JsonObject intro = obj("group", info, "id", id(gr), "name", info.get("groupName"),
                    "description", info.get("groupDesc"), "memberCount", info.get("memberCount"), "type", gr.get("type"));
            JsonArray nine = new JsonArray(), avatars = new JsonArray();
            for (JsonElement m : gr.getAsJsonArray("memberUids")) {
                if (nine.size() == 9) break;
                JsonObject u = user(store, m.getAsLong(), uid);
                nine.add(u);
                avatars.add(u.get("avatar"));
            }
            JsonObject o = api(obj("groupInfo", intro, "nineMembers", nine.toString(), "memberAvatar", avatars.toString()));
            o.getAsJsonObject("Result").addProperty("groupRole", role(gr, uid));
            o.getAsJsonObject("Result").add("groupInfo", intro); // read there by the topic page's reader
            return o;
        });
        s.route(chat + "getHotGroupList", true, (p, uid, ex) -> {
            JsonArray mine = new JsonArray(), others = new JsonArray();
            for (JsonObject gr : all(g, "list")) (isMember(gr, uid) ? mine : others).add(groupJson(gr, uid));
            return api(obj("myGroupList", mine, "recommendedList", page(others, num(p, "page", 1), num(p, "pageSize", 20))));
        });
        s.route(chat + "getLastCreatedGroupsId", true, (p, uid, ex) -> {
            List<JsonObject> list = all(g, "list");
            list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray ids = new JsonArray();
            for (JsonObject gr : list.subList(0, Math.min(5, list.size()))) ids.add(id(gr));
            JsonObject o = api(null);
            o.getAsJsonObject("Result").add("e", ids);
            return o;
        });
        s.route(chat + "getGroupUserList", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            return api(obj("userList", page(users(store, gr, uid), num(p, "page", 1), num(p, "pageSize", 20))));
        });
        s.route("/group/member.do?method=listMember", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return ok(obj("messageCode", NO_GROUP, "list", new JsonArray()));
            return ok(obj("list", page(users(store, gr, uid), num(p, "pageNow", 1), num(p, "pageCount", 20))));
        });
        s.route(chat + "kickMembers", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            if (!isManager(gr, uid)) return apiError(1, tip(store, "notManager"));
            for (JsonElement k : JsonParser.parseString(p.getOrDefault("userIds", "[]")).getAsJsonArray()) {
                if (k.getAsLong() != gr.get("ownerId").getAsLong()) leave(gr, k.getAsLong());
            }
            return api(groupJson(gr, uid));
        });
        s.route(chat + "leaveGroup", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            if (!isMember(gr, uid)) return apiError(1, tip(store, "notMember"));
            if (gr.get("ownerId").getAsLong() == uid) return apiError(1, tip(store, "ownerStays"));
            leave(gr, uid);
            return api(groupJson(gr, uid));
        });
        s.route(chat + "applyMembership", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            if (isMember(gr, uid) || pending(g, id(gr), uid) != null) return apiError(APPLIED, tip(store, "applied"));
            JsonObject a = obj("id", nextId(g, "applies"), "uid", uid, "groupId", id(gr), "reviewStatus", 0,
                    "time", System.currentTimeMillis());
            g.getAsJsonArray("applies").add(a);
            return api(a);
        });
        s.route(chat + "reviewApplyList", true, (p, uid, ex) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject a : newest(all(g, "applies"), "time")) {
                JsonObject gr = find(g, "list", "groupId", a.get("groupId").getAsLong());
                if (gr == null || !isManager(gr, uid)) continue;
                rows.add(obj("applyInfo", obj("id", a.get("id"), "groupId", id(gr), "groupName", gr.get("groupName"),
                        "reviewStatus", a.get("reviewStatus")), "userInfo", user(store, a.get("uid").getAsLong(), uid)));
            }
            return api(obj("applyList", page(rows, num(p, "page", 1), num(p, "pageSize", 20))));
        });
        s.route(chat + "getUserApplyCount", true, (p, uid, ex) -> {
            int count = 0;
            long last = 0;
            for (JsonObject a : all(g, "applies")) {
                JsonObject gr = find(g, "list", "groupId", a.get("groupId").getAsLong());
                if (gr == null || !isManager(gr, uid) || a.get("reviewStatus").getAsInt() != 0) continue;
                count++;
                last = Math.max(last, a.get("time").getAsLong());
            }
            JsonObject o = api(null);
            o.getAsJsonObject("Result").add("d", obj("count", count, "lastAddTime", last));
            return o;
        });
        s.route(chat + "auditUserApply", true, (p, uid, ex) -> {
            JsonObject a = find(g, "applies", "id", num(p, "userApplyId", 0));
            JsonObject gr = a == null ? null : find(g, "list", "groupId", a.get("groupId").getAsLong());
            long status = num(p, "reviewStatus", 0);
            if (gr == null || a.get("reviewStatus").getAsInt() != 0 || (status != 1 && status != 2)) {
                return apiError(1, tip(store, "noApply"));
            }
            if (!isManager(gr, uid)) return apiError(1, tip(store, "notManager"));
            a.addProperty("reviewStatus", status);
            if (status == 1 && !isMember(gr, a.get("uid").getAsLong())) gr.getAsJsonArray("memberUids").add(a.get("uid"));
            return api(a);
        });
        s.route(chat + "acquireShortUrl", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            return api(new JsonPrimitive(s.baseUrl() + "/g/" + id(gr)));
        });
        s.route(chat + "sendInviteMessage", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return apiError(90014, tip(store, "noGroup"));
            if (!isMember(gr, uid)) return apiError(1, tip(store, "notMember"));
            JsonObject i = obj("groupId", id(gr), "from", uid, "mobileNumber", p.getOrDefault("mobileNumber", ""),
                    "time", System.currentTimeMillis());
            g.getAsJsonArray("invites").add(i);
            return api(i);
        });
        s.route("/group/basicInfo.do?method=invite", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return ok(obj("messageCode", NO_GROUP));
            // members invite, and so does one who has just applied (ApplyGroupSuccessDialog offers it)
            if (!isMember(gr, uid) && pending(g, id(gr), uid) == null) return ok(obj("messageCode", NO_RIGHT));
            for (JsonElement to : JsonParser.parseString(p.getOrDefault("UIDArray", "[]")).getAsJsonArray()) {
                g.getAsJsonArray("invites").add(obj("groupId", id(gr), "from", uid, "to", to, "time", System.currentTimeMillis(),
                        "agree", 0));
            }
            return ok(obj("messageCode", DONE), "");
        });
        // System messages: the caller's group invitations (type 6 rows, "jgroup" in sysType), newest first.
        s.route("/message/sys.do", true, (p, uid, ex) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject i : newest(all(g, "invites"), "time")) {
                if (!i.has("to") || i.get("to").getAsLong() != uid) continue;
                JsonObject gr = find(g, "list", "groupId", i.get("groupId").getAsLong());
                String from = user(store, i.get("from").getAsLong(), uid).get("chineseName").getAsString();
                rows.add(obj("sendTime", i.get("time"), "_flag_invite_to_group_agree", i.get("agree"), "notifyContent",
                        obj("sysType", "jgroup_invite", "groupId", i.get("groupId"), "owner", i.get("from"), "sysTime", i.get("time"),
                                "text", from + "邀请你加入群" + (gr == null ? "" : "「" + gr.get("groupName").getAsString() + "」"))));
            }
            return ok(obj("list", page(rows, num(p, "pageNow", 1), num(p, "pageCount", 20))));
        });
        // Accepting an invitation: the invitee joins the group (and so its IM group, see ChatRoutes).
        s.route("/group/basicInfo.do?method=autoJoin", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0)), invite = null;
            for (JsonObject i : all(g, "invites")) {
                if (i.has("to") && i.get("to").getAsLong() == uid && i.get("groupId").getAsLong() == num(p, "groupId", 0)
                        && i.get("time").getAsLong() == num(p, "sysTime", 0)) invite = i;
            }
            if (gr == null) return ok(obj("messageCode", 1090001));
            if (invite == null || invite.get("agree").getAsInt() != 0 || isMember(gr, uid)) {
                if (invite != null) invite.addProperty("agree", 1);
                return ok(obj("messageCode", APPLIED));
            }
            invite.addProperty("agree", 1);
            gr.getAsJsonArray("memberUids").add(uid);
            return ok(obj("messageCode", DONE, "groupId", id(gr)));
        });
        s.route("/group/basicInfo.do?method=configInfo", true, (p, uid, ex) -> ok(obj("groupTypes", g.get("types"))));
        s.route("/group/basicInfo.do?method=create", true, (p, uid, ex) -> {
            JsonObject in = JsonParser.parseString(p.getOrDefault("groupInfo", "{}")).getAsJsonObject();
            JsonObject profile = store.accounts.get(uid).getAsJsonObject("profile");
            if (!profile.has("member") || profile.get("member").getAsInt() == 0) return ok(obj("messageCode", NO_RIGHT));
            if (!in.has("name") || in.get("name").getAsString().isEmpty() || !in.has("type") || in.get("type").getAsInt() <= 0) {
                return ok(obj("messageCode", 1090001));
            }
            long id = nextId(g, "list", "groupId");
            JsonArray me = new JsonArray();
            me.add(uid);
            g.getAsJsonArray("list").add(obj("groupId", id, "groupName", in.get("name"), "groupDesc",
                    in.has("description") ? in.get("description") : "", "avatar", "", "type", in.get("type"), "ownerId", uid,
                    "managerIds", me.deepCopy(), "memberUids", me, "createTime", System.currentTimeMillis()));
            return ok(obj("messageCode", DONE, "groupId", id));
        });

        s.route("/group/topicList.do", true, (p, uid, ex) -> {
            long group = num(p, "groupId", 0), before = num(p, "latestTime", 0);
            JsonArray rows = new JsonArray();
            for (JsonObject t : newest(all(g, "topics"), "createTime")) {
                if (t.get("groupId").getAsLong() != group || (before > 0 && t.get("createTime").getAsLong() >= before)) continue;
                if (rows.size() < num(p, "pageCount", 20)) rows.add(topicJson(store, t, uid));
            }
            return ok(obj("TopicArray", rows));
        });
        s.route("/group/topicCommentList.do", true, (p, uid, ex) -> {
            JsonObject t = find(g, "topics", "id", num(p, "topicId", 0));
            if (t == null) return ok(obj("messageCode", NO_TOPIC));
            JsonArray rows = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
            for (JsonObject c : newest(all(t, "comments"), "createTime")) {
                JsonObject u = user(store, c.get("UID").getAsLong(), uid);
                JsonArray replies = new JsonArray();
                for (JsonObject r : c.has("replies") ? all(c, "replies") : new ArrayList<JsonObject>()) {
                    JsonObject ru = user(store, r.get("UID").getAsLong(), uid);
                    replies.add(obj("id", r.get("id"), "parentId", c.get("id"), "UID", r.get("UID"), "UName", ru.get("chineseName"),
                            "avatar", ru.get("avatar"), "content", r.get("content"),
                            "createTime", f.format(new Date(r.get("createTime").getAsLong()))));
                }
                rows.add(obj("id", c.get("id"), "UID", c.get("UID"), "UName", u.get("chineseName"), "avatar", u.get("avatar"),
                        "content", c.get("content"), "createTime", f.format(new Date(c.get("createTime").getAsLong())),
                        "hasReply", replies.size(), "reply", replies));
            }
            JsonObject gr = find(g, "list", "groupId", t.get("groupId").getAsLong());
            return ok(obj("topicInfo", topicJson(store, t, uid), "CommentArray",
                    page(rows, num(p, "pageNow", 1), num(p, "pageCount", 20)), "groupRole", gr == null ? -1 : role(gr, uid)));
        });
        s.route("/group/topic.do?method=comment", true, (p, uid, ex) -> {
            JsonObject t = find(g, "topics", "id", num(p, "topicId", 0));
            if (t == null) return ok(obj("messageCode", NO_TOPIC));
            if (!isMember(find(g, "list", "groupId", t.get("groupId").getAsLong()), uid)) return ok(obj("messageCode", NO_RIGHT));
            long id = 0;
            for (JsonObject x : all(g, "topics")) {
                for (JsonElement c : x.getAsJsonArray("comments")) id = Math.max(id, c.getAsJsonObject().get("id").getAsLong());
            }
            t.getAsJsonArray("comments").add(obj("id", id + 1, "UID", uid, "content", p.getOrDefault("content", ""),
                    "createTime", System.currentTimeMillis()));
            return ok(obj("messageCode", DONE, "commentId", id + 1));
        });
        s.route("/group/topic.do?method=praise", true, (p, uid, ex) -> {
            JsonObject t = find(g, "topics", "id", num(p, "topicId", 0));
            if (t == null) return ok(obj("messageCode", NO_TOPIC));
            if (!isMember(find(g, "list", "groupId", t.get("groupId").getAsLong()), uid)) return ok(obj("messageCode", NO_RIGHT));
            JsonArray praises = t.getAsJsonArray("praiseUids");
            if (!praises.contains(new JsonPrimitive(uid))) praises.add(uid);
            return ok(obj("messageCode", DONE, "praiseCount", praises.size()));
        });

        s.route("/group/events.do?method=list", true, (p, uid, ex) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject e : newest(all(g, "events"), "eventTime")) {
                if (e.get("groupId").getAsLong() == num(p, "groupId", 0)) rows.add(eventJson(e));
            }
            return ok(obj("EventArray", page(rows, num(p, "pageNow", 1), num(p, "pageCount", 20))));
        });
        s.route("/groupChat/groupActivity.do?method=getActivityList", true, (p, uid, ex) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject e : newest(all(g, "events"), "eventTime")) {
                int status = e.get("eventTime").getAsLong() >= System.currentTimeMillis() ? 1 : 2;
                if (e.get("groupId").getAsLong() != num(p, "groupId", 0) || status != num(p, "status", status)) continue;
                rows.add(obj("id", e.get("id"), "title", e.get("name"), "longTitle", e.get("description"), "address", e.get("address"),
                        "startTime", e.get("eventTime"), "status", status,
                        "myApplyState", ("," + e.get("memberList").getAsString() + ",").contains("," + uid + ",") ? 1 : 0));
            }
            return api(obj("activityList", rows));
        });
        s.route("/group/events.do?method=create", true, (p, uid, ex) -> saveEvent(store, g, p, uid, true));
        s.route("/group/events.do?method=update", true, (p, uid, ex) -> saveEvent(store, g, p, uid, false));
        s.route("/group/events.do?method=profile", true, (p, uid, ex) -> {
            JsonObject e = find(g, "events", "id", num(p, "eventId", 0));
            return e == null ? ok(obj("messageCode", NO_EVENT)) : ok(obj("messageCode", DONE, "eventInfo", eventJson(e)));
        });
        s.route("/group/events.do?method=listMember", true, (p, uid, ex) -> {
            JsonObject e = find(g, "events", "id", num(p, "eventId", 0));
            if (e == null) return ok(obj("messageCode", NO_EVENT, "list", new JsonArray()));
            JsonArray rows = new JsonArray();
            for (String m : e.get("memberList").getAsString().split(",")) rows.add(user(store, Long.parseLong(m.trim()), uid));
            return ok(obj("list", page(rows, num(p, "pageNow", 1), num(p, "pageCount", 20))));
        });
        // Members of the event's group join an event that has not begun, once.
        s.route("/group/events.do?method=join", true, (p, uid, ex) -> {
            JsonObject e = find(g, "events", "id", num(p, "eventId", 0));
            if (e == null) return ok(obj("messageCode", NO_EVENT));
            if (!isMember(find(g, "list", "groupId", e.get("groupId").getAsLong()), uid)) return ok(obj("messageCode", NO_RIGHT));
            if (e.get("eventTime").getAsLong() < System.currentTimeMillis()) return ok(obj("messageCode", 1090007));
            String members = e.get("memberList").getAsString();
            if (("," + members + ",").contains("," + uid + ",")) return ok(obj("messageCode", APPLIED));
            e.addProperty("memberList", members.isEmpty() ? String.valueOf(uid) : members + "," + uid);
            return ok(obj("messageCode", DONE, "eventId", e.get("id")));
        });
        // The event's maker or a manager of its group deletes it.
        s.route("/group/events.do?method=delete", true, (p, uid, ex) -> {
            JsonObject e = find(g, "events", "id", num(p, "eventId", 0));
            if (e == null) return ok(obj("messageCode", NO_EVENT));
            if (e.get("UID").getAsLong() != uid && !isManager(find(g, "list", "groupId", e.get("groupId").getAsLong()), uid)) {
                return ok(obj("messageCode", NO_RIGHT));
            }
            g.getAsJsonArray("events").remove(e);
            return ok(obj("messageCode", DONE, "eventId", e.get("id")));
        });
        // Members publish a topic with the contact way they chose (a mobile or an e-mail, or none).
        s.route("/group/topic.do?method=publish", true, (p, uid, ex) -> {
            JsonObject gr = find(g, "list", "groupId", num(p, "groupId", 0));
            if (gr == null) return ok(obj("messageCode", NO_GROUP));
            if (!isMember(gr, uid)) return ok(obj("messageCode", NO_RIGHT));
            if (p.getOrDefault("subject", "").trim().isEmpty()) return ok(obj("messageCode", 1090001));
            long id = nextId(g, "topics");
            g.getAsJsonArray("topics").add(obj("id", id, "groupId", id(gr), "UID", uid, "subject", p.get("subject").trim(),
                    "mobile", p.getOrDefault("mobile", ""), "email", p.getOrDefault("email", ""),
                    "createTime", System.currentTimeMillis(), "praiseUids", new JsonArray(), "comments", new JsonArray()));
            return ok(obj("messageCode", DONE, "topicId", id));
        });
    }

    /** Creates an event of a group the caller is in, or updates one the caller made or manages. */
    private static JsonElement saveEvent(StubStore store, JsonObject g, Map<String, String> p, long uid, boolean create) {
        JsonObject in = JsonParser.parseString(p.getOrDefault("eventInfo", "{}")).getAsJsonObject();
        JsonObject gr = find(g, "list", "groupId", in.has("groupId") ? in.get("groupId").getAsLong() : 0);
        if (gr == null) return ok(obj("messageCode", NO_GROUP));
        JsonObject e = create ? obj("id", nextId(g, "events"), "groupId", id(gr), "UID", uid, "city", "",
                "createTime", System.currentTimeMillis(), "memberList", String.valueOf(uid))
                : find(g, "events", "id", in.has("id") ? in.get("id").getAsLong() : 0);
        if (e == null || e.get("groupId").getAsLong() != id(gr)) return ok(obj("messageCode", NO_EVENT));
        if (create ? !isMember(gr, uid) : e.get("UID").getAsLong() != uid && !isManager(gr, uid)) {
            return ok(obj("messageCode", NO_RIGHT));
        }
        if (!in.has("eventTime") || in.get("eventTime").getAsLong() <= 0) return ok(obj("messageCode", 1090001));
        for (String k : new String[]{"name", "city", "address", "description", "eventTime"}) {
            if (in.has(k)) e.add(k, in.get(k));
        }
        if (create) g.getAsJsonArray("events").add(e);
        return ok(obj("messageCode", DONE, "eventId", e.get("id")));
    }

    /**
     * A reply to a topic's comment: /comment/reply.do without a castId (TimelineRoutes hands it on).
     * Only the topic's group members reply; Result.back 0 is done.
     */
    static JsonObject replyToTopicComment(StubStore store, Map<String, String> p, long uid) {
        JsonObject g = store.seed.getAsJsonObject("groups");
        long rid = num(p, "rid", -1);
        for (JsonObject t : all(g, "topics")) {
            for (JsonObject c : all(t, "comments")) {
                if (c.get("id").getAsLong() != rid) continue;
                if (!isMember(find(g, "list", "groupId", t.get("groupId").getAsLong()), uid)) return ok(obj("back", NO_RIGHT));
                if (!c.has("replies")) c.add("replies", new JsonArray());
                long id = nextId(c, "replies");
                c.getAsJsonArray("replies").add(obj("id", id, "UID", uid, "content", p.getOrDefault("Message", ""),
                        "createTime", System.currentTimeMillis()));
                return ok(obj("back", 0, "replyId", id));
            }
        }
        return ok(obj("back", NO_TOPIC));
    }

    static JsonObject apiError(int code, String tips) {
        JsonObject o = api(null);
        o.getAsJsonObject("Result").addProperty("code", code);
        o.getAsJsonObject("Result").addProperty("message", tips);
        return o;
    }

    static String tip(StubStore store, String name) {
        return store.seed.getAsJsonObject("groups").getAsJsonObject("tips").get(name).getAsString();
    }

    static List<JsonObject> all(JsonObject g, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static List<JsonObject> newest(List<JsonObject> list, String timeKey) {
        list.sort((a, b) -> Long.compare(b.get(timeKey).getAsLong(), a.get(timeKey).getAsLong()));
        return list;
    }

    static JsonObject find(JsonObject g, String key, String idKey, long id) {
        for (JsonObject o : all(g, key)) {
            if (o.get(idKey).getAsLong() == id) return o;
        }
        return null;
    }

    static long nextId(JsonObject g, String key) {
        return nextId(g, key, "id");
    }

    static long nextId(JsonObject g, String key, String idKey) {
        long max = 0;
        for (JsonObject o : all(g, key)) max = Math.max(max, o.get(idKey).getAsLong());
        return max + 1;
    }

    static long id(JsonObject gr) {
        return gr.get("groupId").getAsLong();
    }

    static boolean isMember(JsonObject gr, long uid) {
        return gr != null && gr.getAsJsonArray("memberUids").contains(new JsonPrimitive(uid));
    }

    static boolean isManager(JsonObject gr, long uid) {
        return isMember(gr, uid) && (gr.get("ownerId").getAsLong() == uid
                || gr.getAsJsonArray("managerIds").contains(new JsonPrimitive(uid)));
    }

    /** GroupRoleType: 3 founder, 2 manager, 1 member, 0 applying, -1 stranger. */
    static int role(JsonObject gr, long uid) {
        if (!isMember(gr, uid)) return -1;
        return gr.get("ownerId").getAsLong() == uid ? 3 : isManager(gr, uid) ? 2 : 1;
    }

    static void leave(JsonObject gr, long uid) {
        gr.getAsJsonArray("memberUids").remove(new JsonPrimitive(uid));
        gr.getAsJsonArray("managerIds").remove(new JsonPrimitive(uid));
    }

    static JsonObject pending(JsonObject g, long groupId, long uid) {
        for (JsonObject a : all(g, "applies")) {
            if (a.get("groupId").getAsLong() == groupId && a.get("uid").getAsLong() == uid
                    && a.get("reviewStatus").getAsInt() == 0) return a;
        }
        return null;
    }

    static JsonArray page(JsonArray rows, long page, long size) {
        JsonArray out = new JsonArray();
        for (long i = Math.max(0, (page - 1) * size); i < rows.size() && out.size() < size; i++) out.add(rows.get((int) i));
        return out;
    }

    /** A user as lists show one: the profile with uid and avatar. */
    static JsonObject user(StubStore store, long uid, long viewer) {
        JsonObject a = store.accounts.get(uid);
        JsonObject u = a == null ? obj("uid", uid) : store.profileJson(a, viewer);
        if (!u.has("avatar")) u.addProperty("avatar", "");
        if (!u.has("chineseName")) u.addProperty("chineseName", "");
        return u;
    }

    static JsonArray users(StubStore store, JsonObject gr, long viewer) {
        JsonArray rows = new JsonArray();
        for (JsonElement m : gr.getAsJsonArray("memberUids")) rows.add(user(store, m.getAsLong(), viewer));
        return rows;
    }

    /** The keys ImGroupBean reads; relationType 3 when the viewer is a member. */
    static JsonObject groupJson(JsonObject gr, long viewer) {
        return obj("groupId", id(gr), "groupName", gr.get("groupName"), "groupDesc", gr.get("groupDesc"), "avatar",
                gr.get("avatar"), "ownerId", gr.get("ownerId"), "memberCount", gr.getAsJsonArray("memberUids").size(),
                "relationType", isMember(gr, viewer) ? 3 : 0, "managerIds", gr.get("managerIds").toString(),
                "memberUids", gr.get("memberUids").toString(), "groupType", gr.get("type"));
    }

    static JsonObject topicJson(StubStore store, JsonObject t, long viewer) {
        JsonObject u = user(store, t.get("UID").getAsLong(), viewer);
        JsonArray comments = t.getAsJsonArray("comments");
        long last = comments.size() == 0 ? t.get("createTime").getAsLong()
                : comments.get(comments.size() - 1).getAsJsonObject().get("createTime").getAsLong();
        return obj("id", t.get("id"), "groupId", t.get("groupId"), "subject", t.get("subject"), "UID", t.get("UID"),
                "UName", u.get("chineseName"), "avatar", u.get("avatar"), "company", u.has("company") ? u.get("company") : "",
                "job", u.has("job") ? u.get("job") : "", "createTime", t.get("createTime"), "lastReplyTime", last,
                "praiseCount", t.getAsJsonArray("praiseUids").size(), "replyCount", comments.size(), "shareCount", 0,
                "isTop", 0, "isJing", 0, "creator", t.get("UID").getAsLong() == viewer ? 1 : 0);
    }

    static JsonObject eventJson(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.addProperty("memberCount", e.get("memberList").getAsString().split(",").length);
        return o;
    }
}
