// Stand-in API server routes of accounts: sign-up, sign-in, sign-out, verify codes, profile and privacy.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        s.route("/user/uidGenerate.do", false, (p, uid, ex) -> ok(obj("uid", store.newUid())));
        s.route("/user/signUp.do?method=step1st", false, (p, uid, ex) -> {
            if (p.getOrDefault("Account", "").isEmpty() || p.getOrDefault("Password", "").isEmpty()) return error(store.tip("emptyAccount"));
            if (store.byAccount(p.get("Account")) != null) return error(store.tip("accountTaken"));
            JsonObject a = store.createAccount(num(p, "UID", -1), p.get("Account"), p.get("Password"));
            a.addProperty("activated", false);
            a.addProperty("activationKey", store.hex(2));
            if (p.get("Account").contains("@")) mail(store, p.get("Account"), "/user/activate.do?account=" + p.get("Account") + "&key=" + a.get("activationKey").getAsString());
            return s.signedIn(a, ex, "");
        });
        Handler regStep2 = (p, uid, ex) -> {
            String account = p.get("account");
            String code = store.codes.get(account);
            if (code == null || !code.equals(p.get("verifyCode"))) return error(store.tip("badCode"));
            if (store.byAccount(account) != null) return error(store.tip("accountTaken"));
            store.codes.remove(account);
            JsonObject a = store.createAccount(-1, account, p.get("pswd"));
            JsonObject profile = a.getAsJsonObject("profile");
            if (p.get("chineseName") != null) profile.addProperty("chineseName", p.get("chineseName"));
            if (p.get("identityType") != null) profile.addProperty("identityType", num(p, "identityType", 0));
            if (p.get("personIUCode") != null) profile.addProperty("personIUCode", p.get("personIUCode"));
            return s.signedIn(a, ex, "");
        };
        s.route("/user/signUp.do?method=regStep2nd", false, regStep2);
        s.route("/user/signUp.do?method=regStep2ndNew", false, regStep2);
        s.route("/user/signUp.do?method=regStep3rdNew", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("account"));
            if (a == null) return error(store.tip("noAccount"));
            JsonObject profile = a.getAsJsonObject("profile");
            profile.addProperty("identityType", num(p, "identityType", 0));
            if (p.get("personIUCode") != null) profile.addProperty("personIUCode", p.get("personIUCode"));
            profile.addProperty("modifyTime", System.currentTimeMillis());
            return ok(obj("uid", a.get("uid").getAsLong()));
        });
        Handler apply = (p, uid, ex) -> {
            sendCode(s, p.get("account"));
            return ok(obj("messageCode", 2));
        };
        s.route("/user/sysVerify.do?method=apply", false, apply);
        s.route("/user/sysVerify.do?method=verify", false, (p, uid, ex) -> {
            String code = store.codes.get(p.get("account"));
            boolean right = code != null && code.equals(p.get("verifyCode"));
            JsonObject a = store.byAccount(p.get("account"));
            if (right && a != null) a.addProperty("activated", true);
            return ok(obj("messageCode", right ? 2 : 1010001));
        });
        s.route("/user/activate.do", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("account"));
            if (a == null || !a.has("activationKey") || !a.get("activationKey").getAsString().equals(p.get("key"))) return error(store.tip("badCode"));
            a.addProperty("activated", true);
            return ok(new JsonObject());
        });
        s.route("/user/signIn.do", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("Account"));
            if (a == null) return error(store.tip("noAccount"));
            if (!a.get("password").getAsString().equals(p.get("Password"))) return error(store.tip("badPassword"));
            JsonObject profile = a.getAsJsonObject("profile");
            String state = a.has("activated") && !a.get("activated").getAsBoolean() ? "noActivate"
                    : !profile.has("chineseName") || profile.get("chineseName").getAsString().isEmpty() ? "noProfile"
                    : !profile.has("personIUCode") || profile.get("personIUCode").getAsString().isEmpty() ? "noIndustry" : null;
            if (state == null) return s.signedIn(a, ex, store.tip("signedIn"));
            // The session is opened as for a sign-in: the steps that follow need it.
            JsonObject o = s.signedIn(a, ex, store.tip(state));
            o.add("Message", message("error", store.tip(state)));
            return o;
        });
        s.route("/user/initPassword.do?method=getCode", false, (p, uid, ex) -> {
            String account = p.getOrDefault("account", "");
            if (store.byAccount(account) == null) return error(store.tip("noAccount"));
            String code = sendCode(s, account);
            if (account.contains("@")) mail(store, account, "/user/initPassword.do?method=savePwd&account=" + account + "&code=" + code);
            return ok(new JsonObject(), store.tip(account.contains("@") ? "mailSent" : "codeSent"));
        });
        s.route("/user/initPassword.do?method=savePwd", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("account"));
            String code = store.codes.get(p.get("account"));
            if (a == null) return error(store.tip("noAccount"));
            if (code == null || !code.equals(p.get("code"))) return error(store.tip("badCode"));
            if (p.getOrDefault("npw", "").length() < 6) return error(store.tip("shortPassword"));
            store.codes.remove(p.get("account"));
            a.addProperty("password", p.get("npw"));
            return ok(new JsonObject(), store.tip("passwordSaved"));
        });
        s.route("/user/updatePassword.do", true, (p, uid, ex) -> {
            JsonObject a = store.accounts.get(uid);
            if (!a.get("password").getAsString().equals(p.get("opw"))) return error(store.tip("badOldPassword"));
            if (p.getOrDefault("npw", "").length() < 6) return error(store.tip("shortPassword"));
            a.addProperty("password", p.get("npw"));
            return ok(new JsonObject(), store.tip("passwordSaved"));
        });
        s.route("/user/wallet.do?method=isExistPayPassWord", true,
                (p, uid, ex) -> api(obj("exist", store.accounts.get(uid).has("payPassword") ? 1 : 0)));
        s.route("/servlet/versionCheckServlet", false, (p, uid, ex) -> {
            JsonObject v = s.withBase(store.seed.get("version")).getAsJsonObject();
            for (JsonElement e : v.getAsJsonArray("upgrade")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("version").getAsDouble() > Double.parseDouble(p.getOrDefault("_cV", "0"))) {
                    v.addProperty("d", v.get("upgradeDownload").getAsString());
                    v.addProperty("t", u.get("tip").getAsString());
                    v.addProperty("v", u.get("version").getAsString());
                }
            }
            return v;
        });
        s.route("/user/signOut.do", true, (p, uid, ex) -> {
            store.sessions.remove(p.get("_SNID"));
            store.pushKeys.remove(uid);
            return ok(new JsonObject());
        });
        s.route("/contacts/findUserContact.do", true, (p, uid, ex) -> {
            JsonObject a = store.accounts.get(num(p, "id", uid));
            if (a == null) return error("");
            if (a.get("uid").getAsLong() != uid) visit(a, uid);
            return ok(obj("Profile", store.profileJson(a, uid),
                    "ExperienceArray", a.getAsJsonArray("experience").deepCopy(),
                    "EducationArray", a.getAsJsonArray("education").deepCopy(),
                    "productList", new JsonArray(), "purchaseList", new JsonArray()));
        });
        s.route("/user/updateUserProfile.do", true, (p, uid, ex) -> {
            JsonObject profile = store.accounts.get(uid).getAsJsonObject("profile");
            JsonObject info = JsonParser.parseString(p.getOrDefault("userInfo", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (!e.getKey().equals("uid")) profile.add(e.getKey(), e.getValue());
            }
            profile.addProperty("modifyTime", System.currentTimeMillis());
            return ok(obj("back", 0));
        });
        s.route("/user/privacySetting.do?method=getInfo", true,
                (p, uid, ex) -> ok(obj("value", store.accounts.get(uid).get("privacy").getAsInt())));
        s.route("/user/privacySetting.do?method=save", true, (p, uid, ex) -> {
            store.accounts.get(uid).addProperty("privacy", num(p, "value", 0));
            return ok(obj("back", 1));
        });
        s.route("/user/visitor.do", true, (p, uid, ex) -> {
            JsonArray visitors = store.accounts.get(uid).has("visitors") ? store.accounts.get(uid).getAsJsonArray("visitors") : new JsonArray();
            JsonArray list = new JsonArray();
            long from = (Math.max(num(p, "PN", 1), 1) - 1) * num(p, "PS", 20);
            for (long i = visitors.size() - 1 - from; i >= 0 && list.size() < num(p, "PS", 20); i--) {
                JsonObject v = visitors.get((int) i).getAsJsonObject();
                JsonObject viewer = store.accounts.get(v.get("uid").getAsLong());
                if (viewer == null) continue;
                JsonObject row = store.profileJson(viewer, uid);
                row.add("visitTime", v.get("time"));
                list.add(row);
            }
            return ok(obj("list", list));
        });
        // 最新加入: the other users with a name, newest sign-up first, pn/pCount pages.
        s.route("/news/joinCast.do", true, (p, uid, ex) -> {
            java.util.List<JsonObject> joined = ContactRoutes.others(store, uid);
            joined.sort(java.util.Comparator.comparingLong((JsonObject a) -> a.getAsJsonObject("profile").get("createTime").getAsLong())
                    .thenComparingLong(a -> a.get("uid").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            int size = (int) num(p, "pCount", 20);
            for (int i = (int) (Math.max(num(p, "pn", 1), 1) - 1) * size; i < joined.size() && list.size() < size; i++) {
                list.add(store.profileJson(joined.get(i), uid));
            }
            return ok(obj("list", list));
        });
        s.route("/contacts/delContacts.do?method=fromUID", true, (p, uid, ex) -> {
            long other = num(p, "tranbUid", -1);
            for (int i = 0; i < store.friendships.size(); i++) {
                JsonObject f = store.friendships.get(i).getAsJsonObject();
                long a = f.get("a").getAsLong(), b = f.get("b").getAsLong();
                if (a == uid && b == other || a == other && b == uid) {
                    store.friendships.remove(i);
                    // This answer's Message is the plain word the client compares.
                    return obj("Result", new JsonObject(), "Message", "success");
                }
            }
            return obj("Result", new JsonObject(), "Message", store.tip("notContact"));
        });
        s.route("/user/applicateV.do", true, (p, uid, ex) -> {
            JsonObject profile = store.accounts.get(uid).getAsJsonObject("profile");
            String name = "0".equals(p.get("type")) && profile.has("chineseName") ? profile.get("chineseName").getAsString() : p.getOrDefault("chineseName", "");
            if (name.trim().isEmpty() || p.getOrDefault("company", "").trim().isEmpty() || p.getOrDefault("job", "").trim().isEmpty()
                    || p.getOrDefault("image", "").trim().isEmpty()) return error(store.tip("authIncomplete"));
            store.accounts.get(uid).add("verification", obj("chineseName", name, "company", p.get("company"), "job", p.get("job"),
                    "personIUCode", p.getOrDefault("personIUCode", ""), "imageBytes", java.util.Base64.getMimeDecoder().decode(p.get("image")).length,
                    "time", System.currentTimeMillis()));
            profile.addProperty("vAuth", 2);
            return ok(new JsonObject(), store.tip("authSubmitted"));
        });
        s.route("/user/vCodeResend.do", false, (p, uid, ex) -> {
            String phone = p.getOrDefault("Account", "");
            if (phone.isEmpty()) return error(store.tip("emptyAccount"));
            sendCode(s, phone);
            return ok(new JsonObject(), store.tip("codeSent"));
        });
        s.route("/user/updateRegAccount.do?method=verify", true, (p, uid, ex) -> {
            String phone = base64(p.get("account")), code = store.codes.get(phone);
            if (code == null || !code.equals(base64(p.get("verifyCode")))) return ok(obj("result", 1010001));
            JsonObject other = store.byAccount(phone);
            if (other != null && other.get("uid").getAsLong() != uid) return ok(obj("result", 1010002));
            store.codes.remove(phone);
            JsonObject a = store.accounts.get(uid);
            a.addProperty("account", phone);
            a.getAsJsonObject("profile").addProperty("mobilePhone", phone);
            return ok(obj("result", 2));
        });
        s.route("/member/getMemberDesc.do", true, (p, uid, ex) -> ok(obj("list", s.store.seed.getAsJsonArray("vipPlans").deepCopy())));
        s.route("/contacts/download.do?method=match", true, (p, uid, ex) -> ok(obj("list", matches(store, uid))));
        s.route("/user/InduRecommendNew.do?method=regRecommend", true, (p, uid, ex) -> {
            JsonArray list = matches(store, uid);
            String code = p.getOrDefault("personIUCode", "");
            for (JsonObject a : ContactRoutes.others(store, uid)) {
                long other = a.get("uid").getAsLong();
                JsonObject profile = a.getAsJsonObject("profile");
                if (!code.isEmpty() && profile.has("personIUCode") && profile.get("personIUCode").getAsString().startsWith(code.substring(0, Math.min(2, code.length())))
                        && !store.friendsOf(uid).contains(other) && !list.toString().contains("\"uid\":" + other + ",")) list.add(store.profileJson(a, uid));
            }
            return ok(obj("userList", list));
        });
        s.route("/user/signInByThirdPart.do", false, (p, uid, ex) -> {
            String[] keys = {"weChatOpenId", "qqOpenId", "sinaId", "linkedInId"};
            for (String k : keys) {
                if (p.get(k) == null) continue;
                String id = base64(p.get(k));
                for (JsonObject a : store.accounts.values()) {
                    if (a.has("bindings") && a.getAsJsonObject("bindings").has(k) && a.getAsJsonObject("bindings").get(k).getAsString().equals(id)) {
                        return s.signedIn(a, ex, store.tip("signedIn"));
                    }
                }
            }
            return error(store.tip("noThirdAccount"));
        });
        s.route("/user/userBind.do?method=bindLinkedIn", false, (p, uid, ex) -> {
            JsonObject a = uid > 0 ? store.accounts.get(uid) : store.byAccount(base64(p.get("rmtAccount")));
            if (a == null) return error(store.tip("noAccount"));
            if (!a.has("bindings")) a.add("bindings", new JsonObject());
            a.getAsJsonObject("bindings").addProperty("linkedInId", p.getOrDefault("linkedInId", ""));
            // The binding is announced in the user's timeline (op code 6, source 1 is LinkedIn).
            JsonArray events = new JsonArray();
            events.add(obj("source", 1));
            TimelineRoutes.section(store, "news").add(obj("id", TimelineRoutes.nextId(store, "newsId"), "opCode", 6, "UID", a.get("uid").getAsLong(),
                    "modifyTime", System.currentTimeMillis(), "events", events, "imgs", new JsonArray(), "praiseUids", new JsonArray(),
                    "spreadUids", new JsonArray(), "comments", new JsonArray()));
            return ok(obj("uid", a.get("uid").getAsLong()));
        });
        s.route("/common/shardLink.do", false, (p, uid, ex) -> {
            store.sharedLinks.add(obj("uid", uid, "type", p.getOrDefault("type", ""), "channel", p.getOrDefault("channel", ""), "url", p.getOrDefault("url", "")));
            return ok(new JsonObject());
        });
        s.route("/common/shareLinkDetail.do", false, (p, uid, ex) -> {
            String url = p.getOrDefault("url", "");
            if (url.isEmpty()) return error("");
            String key = null;
            for (Map.Entry<String, String> e : store.shortLinks.entrySet()) {
                if (e.getValue().equals(url)) key = e.getKey();
            }
            if (key == null) store.shortLinks.put(key = store.hex(3), url);
            return ok(obj("shortUrl", s.baseUrl() + "/s.do?k=" + key));
        });
        s.route("/s.do", false, (p, uid, ex) -> {
            String url = store.shortLinks.get(p.getOrDefault("k", ""));
            return url == null ? null : ok(obj("url", url));
        });
        s.route("/user/socialToken.do?method=batch", true,
                (p, uid, ex) -> ok(obj("list", store.accounts.get(uid).getAsJsonArray("tokens").deepCopy())));
    }

    /** The stored record of account (uid, password, profile, ...), or null: what tests check. */
    public static JsonObject account(StubApiServer s, String account) {
        synchronized (s.store) {
            JsonObject a = s.store.byAccount(account);
            return a == null ? null : a.deepCopy();
        }
    }

    /** Makes and keeps a 4-digit code for account; a phone gets it by SMS through the host. */
    static String sendCode(StubApiServer s, String account) {
        String code = String.format("%04d", new java.util.Random().nextInt(10000));
        s.store.codes.put(account, code);
        if (!account.contains("@")) s.sms.accept(account, "【示例平台】您的验证码是" + code + "，请勿告诉他人。");
        return code;
    }

    /**
     * A VIP membership order of plan msID (joinMember), kept unpaid: the payment service answers
     * whether it is paid. Null when msID names no plan.
     */
    static JsonObject joinVip(StubApiServer s, Map<String, String> p, long uid) {
        for (JsonElement e : s.store.seed.getAsJsonArray("vipPlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("msID").getAsLong() != num(p, "msID", -1)) continue;
            JsonObject order = obj("orderNo", "VIP" + s.store.hex(6), "uid", uid, "msID", plan.get("msID"), "userType", num(p, "id", 0),
                    "payType", num(p, "payType", 0), "totalFee", plan.get("fee"), "paid", false);
            s.store.memberOrders.add(order);
            String info = java.util.Base64.getEncoder().encodeToString(("out_trade_no=" + order.get("orderNo").getAsString()
                    + "&total_fee=" + plan.get("fee").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject r = obj("code", 0, "message", "");
            if (num(p, "payType", 0) != 1) r.addProperty("order", info);
            else r.add("order", obj("retcode", 0, "retmsg", info));
            return ok(r);
        }
        return null;
    }

    /** The VIP orders kept for uid: what tests check. */
    public static JsonArray memberOrders(StubApiServer s, long uid) {
        JsonArray mine = new JsonArray();
        synchronized (s.store) {
            for (JsonElement e : s.store.memberOrders) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) mine.add(e.deepCopy());
            }
        }
        return mine;
    }

    /** Records that viewer looked at account's profile: one row per viewer, the latest last. */
    static void visit(JsonObject account, long viewer) {
        if (!account.has("visitors")) account.add("visitors", new JsonArray());
        JsonArray visitors = account.getAsJsonArray("visitors");
        for (int i = visitors.size() - 1; i >= 0; i--) {
            if (visitors.get(i).getAsJsonObject().get("uid").getAsLong() == viewer) visitors.remove(i);
        }
        visitors.add(obj("uid", viewer, "time", System.currentTimeMillis()));
    }

    /** The accounts whose phone is among uid's uploaded phone contacts, other than uid's friends. */
    static JsonArray matches(StubStore store, long uid) {
        String phones = String.valueOf(store.accounts.get(uid).get("phoneContacts"));
        JsonArray list = new JsonArray();
        for (JsonObject a : store.accounts.values()) {
            JsonObject profile = a.getAsJsonObject("profile");
            long other = a.get("uid").getAsLong();
            if (other != uid && profile.has("mobilePhone") && phones.contains(profile.get("mobilePhone").getAsString())
                    && !store.friendsOf(uid).contains(other)) list.add(store.profileJson(a, uid));
        }
        return list;
    }

    static String base64(String value) {
        return value == null ? "" : new String(java.util.Base64.getMimeDecoder().decode(value.trim()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Keeps the mail "sent" to account: the link in it. */
    static void mail(StubStore store, String account, String link) {
        store.mails.put(account, link);
    }
}
