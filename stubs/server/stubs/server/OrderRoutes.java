// Stand-in API server routes of orders, cart, payment, wallet and delivery addresses.
// StubApiServer registers them. Orders, recipients, wallets, bank cards and deal records live in
// the seed's "orders" section and are changed there while the server runs.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderRoutes {
    private OrderRoutes() {
    }

    /** ApiResponse refusal: a non-zero code and the tip the client shows. */
    static JsonObject refuse(String tip) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("message", tip);
        r.add("data", new JsonObject());
        JsonObject o = new JsonObject();
        o.add("Result", r);
        o.add("Message", message("error", tip));
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void register(StubApiServer s) {
        final JsonObject o = s.store.seed.getAsJsonObject("orders");
        final JsonObject tips = o.getAsJsonObject("tips");
        final JsonArray orders = o.getAsJsonArray("orders");

        // ---- orders ----
        s.route("/order/buyer.do?method=getBuyerOrders", true, (p, uid, ex) -> listOrders(orders, "buyer", uid, p));
        s.route("/order/seller.do?method=getSellerOrderList", true, (p, uid, ex) -> listOrders(orders, "seller", uid, p));
        s.route("/order/common.do?method=getOrderDetail", true, (p, uid, ex) -> {
            JsonObject order = find(orders, p);
            if (order == null || !(uid == order.get("buyer").getAsLong() || uid == order.get("seller").getAsLong()))
                return refuse(tips.get("noOrder").getAsString());
            return api(view(order));
        });
        s.route("/order/buyer.do?method=warnDelivery", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "buyer", 2, order -> {
                    order.addProperty("reminders", count(order, "reminders") + 1);
                    return null;
                }));
        s.route("/order/buyer.do?method=confirmReceipt", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "buyer", 3, order -> {
                    order.addProperty("status", 4);
                    credit(o, order, "seller", order.get("actualPayment").getAsDouble());
                    return null;
                }));
        s.route("/order/buyer.do?method=cancelOrder", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "buyer", 1, order -> {
                    order.addProperty("status", 8);
                    return null;
                }));
        s.route("/order/buyer.do?method=feedBackCause", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "buyer", 8, order -> {
                    if (p.get("cause") == null || p.get("cause").isEmpty()) return tips.get("noCause").getAsString();
                    order.addProperty("cause", p.get("cause"));
                    return null;
                }));
        s.route("/order/buyer.do?method=getCancelReasonList", true, (p, uid, ex) -> api(obj("list", o.getAsJsonArray("cancelReasons").deepCopy())));
        s.route("/order/buyer.do?method=deleteOrdersByBuyer", true, (p, uid, ex) -> delete(orders, tips, p, uid, "buyer"));
        s.route("/order/seller.do?method=deleteOrdersBySeller", true, (p, uid, ex) -> delete(orders, tips, p, uid, "seller"));
        s.route("/order/buyer.do?method=applyRefund", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "buyer", -1, order -> {
                    int status = order.get("status").getAsInt();
                    if (status != 2 && status != 3) return tips.get("badStatus").getAsString();
                    double amount;
                    try {
                        amount = Double.parseDouble(p.get("amount"));
                    } catch (RuntimeException e) {
                        amount = -1;
                    }
                    if (amount <= 0 || amount > order.get("actualPayment").getAsDouble())
                        return tips.get("badRefund").getAsString();
                    if (p.get("reason") == null || p.get("reason").isEmpty()) return tips.get("noReason").getAsString();
                    order.addProperty("status", 5);
                    order.addProperty("refundAmount", String.valueOf(amount));
                    order.add("refund", obj("amount", amount, "reason", p.get("reason"),
                            "refundType", num(p, "refundType", 0), "goodStatus", num(p, "goodStatus", 0),
                            "orderID", order.get("orderID").getAsLong()));
                    return null;
                }));
        s.route("/order/seller.do?method=queryRefundReason", true, (p, uid, ex) -> {
            JsonObject order = find(orders, p);
            if (order == null || order.get("seller").getAsLong() != uid || !order.has("refund"))
                return refuse(tips.get("noOrder").getAsString());
            return api(order.get("refund").deepCopy());
        });
        s.route("/order/seller.do?method=agreeRefund", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "seller", 5, order -> {
                    order.addProperty("status", 6);
                    double amount = Double.parseDouble(order.get("refundAmount").getAsString());
                    credit(o, order, "buyer", amount);
                    // The seller gets the rest of the payment, held until the order ends.
                    double rest = order.get("actualPayment").getAsDouble() - amount;
                    if (rest > 0) credit(o, order, "seller", rest);
                    return null;
                }));
        s.route("/order/seller.do?method=updateOrderPrice", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "seller", 1, order -> {
                    double price;
                    try {
                        price = Double.parseDouble(p.get("actualPayment"));
                    } catch (RuntimeException e) {
                        price = -1;
                    }
                    if (price <= 0) return tips.get("badPrice").getAsString();
                    order.addProperty("actualPayment", price);
                    return null;
                }));
        s.route("/order/seller.do?method=confirmDeliver", true, (p, uid, ex) ->
                change(orders, tips, p, uid, "seller", 2, order -> {
                    if (p.get("deliveryNo") == null || p.get("deliveryNo").trim().isEmpty())
                        return tips.get("noDeliveryNo").getAsString();
                    order.addProperty("status", 3);
                    order.addProperty("deliveryNo", p.get("deliveryNo").trim());
                    return null;
                }));
        s.route("/order/buyer.do?method=doNoPayOrder", true, (p, uid, ex) -> {
            JsonObject order = find(orders, p);
            if (order == null || order.get("buyer").getAsLong() != uid) return refuse(tips.get("noOrder").getAsString());
            if (order.get("status").getAsInt() != 1) return refuse(tips.get("badStatus").getAsString());
            return payAnswer(s.store, order, (int) num(p, "payType", 1));
        });
        s.route("/order/buyer.do?method=submitAndPayOrder", true, (p, uid, ex) -> {
            JsonObject recipient = null;
            for (JsonElement e : o.getAsJsonArray("recipients")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("recepientID").getAsLong() == num(p, "recepientID", -1) && r.get("uid").getAsLong() == uid) recipient = r;
            }
            if (recipient == null) return refuse(tips.get("noRecipient").getAsString());
            JsonArray arr;
            try {
                arr = JsonParser.parseString(p.get("orderArr")).getAsJsonArray();
            } catch (RuntimeException e) {
                arr = new JsonArray();
            }
            if (arr.size() == 0) return refuse(tips.get("noProducts").getAsString());
            Map<Long, JsonArray> byStore = new LinkedHashMap<>();
            double sum = 0;
            for (JsonElement e : arr) {
                JsonObject line = e.getAsJsonObject();
                long store = line.get("storeID").getAsLong();
                if (store == uid) return refuse(tips.get("ownProduct").getAsString());
                if (line.get("quantity").getAsInt() <= 0) return refuse(tips.get("noProducts").getAsString());
                long productId = line.has("productID") ? line.get("productID").getAsLong() : 0;
                JsonObject product = ProductRoutes.find(s.store.seed.getAsJsonObject("products").getAsJsonArray("products"), productId);
                JsonArray pics = product == null ? new JsonArray() : product.getAsJsonArray("pics");
                JsonObject item = obj("productID", productId, "userBidID", line.has("userBidID") ? line.get("userBidID").getAsLong() : 0,
                        "qPrice", line.get("qPrice").getAsDouble(), "quantity", line.get("quantity").getAsInt(), "storeID", store,
                        "productSpecTitle", "", "product", obj("productTitle", product == null ? "" : product.get("name").getAsString(),
                                "productPic", pics.size() == 0 ? "" : pics.get(0).getAsString()));
                byStore.computeIfAbsent(store, k -> new JsonArray()).add(s.withBase(item));
                sum += line.get("qPrice").getAsDouble() * line.get("quantity").getAsInt();
            }
            double amount;
            try {
                amount = Double.parseDouble(p.get("amount"));
            } catch (RuntimeException e) {
                amount = -1;
            }
            if (amount + 0.005 < sum) return refuse(tips.get("badAmount").getAsString());
            double postage = Math.round((amount - sum) * 100) / 100.0;
            JsonObject first = null;
            for (Map.Entry<Long, JsonArray> e : byStore.entrySet()) {
                long id = nextId(orders, "orderID");
                double total = 0;
                for (JsonElement i : e.getValue()) total += i.getAsJsonObject().get("qPrice").getAsDouble() * i.getAsJsonObject().get("quantity").getAsInt();
                double postageHere = first == null ? postage : 0;
                JsonObject seller = s.store.accounts.get(e.getKey());
                JsonObject order = obj("orderID", id, "orderCode", "DD" + id, "buyer", uid, "seller", e.getKey(),
                        "storeTitle", seller == null ? "" : seller.getAsJsonObject("profile").get("company").getAsString(),
                        "status", 1, "postage", postageHere, "actualPayment", Math.round((total + postageHere) * 100) / 100.0,
                        "amount", Math.round((total + postageHere) * 100) / 100.0, "productCount", e.getValue().size(),
                        "createDT", now(), "recepientID", recipient.get("recepientID").getAsLong(), "recepient", recipient.deepCopy(),
                        "orderDetailList", e.getValue());
                orders.add(order);
                if (first == null) first = order;
            }
            return payAnswer(s.store, first, (int) num(p, "payType", 1));
        });

        // ---- delivery addresses ----
        final JsonArray recipients = o.getAsJsonArray("recipients");
        s.route("/user/recepient.do?method=getRecepientList", true, (p, uid, ex) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : recipients) if (e.getAsJsonObject().get("uid").getAsLong() == uid) list.add(e.deepCopy());
            return api(obj("list", list));
        });
        s.route("/user/recepient.do?method=addRecepient", true, (p, uid, ex) -> {
            String bad = badRecipient(tips, p);
            if (bad != null) return refuse(bad);
            JsonObject r = obj("recepientID", nextId(recipients, "recepientID"), "uid", uid);
            fillRecipient(r, p);
            recipients.add(r);
            return api(r.deepCopy());
        });
        s.route("/user/recepient.do?method=updateRecepient", true, (p, uid, ex) -> {
            JsonObject r = ownRecipient(recipients, p, uid);
            if (r == null) return refuse(tips.get("noRecipient").getAsString());
            String bad = badRecipient(tips, p);
            if (bad != null) return refuse(bad);
            fillRecipient(r, p);
            return api(r.deepCopy());
        });
        s.route("/user/recepient.do?method=deleteRecepient", true, (p, uid, ex) -> {
            JsonObject r = ownRecipient(recipients, p, uid);
            if (r == null) return refuse(tips.get("noRecipient").getAsString());
            recipients.remove(r);
            return api(new JsonObject());
        });

        // ---- wallet ----
        s.route("/user/wallet.do?method=setPayPassWord", true, (p, uid, ex) -> {
            String pwd = p.get("paymentPWD");
            if (pwd == null || !pwd.matches("\\d{6}")) return refuse(tips.get("badPasswordFormat").getAsString());
            JsonObject a = s.store.accounts.get(uid);
            // A password that is set changes only within 5 minutes of the current one being verified.
            if (a.has("payPassword") && (!a.has("payPasswordVerified") || a.remove("payPasswordVerified").getAsLong() < System.currentTimeMillis() - 300000)) {
                return refuse(tips.get("noCurrentPassword").getAsString());
            }
            a.addProperty("payPassword", pwd);
            return api(new JsonObject());
        });
        s.route("/user/wallet.do?method=verifyPayPassWord", true, (p, uid, ex) -> {
            String bad = badPassword(s.store, tips, uid, p.get("paymentPWD"));
            if (bad == null) s.store.accounts.get(uid).addProperty("payPasswordVerified", System.currentTimeMillis());
            return bad != null ? refuse(bad) : api(new JsonObject());
        });
        s.route("/user/wallet.do?method=getBalance", true, (p, uid, ex) -> {
            JsonObject w = wallet(o, uid);
            return api(obj("balance", w.get("balance").getAsDouble(), "withdrawFee", o.get("withdrawFee").getAsDouble(),
                    "withdrawFeeTip", tips.get("withdrawFeeTip").getAsString()));
        });
        final JsonArray cards = o.getAsJsonArray("bankCards");
        s.route("/user/wallet.do?method=bankcardTypeList", true, (p, uid, ex) ->
                api(obj("list", s.withBase(o.getAsJsonArray("bankTypes")))));
        s.route("/user/wallet.do?method=bankcardList", true, (p, uid, ex) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : cards) if (e.getAsJsonObject().get("uid").getAsLong() == uid) list.add(s.withBase(e));
            return api(obj("list", list));
        });
        s.route("/user/wallet.do?method=addBankcard", true, (p, uid, ex) -> {
            JsonObject type = null;
            for (JsonElement e : o.getAsJsonArray("bankTypes"))
                if (String.valueOf(e.getAsJsonObject().get("bankType").getAsInt()).equals(p.get("bankType"))) type = e.getAsJsonObject();
            String cardNo = p.get("cardNo") == null ? "" : p.get("cardNo").replace(" ", "");
            if (type == null || !cardNo.matches("\\d{16,19}")) return refuse(tips.get("badCard").getAsString());
            if (p.get("name") == null || p.get("name").trim().isEmpty()) return refuse(tips.get("noCardName").getAsString());
            JsonObject c = obj("bankCardID", nextId(cards, "bankCardID"), "uid", uid, "bankType", type.get("bankType").getAsInt(),
                    "bankTitle", type.get("title").getAsString(), "logo", type.get("logo").getAsString(), "cardNo", cardNo,
                    "name", p.get("name").trim(), "mobile", String.valueOf(p.get("mobile")),
                    "identityNumber", String.valueOf(p.get("identityNumber")), "provinceName", String.valueOf(p.get("provinceName")),
                    "cityName", String.valueOf(p.get("cityName")), "createDt", now());
            cards.add(c);
            return api(c.deepCopy());
        });
        s.route("/user/wallet.do?method=deleteBandcard", true, (p, uid, ex) -> {
            JsonObject c = ownCard(cards, num(p, "bankCardID", -1), uid);
            if (c == null) return refuse(tips.get("noCard").getAsString());
            cards.remove(c);
            return api(new JsonObject());
        });
        s.route("/user/wallet.do?method=doWithdrawCash", true, (p, uid, ex) -> {
            String bad = badPassword(s.store, tips, uid, p.get("paymentPWD"));
            if (bad != null) return refuse(bad);
            if (ownCard(cards, num(p, "banckCardID", -1), uid) == null) return refuse(tips.get("noCard").getAsString());
            double amount;
            try {
                amount = Double.parseDouble(p.get("amount"));
            } catch (RuntimeException e) {
                amount = -1;
            }
            JsonObject w = wallet(o, uid);
            double fee = o.get("withdrawFee").getAsDouble();
            if (amount <= 0) return refuse(tips.get("badAmount").getAsString());
            if (amount + fee > w.get("balance").getAsDouble()) return refuse(tips.get("noBalance").getAsString());
            w.addProperty("balance", Math.round((w.get("balance").getAsDouble() - amount - fee) * 100) / 100.0);
            String code = "TX" + System.currentTimeMillis();
            record(o, uid, -amount, code, 4);
            if (fee > 0) record(o, uid, -fee, code, 10);
            return api(obj("balance", w.get("balance").getAsDouble()));
        });
        s.route("/user/wallet.do?method=getTradingRecord", true, (p, uid, ex) -> {
            List<JsonObject> mine = new ArrayList<>();
            JsonArray records = o.getAsJsonArray("records");
            for (int i = records.size() - 1; i >= 0; i--)
                if (records.get(i).getAsJsonObject().get("uid").getAsLong() == uid) mine.add(records.get(i).getAsJsonObject());
            return api(obj("list", page(mine, num(p, "pn", 1), num(p, "ps", 20))));
        });
    }

    interface Change {
        /** Changes the order, or answers the tip of a refusal. */
        String apply(JsonObject order);
    }

    /** Checks that the order is the caller's in role and in status (-1 = any), then changes it. */
    static JsonObject change(JsonArray orders, JsonObject tips, Map<String, String> p, long uid, String role, int status, Change c) {
        JsonObject order = find(orders, p);
        if (order == null || order.get(role).getAsLong() != uid) return refuse(tips.get("noOrder").getAsString());
        if (status >= 0 && order.get("status").getAsInt() != status) return refuse(tips.get("badStatus").getAsString());
        String bad = c.apply(order);
        return bad != null ? refuse(bad) : api(obj("orderID", order.get("orderID").getAsLong(), "status", order.get("status").getAsInt()));
    }

    static JsonObject delete(JsonArray orders, JsonObject tips, Map<String, String> p, long uid, String role) {
        return change(orders, tips, p, uid, role, -1, order -> {
            int status = order.get("status").getAsInt();
            if (status != 4 && status != 8) return tips.get("notDeletable").getAsString();
            order.addProperty(role + "Deleted", true);
            return null;
        });
    }

    static JsonObject find(JsonArray orders, Map<String, String> p) {
        long id = num(p, "orderID", -1);
        for (JsonElement e : orders) if (e.getAsJsonObject().get("orderID").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** The order as the client reads it, without the server's own keys. */
    static JsonObject view(JsonObject order) {
        JsonObject v = order.deepCopy();
        for (String k : new String[]{"buyer", "seller", "buyerDeleted", "sellerDeleted", "refund", "reminders", "cause"}) v.remove(k);
        return v;
    }

    /** Status 0 lists all, 5 the refund states 5-7, any other that status; newest first, paged from 1. */
    static JsonObject listOrders(JsonArray orders, String role, long uid, Map<String, String> p) {
        long status = num(p, "status", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            int st = order.get("status").getAsInt();
            if (order.get(role).getAsLong() != uid || order.has(role + "Deleted")) continue;
            if (status == 0 || st == status || (status == 5 && st >= 5 && st <= 7)) mine.add(view(order));
        }
        JsonObject r = obj("code", 0, "message", "success", "data", obj("data", page(mine, num(p, "page", 1), num(p, "pageSize", 20))));
        JsonObject answer = new JsonObject();
        answer.add("Result", r);
        answer.add("Message", message("success", ""));
        return answer;
    }

    static JsonArray page(List<JsonObject> all, long page, long size) {
        JsonArray a = new JsonArray();
        for (long i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) a.add(all.get((int) i));
        return a;
    }

    /** The answer of a submitted or re-paid order: its ids and the channel's pay parameters in Base64. */
    static JsonObject payAnswer(StubStore store, JsonObject order, int payType) {
        String code = order.get("orderCode").getAsString();
        String total = String.format("%.2f", order.get("actualPayment").getAsDouble());
        String params;
        if (payType == 2) {
            params = obj("appid", "wx-stand-in", "partnerid", "stand-in", "appkey", "stand-in", "prepayid", "wx" + code,
                    "noncestr", store.hex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", store.hex(16)).toString();
        } else if (payType == 3) {
            params = "tn=" + code + "&amount=" + total;
        } else {
            params = "out_trade_no=\"" + code + "\"&total_fee=\"" + total + "\"&subject=\"" + order.get("storeTitle").getAsString() + "\"";
        }
        JsonObject seller = store.accounts.get(order.get("seller").getAsLong());
        JsonObject profile = seller == null ? new JsonObject() : seller.getAsJsonObject("profile");
        return api(obj("orderID", order.get("orderID").getAsLong(), "orderCode", code,
                "orderDT", order.get("createDT").getAsString(),
                "payParams", Base64.getEncoder().encodeToString(params.getBytes(StandardCharsets.UTF_8)),
                "userProfile", obj("uid", order.get("seller").getAsLong(),
                        "chineseName", profile.has("chineseName") ? profile.get("chineseName").getAsString() : "",
                        "company", profile.has("company") ? profile.get("company").getAsString() : "",
                        "mobilePhone", profile.has("mobilePhone") ? profile.get("mobilePhone").getAsString() : "")));
    }

    static long count(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsLong() : 0;
    }

    static long nextId(JsonArray rows, String key) {
        long max = 0;
        for (JsonElement e : rows) max = Math.max(max, e.getAsJsonObject().get(key).getAsLong());
        return max + 1;
    }

    static JsonObject wallet(JsonObject o, long uid) {
        for (JsonElement e : o.getAsJsonArray("wallets")) if (e.getAsJsonObject().get("uid").getAsLong() == uid) return e.getAsJsonObject();
        JsonObject w = obj("uid", uid, "balance", 0);
        o.getAsJsonArray("wallets").add(w);
        return w;
    }

    /** Pays an order's buyer or seller into the wallet, with its record. */
    static void credit(JsonObject o, JsonObject order, String party, double amount) {
        long uid = order.get(party).getAsLong();
        JsonObject w = wallet(o, uid);
        w.addProperty("balance", w.get("balance").getAsDouble() + amount);
        record(o, uid, amount, order.get("orderCode").getAsString(), 1);
    }

    static void record(JsonObject o, long uid, double charge, String code, int processStatus) {
        JsonArray records = o.getAsJsonArray("records");
        records.add(obj("id", nextId(records, "id"), "uid", uid, "charge", charge, "recordCode", code,
                "processStatus", processStatus, "createDT", now()));
    }

    /** The pay password is the account's (AccountRoutes answers whether there is one). */
    static String badPassword(StubStore store, JsonObject tips, long uid, String pwd) {
        JsonObject w = store.accounts.get(uid);
        if (!w.has("payPassword")) return tips.get("noPassword").getAsString();
        return w.get("payPassword").getAsString().equals(pwd) ? null : tips.get("badPassword").getAsString();
    }

    static String badRecipient(JsonObject tips, Map<String, String> p) {
        if (p.get("name") == null || p.get("name").trim().isEmpty()) return tips.get("noRecipientName").getAsString();
        if (p.get("mobile") == null || !p.get("mobile").matches("1\\d{10}")) return tips.get("badMobile").getAsString();
        if (p.get("detail") == null || p.get("detail").trim().isEmpty()) return tips.get("noDetail").getAsString();
        return null;
    }

    static void fillRecipient(JsonObject r, Map<String, String> p) {
        r.addProperty("name", p.get("name").trim());
        r.addProperty("mobile", p.get("mobile"));
        r.addProperty("areaID", num(p, "areaID", 0));
        r.addProperty("detail", p.get("detail").trim());
    }

    static JsonObject ownRecipient(JsonArray recipients, Map<String, String> p, long uid) {
        for (JsonElement e : recipients) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("recepientID").getAsLong() == num(p, "recepientID", -1) && r.get("uid").getAsLong() == uid) return r;
        }
        return null;
    }

    static JsonObject ownCard(JsonArray cards, long id, long uid) {
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("bankCardID").getAsLong() == id && c.get("uid").getAsLong() == uid) return c;
        }
        return null;
    }
}
