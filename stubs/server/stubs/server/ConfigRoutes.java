// Stand-in API server routes of the whole app: push key, dictionaries and configuration.
// StubApiServer registers them.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        s.route("/user/getPushKey.do", true, (p, uid, ex) -> {
            String key = store.hex(8);
            store.pushKeys.put(uid, key);
            // The push socket address is always the loopback one, with the port of this process's
            // push listener, so only a client on the same machine can reach it.
            return ok(obj("socketIP", "127.0.0.1", "socketPort", s.push.getPort(), "key", key));
        });
        for (String m : new String[]{"userIndustryList", "productCategory", "identityType", "productCategoryDynamicAttributeList"}) {
            s.route("/sys/industry.do?method=" + m, false, (p, uid, ex) ->
                    ok(since(store.seed.getAsJsonObject("industry").getAsJsonObject(m), "result", num(p, "lastTime", -1))));
        }
        s.route("/user/recepient.do?method=getAllArea", false, (p, uid, ex) ->
                api(since(store.seed.getAsJsonObject("areas"), "allArea", num(p, "lastModifyTime", -1))));
        s.route("/sys/config.do?method=third", false, (p, uid, ex) -> {
            JsonObject third = store.seed.getAsJsonObject("third");
            JsonObject data = s.withBase(third).getAsJsonObject();
            data.addProperty("hasNew", num(p, "lastTime", -1) < third.get("lastTime").getAsLong());
            return ok(obj("data", data));
        });
        s.route("/sys/config.do?method=getSysFilterWord", false, (p, uid, ex) ->
                ok(obj("data", since(store.seed.getAsJsonObject("filterWords"), "filterWords", num(p, "lastTime", -1)))));
        s.route("/multiApp/multiApp.do?method=getMultiAppConfig", false, (p, uid, ex) -> {
            JsonElement c = store.seed.getAsJsonObject("multiApp").get(String.valueOf(num(p, "appId", 0)));
            return ok(c == null ? new JsonObject() : s.withBase(c).getAsJsonObject());
        });
        s.route("/config.json", false, (p, uid, ex) -> s.withBase(store.seed.get("config")));
    }
}
