// Stand-in API server routes of products and purchases: publishing, search, shop, want-buy, purchase plaza, bids,
// bargains, and the supply and demand notes of the plaza.
// StubApiServer registers them. The records live here, copied from the seed's "products" section.
package stubs.server;

import static stubs.server.StubApiServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ProductRoutes {
    private ProductRoutes() {
    }

    /** The records these routes keep, as they stand now (for tests to read the result of a job). */
    public static JsonObject records(StubApiServer s) {
        synchronized (s.store) {
            return s.store.seed.getAsJsonObject("products").deepCopy();
        }
    }

    static void register(StubApiServer s) {
        StubStore store = s.store;
        JsonObject seed = store.seed.getAsJsonObject("products");
        JsonObject tips = seed.getAsJsonObject("tips");
        JsonArray products = seed.getAsJsonArray("products"), views = seed.getAsJsonArray("views");
        JsonArray purchases = seed.getAsJsonArray("purchases"), bids = seed.getAsJsonArray("bids");
        JsonArray bargains = seed.getAsJsonArray("bargains"), sdr = seed.getAsJsonArray("sdr");

        // ---- products ----
        route(s, "/product/detail.do", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", num(p, "c_productId", -1)));
            if (pr == null || pr.get("isDelete").getAsInt() != 0) return error(tip(tips, "noProduct"));
            if (uid != pr.get("uid").getAsLong()) views.add(obj("productId", pr.get("id"), "uid", uid, "visitTime", System.currentTimeMillis()));
            JsonArray picList = new JsonArray();
            for (JsonElement u : pr.getAsJsonArray("pics")) picList.add(obj("url", u));
            // The specs the purchase popup sells by; a product without its own has the one "通用" spec.
            JsonArray specs = pr.has("specs") ? pr.getAsJsonArray("specs") : new JsonArray();
            if (specs.size() == 0) specs.add(obj("id", pr.get("id").getAsLong(), "title", "通用",
                    "stock", pr.get("productStore").getAsInt(), "price1", pr.get("price").getAsDouble(), "saleVolume1", 1));
            // The seller's company, which the cart shows as the store's name.
            JsonObject owner = store.accounts.get(pr.get("uid").getAsLong());
            String company = owner == null ? "" : str(owner.getAsJsonObject("profile"), "company");
            return ok(obj("basicInfo", listed(pr), "picList", picList, "productSpecs", specs,
                    "machAuth", company.isEmpty() ? new JsonObject() : obj("company", company)));
        });
        route(s, "/product/search.do", (p, uid, ex) -> {
            String kw = p.getOrDefault("tag", p.getOrDefault("c_tag", "")), code = p.getOrDefault("productIUCode", "");
            String city = p.get("city");
            long after = num(p, "id", 0);
            int size = (int) num(p, "ps", 20);
            JsonArray out = new JsonArray();
            for (JsonElement e : products) {
                JsonObject pr = e.getAsJsonObject();
                JsonObject owner = store.accounts.get(pr.get("uid").getAsLong());
                if (pr.get("isDelete").getAsInt() != 0 || pr.get("id").getAsLong() <= after || out.size() >= size) continue;
                if (!kw.isEmpty() && !(str(pr, "name") + "," + str(pr, "tag")).contains(kw)) continue;
                if (!code.isEmpty() && !str(pr, "productIUCodeN").startsWith(code)) continue;
                if (city != null && !city.isEmpty() && (owner == null || !city.equals(str(owner.getAsJsonObject("profile"), "city")))) continue;
                out.add(listed(pr));
            }
            return ok(obj("productsArray", out, "followId", out.size() == 0 ? after : out.get(out.size() - 1).getAsJsonObject().get("id").getAsLong()));
        });
        route(s, "/product/shopList.do", (p, uid, ex) -> {
            long shop = num(p, "friendUid", uid);
            JsonArray out = new JsonArray();
            for (JsonElement e : products) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("uid").getAsLong() == shop && pr.get("isDelete").getAsInt() == 0) out.add(listed(pr));
            }
            return ok(obj("productList", out));
        });
        route(s, "/product/saveOrUpdate.do", (p, uid, ex) -> {
            JsonObject in = JsonParser.parseString(p.getOrDefault("productInfo", "{}")).getAsJsonObject();
            JsonObject pr = find(products, in.has("id") ? in.get("id").getAsLong() : 0);
            if (pr != null && pr.get("uid").getAsLong() != uid) return error(tip(tips, "notOwner"));
            if (!"1".equals(p.get("onlyUpdateStore")) && str(in, "name").trim().isEmpty()) return error(tip(tips, "noName"));
            if (pr == null) {
                pr = obj("id", nextId(products), "uid", uid, "isDelete", 0, "pics", new JsonArray(), "promoteMoney", 0,
                        "salesArea", "全国", "createTime", System.currentTimeMillis());
                products.add(pr);
            }
            for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                if (!f.getKey().equals("id") && !f.getKey().equals("uid")) pr.add(f.getKey(), f.getValue());
            }
            if (p.containsKey("customAttributes")) pr.add("customAttributes", JsonParser.parseString(p.get("customAttributes")));
            pr.addProperty("industryUnionCode", str(pr, "productIUCodeN"));
            pr.addProperty("updateTime", System.currentTimeMillis());
            return ok(obj("productId", pr.get("id"), "product", listed(pr)));
        });
        route(s, "/product/delete.do", (p, uid, ex) -> {
            JsonArray ids = array(p, "productIdAry");
            if (p.containsKey("productId")) ids.add(num(p, "productId", -1));
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject pr = find(products, id.getAsLong());
                if (pr == null || pr.get("isDelete").getAsInt() != 0) return error(tip(tips, "noProduct"));
                if (pr.get("uid").getAsLong() != uid) return error(tip(tips, "notOwner"));
                gone.add(pr);
            }
            if (gone.isEmpty()) return error(tip(tips, "noProduct"));
            for (JsonObject pr : gone) pr.addProperty("isDelete", 1);
            return ok(obj("productIdAry", ids), "删除成功");
        });
        route(s, "/product/updatePic.do", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", -1));
            if (pr == null) return error(tip(tips, "noProduct"));
            if (pr.get("uid").getAsLong() != uid) return error(tip(tips, "notOwner"));
            JsonArray pics = pr.getAsJsonArray("pics");
            for (JsonElement u : array(p, "ppicDeleteArray")) pics.remove(u);
            for (JsonElement u : array(p, "ppicAddArray")) pics.add(u);
            JsonElement front = p.containsKey("frontPicUrl") ? JsonParser.parseString("\"" + p.get("frontPicUrl") + "\"") : null;
            if (front != null && pics.remove(front)) {
                JsonArray ordered = new JsonArray();
                ordered.add(front);
                ordered.addAll(pics);
                pr.add("pics", ordered);
            }
            return ok(obj("productId", pr.get("id")), "修改成功");
        });
        route(s, "/product/promoteProductNew.do?method=viewerList", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", -1));
            if (pr == null || pr.get("uid").getAsLong() != uid) return error(tip(tips, "notOwner"));
            List<JsonObject> seen = new ArrayList<>();
            for (JsonElement e : views) {
                if (e.getAsJsonObject().get("productId").getAsLong() == pr.get("id").getAsLong()) seen.add(e.getAsJsonObject());
            }
            seen.sort(Comparator.comparingLong((JsonObject v) -> v.get("visitTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject v : page(seen, (int) num(p, "page", 1), (int) num(p, "pageSize", 20))) {
                out.add(obj("visitTime", v.get("visitTime"), "userInfo", user(store, v.get("uid").getAsLong(), uid)));
            }
            JsonObject r = obj("code", 0, "message", "", "result", out);
            return ok(r);
        });
        route(s, "/product/promoteProductNew.do?method=updateSellMoney", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", -1));
            if (pr == null || pr.get("uid").getAsLong() != uid) return error(tip(tips, "notOwner"));
            pr.add("sellMoneyLastModify", pr.has("sellMoney") ? pr.get("sellMoney") : new com.google.gson.JsonPrimitive(0));
            pr.addProperty("sellMoney", Double.parseDouble(p.getOrDefault("sellMoney", "0")));
            pr.addProperty("sellMoneyDiscount", Double.parseDouble(p.getOrDefault("sellMoneyDiscount", "0")));
            return ok(obj("code", 0, "message", "", "data", obj("productId", pr.get("id"))));
        });
        // ---- promotion red packets: a product's red packet is a promotion order paid through the pay stand-in; a packet
        // earned by promoting is a deal record of the wallet (promoteOrderType 1, status 0 until it is opened) ----
        JsonArray promoteOrders = seed.getAsJsonArray("promoteOrders");
        JsonObject wallets = store.seed.getAsJsonObject("orders");
        route(s, "/product/promoteProductNew.do?method=submitAndPayOrder2", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", -1));
            if (pr == null || pr.get("uid").getAsLong() != uid) return OrderRoutes.refuse(tip(tips, "notOwner"));
            double all = Double.parseDouble(p.getOrDefault("promoteMoneyAll", "0"));
            double min = Double.parseDouble(p.getOrDefault("promoteMoneyMin", "0")), max = Double.parseDouble(p.getOrDefault("promoteMoneyMax", "0"));
            if (!(min > 0 && min <= max && max <= all)) return OrderRoutes.refuse(tip(tips, "badRedPacket"));
            JsonObject order = obj("orderID", OrderRoutes.nextId(promoteOrders, "orderID"), "orderCode", "TG" + System.currentTimeMillis(),
                    "productId", pr.get("id").getAsLong(), "seller", uid, "storeTitle", str(pr, "name"), "actualPayment", all,
                    "promoteMoneyMin", min, "promoteMoneyMax", max, "payType", num(p, "payType", 1), "paid", false, "createDT", OrderRoutes.now());
            promoteOrders.add(order);
            return OrderRoutes.payAnswer(store, order, (int) num(p, "payType", 1));
        });
        route(s, "/product/promoteProductNew.do?method=openPromoteMoney", (p, uid, ex) -> {
            List<JsonObject> packets = new ArrayList<>();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                JsonObject r = id.matches("\\d+") ? find(wallets.getAsJsonArray("records"), Long.parseLong(id)) : null;
                if (r == null || r.get("uid").getAsLong() != uid || !r.has("promoteOrderType")) return OrderRoutes.refuse(tip(tips, "noPacket"));
                packets.add(r);
            }
            JsonArray incomes = new JsonArray();
            JsonObject w = OrderRoutes.wallet(wallets, uid);
            for (JsonObject r : packets) {
                if (r.get("status").getAsInt() != 0) continue; // a packet opens once
                r.addProperty("status", 1);
                w.addProperty("balance", Math.round((w.get("balance").getAsDouble() + r.get("charge").getAsDouble()) * 100) / 100.0);
                incomes.add(obj("id", r.get("id"), "productName", r.get("productName"), "money", r.get("charge"),
                        "processStatus", r.get("processStatus"), "createDT", r.get("createDT")));
            }
            return api(obj("incomeList", incomes, "balance", w.get("balance")));
        });
        route(s, "/product/recommend.do", (p, uid, ex) -> {
            String code = p.getOrDefault("productIUCode", "");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : products) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("uid").getAsLong() != uid && pr.get("isDelete").getAsInt() == 0 && str(pr, "productIUCodeN").startsWith(code)) hits.add(pr);
            }
            JsonArray out = new JsonArray();
            for (JsonObject pr : page(hits, (int) num(p, "pageNum", 1), (int) num(p, "pageSize", 20))) out.add(listed(pr));
            return ok(obj("productList", out));
        });
        route(s, "/user/recommendSDR.do?method=product", (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : products) {
                JsonObject pr = e.getAsJsonObject();
                if (pr.get("uid").getAsLong() != uid && pr.get("isDelete").getAsInt() == 0) out.add(listed(pr));
            }
            return ok(obj("productList", out));
        });

        // ---- purchases ----
        route(s, "/user/purchase.do?method=queryPurchase", (p, uid, ex) -> {
            String kw = p.getOrDefault("keyword", ""), code = p.getOrDefault("productIUCode", ""), city = p.getOrDefault("city", "");
            return plaza(store, purchases, bids, uid, "purchaseList", num(p, "lastTime", 0), (int) num(p, "pageSize", 20), pu -> str(pu, "productName").contains(kw)
                    && str(pu, "category").startsWith(code) && (city.isEmpty() || city.equals(str(pu, "city"))));
        });
        route(s, "/purchase/common.do?method=queryPurchase", (p, uid, ex) -> {
            JsonArray codes = array(p, "categoryAry");
            return plaza(store, purchases, bids, uid, "purchaseList", num(p, "lastTime", 0), (int) num(p, "pageSize", 30), pu -> {
                for (JsonElement c : codes) {
                    if (str(pu, "category").startsWith(c.getAsString())) return true;
                }
                return codes.size() == 0;
            });
        });
        route(s, "/purchase/common.do?method=newPurchaseChance", (p, uid, ex) -> plaza(store, purchases, bids, uid, "list", 0, 20, pu -> true));
        route(s, "/purchase/common.do?method=deployPurchase", (p, uid, ex) -> {
            JsonObject pu = obj("id", nextId(purchases), "uid", uid, "category", p.getOrDefault("category", ""),
                    "productName", p.getOrDefault("productName", ""), "brand", p.getOrDefault("brand", ""),
                    "purchaseCount", num(p, "purchaseCount", 0), "unit", p.getOrDefault("unit", ""),
                    "description", p.getOrDefault("desc", ""), "city", p.getOrDefault("city", ""),
                    "contactTel", p.getOrDefault("contactTel", ""), "pics", picObjects(array(p, "picAry")), "gongyi", array(p, "gongyiAry"),
                    "chengfen", array(p, "chengfenAry"), "createTime", System.currentTimeMillis(), "purchaseState", 0, "reviewStatus", 0);
            purchases.add(pu);
            return ok(obj("purchaseId", pu.get("id")), "发布成功");
        });
        route(s, "/purchase/common.do?method=getMyAllPurchase", (p, uid, ex) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : purchases) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject pu : mine) out.add(purchase(store, pu, bids, uid));
            return ok(obj("purchaseList", out));
        });
        route(s, "/purchase/common.do?method=getPurchaseDetailAndBidList", (p, uid, ex) -> {
            JsonObject pu = find(purchases, num(p, "purchaseId", -1));
            if (pu == null) return error(tip(tips, "noPurchase"));
            if (pu.get("uid").getAsLong() != uid) return error(tip(tips, "notPurchaseOwner"));
            JsonObject r = purchase(store, pu, bids, uid);
            JsonArray list = new JsonArray();
            for (JsonObject b : bidsOf(bids, pu)) list.add(bid(store, b, purchases, uid));
            r.add("bidList", list);
            return ok(r);
        });
        Handler otherPurchase = (p, uid, ex) -> {
            JsonObject pu = find(purchases, num(p, "purchaseId", -1));
            if (pu == null) return error(tip(tips, "noPurchase"));
            JsonObject r = purchase(store, pu, bids, uid), mine = new JsonObject();
            for (JsonObject b : bidsOf(bids, pu)) {
                if (b.get("uid").getAsLong() == uid) mine = bid(store, b, purchases, uid);
            }
            r.add("myBidInfo", mine);
            if (mine.has("id")) r.add("bidId", mine.get("id"));
            r.add("data", obj("userInfo", r.get("userInfo"), "myBidInfo", mine));
            return ok(r);
        };
        route(s, "/purchase/common.do?method=otherGetPurchaseInfo", otherPurchase);
        route(s, "/user/purchase.do?method=lookPurchaseInfo", otherPurchase);
        route(s, "/user/purchase.do?method=myBidInfo", (p, uid, ex) -> {
            JsonArray out = new JsonArray();
            for (int i = bids.size() - 1; i >= 0; i--) {
                JsonObject b = bids.get(i).getAsJsonObject();
                if (b.get("uid").getAsLong() != uid) continue;
                // My quote's row names whom it went to: the purchase's owner, phone and product.
                JsonObject o = bid(store, b, purchases, uid), pu = o.getAsJsonObject("purchase"), owner = pu.getAsJsonObject("userInfo");
                for (String k : new String[]{"UName", "chineseName", "company", "job", "vAuth", "member", "personIUCode"}) {
                    o.remove(k);
                    if (owner.has(k)) o.add(k, owner.get(k));
                }
                for (String k : new String[]{"contactTel", "productName", "city"}) o.addProperty(k, str(pu, k));
                out.add(o);
            }
            return ok(obj("list", out));
        });
        route(s, "/purchase/common.do?method=newBid", (p, uid, ex) -> {
            // The message centre's 新报价: the bids on the caller's own purchases, newest first.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : bids) {
                JsonObject b = e.getAsJsonObject(), pu = find(purchases, b.get("purchaseId").getAsLong());
                if (pu != null && pu.get("uid").getAsLong() == uid) rows.add(bid(store, b, purchases, uid));
            }
            rows.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return ok(obj("list", out));
        });
        Handler bidDetail = (p, uid, ex) -> {
            JsonObject b = find(bids, num(p, "bidId", num(p, "", -1)));
            if (b == null) return error(tip(tips, "noBid"));
            JsonObject pu = find(purchases, b.get("purchaseId").getAsLong());
            if (b.get("uid").getAsLong() != uid && pu.get("uid").getAsLong() != uid) return error(tip(tips, "noBid"));
            return ok(bid(store, b, purchases, uid));
        };
        route(s, "/user/purchase.do?method=bidInfo", bidDetail);
        route(s, "/purchase/common.do?method=getBidDetail", bidDetail);
        route(s, "/purchase/common.do?method=deployBid", (p, uid, ex) -> {
            JsonObject pu = find(purchases, num(p, "purchaseId", -1));
            if (pu == null) return error(tip(tips, "noPurchase"));
            if (pu.get("uid").getAsLong() == uid) return error(tip(tips, "ownPurchase"));
            if (pu.get("purchaseState").getAsInt() != 0) return error(tip(tips, "closed"));
            for (JsonObject b : bidsOf(bids, pu)) {
                if (b.get("uid").getAsLong() == uid) return error(tip(tips, "bidTwice"));
            }
            JsonObject b = obj("id", nextId(bids), "purchaseId", pu.get("id"), "uid", uid, "productId", num(p, "productId", 0),
                    "productName", p.getOrDefault("productName", ""), "brand", p.getOrDefault("brand", ""),
                    "bidPrice", Double.parseDouble(p.getOrDefault("bidPrice", "0")), "unit", p.getOrDefault("unit", ""),
                    "supportType", num(p, "supportType", 0), "description", p.getOrDefault("desc", ""),
                    "city", p.getOrDefault("city", ""), "contactTel", p.getOrDefault("contactTel", ""),
                    "pics", array(p, "picAry"), "createTime", System.currentTimeMillis());
            bids.add(b);
            return ok(obj("bidId", b.get("id")), "报价成功");
        });
        route(s, "/purchase/common.do?method=closePurchase", (p, uid, ex) -> {
            JsonObject pu = find(purchases, num(p, "purchaseId", -1));
            if (pu == null) return error(tip(tips, "noPurchase"));
            if (pu.get("uid").getAsLong() != uid) return error(tip(tips, "notPurchaseOwner"));
            if (pu.get("purchaseState").getAsInt() != 0) return error(tip(tips, "closed"));
            pu.addProperty("purchaseState", 1);
            pu.addProperty("soldOutTime", System.currentTimeMillis());
            return ok(obj("purchaseId", pu.get("id")), "采购已关闭");
        });
        route(s, "/purchase/common.do?method=getMyBidedPurchaseList", (p, uid, ex) -> {
            // What waits for the caller's evaluation on closed purchases: bids on the caller's own
            // (type 0) and the caller's bids on others' (type 1).
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : bids) {
                JsonObject b = e.getAsJsonObject(), pu = find(purchases, b.get("purchaseId").getAsLong());
                if (pu == null || pu.get("purchaseState").getAsInt() != 1) continue;
                boolean mine = pu.get("uid").getAsLong() == uid;
                if (mine ? b.has("evaluate") : b.get("uid").getAsLong() != uid || b.has("evaluatePur")) continue;
                JsonObject r = (mine ? purchase(store, pu, bids, uid) : bid(store, b, purchases, uid));
                r.addProperty("type", mine ? 0 : 1);
                r.add("purchaseId", pu.get("id"));
                r.add("bidId", b.get("id"));
                r.add("id", b.get("id"));
                rows.add(r);
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : page(rows, (int) num(p, "page", 1), (int) num(p, "pageSize", 20))) out.add(r);
            return ok(obj("list", out));
        });
        route(s, "/purchase/common.do?method=evaluateBid", (p, uid, ex) -> {
            JsonObject b = find(bids, num(p, "bidId", -1));
            JsonObject pu = b == null ? null : find(purchases, b.get("purchaseId").getAsLong());
            if (pu == null || pu.get("uid").getAsLong() != uid) return error(tip(tips, "noBid"));
            if (b.has("evaluate")) return error(tip(tips, "evaluated"));
            b.addProperty("evaluate", num(p, "evaluate", 0));
            b.addProperty("evaluateDesc", p.getOrDefault("evaluateDesc", ""));
            return ok(new JsonObject(), "评价成功");
        });
        route(s, "/purchase/common.do?method=evaluatePur", (p, uid, ex) -> {
            JsonObject b = find(bids, num(p, "bidId", -1));
            if (b == null || b.get("uid").getAsLong() != uid) return error(tip(tips, "noBid"));
            if (b.has("evaluatePur")) return error(tip(tips, "evaluated"));
            b.addProperty("evaluatePur", num(p, "evaluate", 0));
            b.addProperty("evaluatePurDesc", p.getOrDefault("evaluateDesc", ""));
            return ok(new JsonObject(), "评价成功");
        });

        // ---- supply, demand and recruit notes ----
        route(s, "/user/sdrSearch.do", (p, uid, ex) -> {
            String industry = TimelineRoutes.industry(p.getOrDefault("personIUCode", "")), city = p.getOrDefault("city", "");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : sdr) {
                JsonObject n = e.getAsJsonObject();
                if ((industry.isEmpty() || industry.equals(TimelineRoutes.industry(str(n, "personIUCode"))))
                        && (city.isEmpty() || city.equals(str(n, "city")))) hits.add(TimelineRoutes.newsJson(store, n));
            }
            hits.sort(Comparator.comparingLong((JsonObject v) -> v.get("modifyTime").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject n : page(hits, (int) num(p, "PageNo", 1), (int) num(p, "PageSize", 20))) out.add(n);
            return ok(obj("list", out));
        });
        route(s, "/user/updateSDRInfo.do", (p, uid, ex) -> {
            String info = p.getOrDefault("info", "").trim();
            if (info.isEmpty()) return error(tip(tips, "noSdrInfo"));
            int type = "demand".equals(p.get("method")) ? 1 : "recruitment".equals(p.get("method")) ? 2 : 0;
            JsonObject profile = store.accounts.get(uid).getAsJsonObject("profile");
            sdr.add(obj("id", nextId(sdr), "opCode", 7, "UID", uid, "modifyTime", System.currentTimeMillis(),
                    "city", p.getOrDefault("city", str(profile, "city")), "personIUCode", p.getOrDefault("personIUCode", str(profile, "personIUCode")),
                    "events", array(obj("type", type, "content", info)), "imgs", new JsonArray(), "praiseUids", new JsonArray(),
                    "spreadUids", new JsonArray(), "comments", new JsonArray()));
            return ok(new JsonObject(), "发布成功");
        });

        // ---- bargains ----
        route(s, "/product/bargain.do?method=list", (p, uid, ex) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (int i = bargains.size() - 1; i >= 0; i--) {
                JsonObject b = bargains.get(i).getAsJsonObject();
                if (b.get("uid").getAsLong() == uid || b.get("productOwner").getAsLong() == uid) mine.add(b);
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : page(mine, (int) num(p, "pageNow", 1), (int) num(p, "pageSize", 20))) out.add(bargain(store, b, uid));
            return ok(obj("list", out));
        });
        route(s, "/product/bargain.do?method=detail", (p, uid, ex) -> {
            JsonObject b = find(bargains, num(p, "bargainId", -1));
            if (b == null || (b.get("uid").getAsLong() != uid && b.get("productOwner").getAsLong() != uid)) return error(tip(tips, "noBargain"));
            return ok(bargain(store, b, uid));
        });
        route(s, "/product/bargain.do?method=deployBargain", (p, uid, ex) -> {
            JsonObject pr = find(products, num(p, "productId", -1));
            if (pr == null) return error(tip(tips, "noProduct"));
            if (pr.get("uid").getAsLong() == uid) return error(tip(tips, "ownProduct"));
            JsonObject b = obj("id", nextId(bargains), "productId", pr.get("id"), "productOwner", pr.get("uid"), "uid", uid,
                    "productName", str(pr, "name"), "purchaseCount", Double.parseDouble(p.getOrDefault("purchaseCount", "0")),
                    "unit", p.getOrDefault("unit", ""), "productDesc", p.getOrDefault("productDesc", ""),
                    "mobilePhone", p.getOrDefault("mobilePhone", ""), "state", 2, "price", "", "amount", "",
                    "createTime", System.currentTimeMillis());
            bargains.add(b);
            return ok(obj("bargainId", b.get("id")), "议价已发送");
        });
        route(s, "/product/bargain.do?method=deployQuotation", (p, uid, ex) -> {
            JsonObject b = find(bargains, num(p, "bargainId", -1));
            if (b == null || b.get("productOwner").getAsLong() != uid) return error(tip(tips, "noBargain"));
            if (b.get("state").getAsInt() != 2) return error(tip(tips, "quoted"));
            b.addProperty("price", p.getOrDefault("price", ""));
            b.addProperty("amount", p.getOrDefault("amount", ""));
            b.addProperty("state", 3);
            b.addProperty("lastTime", System.currentTimeMillis());
            return ok(obj("bargainId", b.get("id")), "报价成功");
        });
    }

    /** Registers h behind a session, with {base} in its answer replaced by the server's address. */
    private static void route(StubApiServer s, String key, Handler h) {
        s.route(key, true, (p, uid, ex) -> {
            JsonElement r = h.handle(p, uid, ex);
            return r == null ? null : s.withBase(r);
        });
    }

    /** Other users' open purchases that match, newest first, older than before (when above 0). */
    private static JsonObject plaza(StubStore store, JsonArray purchases, JsonArray bids, long uid, String key, long before, int size,
            Predicate<JsonObject> match) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : purchases) {
            JsonObject pu = e.getAsJsonObject();
            if (pu.get("uid").getAsLong() == uid || pu.get("purchaseState").getAsInt() != 0 || pu.get("reviewStatus").getAsInt() < 0) continue;
            if ((before <= 0 || pu.get("createTime").getAsLong() < before) && match.test(pu)) hits.add(pu);
        }
        hits.sort(Comparator.comparingLong((JsonObject v) -> v.get("createTime").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject pu : page(hits, 1, size)) out.add(purchase(store, pu, bids, uid));
        return ok(obj(key, out));
    }

    private static String tip(JsonObject tips, String name) {
        return tips.get(name).getAsString();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonArray array(JsonElement one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    private static JsonArray array(Map<String, String> p, String k) {
        return JsonParser.parseString(p.getOrDefault(k, "[]")).getAsJsonArray();
    }

    static JsonObject find(JsonArray rows, long id) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static long nextId(JsonArray rows) {
        long max = 0;
        for (JsonElement e : rows) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    /** Rows of page (from 1) of size. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject user(StubStore store, long uid, long viewer) {
        JsonObject a = store.accounts.get(uid);
        if (a == null) return obj("uid", uid);
        JsonObject u = store.profileJson(a, viewer);
        u.addProperty("UName", str(u, "chineseName"));
        return u;
    }

    /** A product as lists read it: its first picture as pic/url, the owner under UID too. */
    private static JsonObject listed(JsonObject pr) {
        JsonObject o = pr.deepCopy();
        JsonArray pics = pr.getAsJsonArray("pics");
        String pic = pics.size() > 0 ? pics.get(0).getAsString() : "";
        o.addProperty("pic", pic);
        o.addProperty("url", pic);
        o.add("UID", pr.get("uid"));
        return o;
    }

    /** Picture URLs or upload keys as the {id, pic} objects a purchase's pics hold. */
    private static JsonArray picObjects(JsonArray urls) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i).getAsString();
            out.add(obj("id", i + 1, "pic", url.startsWith("http") ? url : "{base}/cdn/" + url));
        }
        return out;
    }

    private static List<JsonObject> bidsOf(JsonArray bids, JsonObject pu) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bids) {
            if (e.getAsJsonObject().get("purchaseId").getAsLong() == pu.get("id").getAsLong()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject purchase(StubStore store, JsonObject pu, JsonArray bids, long viewer) {
        JsonObject o = pu.deepCopy();
        JsonObject u = user(store, pu.get("uid").getAsLong(), viewer);
        int n = bidsOf(bids, pu).size();
        o.add("userInfo", u);
        o.add("chineseName", u.get("chineseName"));
        o.addProperty("productIUCode", str(pu, "category"));
        o.addProperty("tel", str(pu, "contactTel"));
        o.addProperty("bidCount", n);
        o.addProperty("bidSum", n);
        JsonArray pics = pu.getAsJsonArray("pics");
        o.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsJsonObject().get("pic").getAsString() : "");
        if (!pu.has("evaluatePur")) o.addProperty("evaluatePurTime", 0);
        return o;
    }

    private static JsonObject bid(StubStore store, JsonObject b, JsonArray purchases, long viewer) {
        JsonObject o = b.deepCopy();
        JsonObject u = user(store, b.get("uid").getAsLong(), viewer);
        for (String k : new String[]{"UName", "chineseName", "company", "job", "vAuth", "member", "personIUCode"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        JsonObject pu = find(purchases, b.get("purchaseId").getAsLong());
        if (pu != null) o.add("purchase", purchase(store, pu, new JsonArray(), viewer));
        if (!b.has("evaluate")) o.addProperty("evaluateBidTime", 0);
        return o;
    }

    private static JsonObject bargain(StubStore store, JsonObject b, long viewer) {
        JsonObject o = b.deepCopy();
        o.add("productOwnerInfo", user(store, b.get("productOwner").getAsLong(), viewer));
        return o;
    }
}
