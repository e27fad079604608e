// Stand-in API server routes of accounts: sign-up, sign-in, sign-out, verify codes, profile and privacy.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        s.route("/user/uidGenerate.do", false, (p, uid, ex) -> ok(obj("uid", store.newUid())));
        s.route("/user/signUp.do?method=step1st", false, (p, uid, ex) -> {
            if (store.byAccount(p.get("Account")) != null) return error(store.tip("accountTaken"));
            JsonObject a = store.createAccount(num(p, "UID", -1), p.get("Account"), p.get("Password"));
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
            String code = String.format("%06d", Long.parseLong(store.hex(3), 16) % 1000000);
            store.codes.put(p.get("account"), code);
            System.err.println("[stub server] verify code for " + p.get("account") + ": " + code);
            return ok(obj("messageCode", 2));
        };
        s.route("/user/sysVerify.do?method=apply", false, apply);
        s.route("/user/sysVerify.do?method=verify", false, (p, uid, ex) -> {
            String code = store.codes.get(p.get("account"));
            return ok(obj("messageCode", code != null && code.equals(p.get("verifyCode")) ? 2 : 1010001));
        });
        s.route("/user/signIn.do", false, (p, uid, ex) -> {
            JsonObject a = store.byAccount(p.get("Account"));
            if (a == null) return error(store.tip("noAccount"));
            if (!a.get("password").getAsString().equals(p.get("Password"))) return error(store.tip("badPassword"));
            return s.signedIn(a, ex, store.tip("signedIn"));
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
}
