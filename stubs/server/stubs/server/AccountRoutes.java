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

    /** Keeps the mail "sent" to account: the link in it. */
    static void mail(StubStore store, String account, String link) {
        store.mails.put(account, link);
    }
}
