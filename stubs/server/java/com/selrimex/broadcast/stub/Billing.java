// Part of the server stand-in (not the real billing service): VOD prices from the data, the
// purchase check, buying episodes, passes and packages with the account's cash ("point"), the
// pass, cash and coupon histories, coupon serials and the watch report. It answers unpaid: an
// account has no cash, pass, coupon or purchase unless a test gives it "point", "purchases"
// ({"p_id", "p_turn", "quality"}), or the data a coupon serial. Unknown encode_keys get status 10.
// Callers hold the server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

final class Billing {

    static final String OK = "00";
    static final String INVALID_KEY = "10";
    static final String NO_PRODUCT = "34";
    static final String NO_CASH = "43";

    /** From lowest to highest; a higher quality bought covers the lower ones. */
    private static final List<String> QUALITIES = Arrays.asList("VG", "VH", "VU");

    private static final DateTimeFormatter COUPON_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Seoul"));

    private final JsonObject data;
    private final Accounts accounts;
    private int lastCoupon;

    Billing(JsonObject data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/api/vodPrice.json", this::price);
        routes.put("/api/vodAuthV2.json", signedIn(this::purchaseCheck));
        routes.put("/api/vodBuyV2.json", signedIn(this::buy));
        routes.put("/api/vod/use.json", signedIn(this::watched));
        routes.put("/api/codeBuy.json", signedIn(this::codeBuy));
        routes.put("/api/packAuth.json", signedIn(this::packageCheck));
        routes.put("/api/myTermList.json", signedIn((account, q) -> history(account, q, "terms", "page", null)));
        routes.put("/api/myCashList.json", signedIn((account, q) -> history(account, q, "cash_history", "page", "number")));
        routes.put("/api/couponUseList.json", signedIn((account, q) -> coupons(account, q, false)));
        routes.put("/api/couponUsedList.json", signedIn((account, q) -> coupons(account, q, true)));
        routes.put("/api/registerCoupon.json", signedIn(this::registerCoupon));
        routes.put("/api/useCoupon.json", signedIn(this::useCoupon));
    }

    /** A call made with a signed-in account's encode_key; an unknown key gets status 10. */
    private BroadcastServer.Handler signedIn(BiFunction<JsonObject, Map<String, String>, JsonElement> call) {
        return q -> {
            JsonObject account = accounts.account(q.get("encode_key"));
            return account == null ? status(INVALID_KEY) : call.apply(account, q);
        };
    }

    /** {"data": {"status", "totalCount", "video": [{quality, price, goods_code}]}} of one episode. */
    private JsonElement price(Map<String, String> q) {
        JsonObject vod = episode(q.get("prod_code"), q.get("epis_sub_cnt"));
        JsonObject answer = status(vod == null ? NO_PRODUCT : OK);
        JsonArray video = new JsonArray();
        if (vod != null) {
            for (String quality : QUALITIES) {
                JsonObject info = vod.getAsJsonObject("video").getAsJsonObject(quality).deepCopy();
                info.remove("video_id");
                video.add(info);
            }
        }
        answer.getAsJsonObject("data").addProperty("totalCount", video.size());
        answer.getAsJsonObject("data").add("video", video);
        return answer;
    }

    /** view_yn "Y" with the highest quality the account bought of the episode (sid, pid), else "N". */
    private JsonElement purchaseCheck(JsonObject account, Map<String, String> q) {
        String bought = "";
        for (JsonElement e : purchases(account)) {
            JsonObject p = e.getAsJsonObject();
            if (Catalog.is(p, "p_id", q.get("sid")) && Catalog.is(p, "p_turn", q.get("pid"))
                    && QUALITIES.indexOf(p.get("quality").getAsString()) > QUALITIES.indexOf(bought)) {
                bought = p.get("quality").getAsString();
            }
        }
        JsonObject answer = status(OK);
        answer.getAsJsonObject("data").addProperty("view_yn", bought.isEmpty() ? "N" : "Y");
        answer.getAsJsonObject("data").addProperty("quality", bought);
        return answer;
    }

    /** Buys the quality whose goods_code is goodsStr with the account's cash: 00, 34 or 43. */
    private JsonElement buy(JsonObject account, Map<String, String> q) {
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject vod = e.getAsJsonObject();
            for (String quality : vod.has("video") ? QUALITIES : Arrays.<String>asList()) {
                JsonObject info = vod.getAsJsonObject("video").getAsJsonObject(quality);
                if (Catalog.is(info, "goods_code", q.get("goodsStr"))) {
                    if (!spend(account, vod.get("title").getAsString(), info.get("price").getAsString())) {
                        return status(NO_CASH);
                    }
                    JsonObject purchase = new JsonObject();
                    purchase.add("p_id", vod.get("p_id"));
                    purchase.add("p_turn", vod.get("p_turn"));
                    purchase.addProperty("quality", quality);
                    purchases(account).add(purchase);
                    return status(OK);
                }
            }
        }
        return status(NO_PRODUCT);
    }

    /** Buys a pass (the data's "passes") or a package ("packages") by its goods_code: 00, 34 or 43. */
    private JsonElement codeBuy(JsonObject account, Map<String, String> q) {
        JsonObject pass = Catalog.first(data.getAsJsonArray("passes"), "goods_code", q.get("goods_code"));
        JsonObject pack = Catalog.first(data.getAsJsonArray("packages"), "package_id", q.get("goods_code"));
        if (pass == null && pack == null) {
            return status(NO_PRODUCT);
        }
        String title = pass != null ? pass.get("ticket_title").getAsString() : pack.get("p_title").getAsString();
        if (!spend(account, title, (pass != null ? pass : pack).get("price").getAsString())) {
            return status(NO_CASH);
        }
        if (pass != null) {
            long now = System.currentTimeMillis() / 1000;
            String end = String.valueOf(now + pass.get("days").getAsLong() * 86400);
            JsonObject user = account.getAsJsonObject("user");
            user.addProperty("ticket_title", title);
            user.addProperty("e_date", end);
            JsonObject term = new JsonObject();
            term.addProperty("status", "Y");
            term.add("price", pass.get("price"));
            term.addProperty("ticket_title", title);
            term.addProperty("b_date", String.valueOf(now));
            term.addProperty("e_date", end);
            term.addProperty("vod_type", "HD");
            addFirst(list(account, "terms"), term);
        } else {
            JsonObject bought = new JsonObject();
            bought.add("package_id", pack.get("package_id"));
            bought.addProperty("end", System.currentTimeMillis() / 1000 + pack.get("watch_date").getAsLong() * 86400);
            list(account, "packages").add(bought);
        }
        return status(OK);
    }

    /**
     * view_yn "Y" with the account's own end (bought + the package's watch_date days) when the
     * account bought the package (goods_code).
     */
    private JsonElement packageCheck(JsonObject account, Map<String, String> q) {
        JsonObject pack = Catalog.first(data.getAsJsonArray("packages"), "p_id", q.get("goods_code"));
        JsonObject bought = pack == null ? null : Catalog.first(list(account, "packages"), "package_id", pack.get("package_id").getAsString());
        JsonObject answer = status(pack == null ? NO_PRODUCT : OK);
        answer.getAsJsonObject("data").addProperty("view_yn", bought != null ? "Y" : "N");
        if (bought != null) {
            answer.getAsJsonObject("data").add("limite_date", bought.get("end"));
            answer.getAsJsonObject("data").add("price", pack.get("price"));
        }
        return answer;
    }

    /** {"data": {"status", "totalCount", "items"}}: a page of one of the account's histories. */
    private JsonElement history(JsonObject account, Map<String, String> q, String name, String pageName, String sizeName) {
        Map<String, String> paging = new HashMap<>();
        paging.put("page", q.get(pageName));
        paging.put("size", sizeName == null ? null : q.get(sizeName));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list(account, name)) {
            items.add(e.getAsJsonObject());
        }
        JsonObject page = Catalog.page(items, paging);
        JsonObject answer = status(OK);
        answer.getAsJsonObject("data").add("totalCount", page.get("totalCount"));
        answer.getAsJsonObject("data").addProperty("expiretime", 0);
        answer.getAsJsonObject("data").add("items", page.get("contents"));
        return answer;
    }

    /** The account's coupons, usable or used, as a history page. */
    private JsonElement coupons(JsonObject account, Map<String, String> q, boolean used) {
        JsonArray chosen = new JsonArray();
        for (JsonElement e : list(account, "coupons")) {
            if (e.getAsJsonObject().has("use_date") == used) {
                chosen.add(e);
            }
        }
        account.add(used ? "used_coupons" : "usable_coupons", chosen);
        return history(account, q, used ? "used_coupons" : "usable_coupons", "page", null);
    }

    /**
     * Registers a serial of the data's "coupon_serials" to the account: coupon_flag success (with
     * its title and expiry), fail (unknown), registed (another account has it) or have (this
     * account already has the coupon).
     */
    private JsonElement registerCoupon(JsonObject account, Map<String, String> q) {
        JsonObject serial = Catalog.first(data.getAsJsonArray("coupon_serials"), "serial", q.get("random_str"));
        JsonObject answer = status(OK);
        String flag;
        if (serial == null) {
            flag = "fail";
        } else if (serial.has("owner") && !Catalog.is(serial, "owner", account.get("email").getAsString())) {
            flag = "registed";
        } else if (serial.has("owner")) {
            flag = "have";
        } else {
            flag = "success";
            serial.add("owner", account.get("email"));
            long now = System.currentTimeMillis() / 1000;
            JsonObject coupon = new JsonObject();
            coupon.addProperty("idused_coupon", ++lastCoupon);
            coupon.add("coupon_name", serial.get("name"));
            coupon.add("coupon", serial.get("serial"));
            coupon.add("ckind", serial.get("ckind"));
            coupon.addProperty("start_time", kst(now));
            coupon.addProperty("end_time", kst(now + serial.get("days").getAsLong() * 86400));
            list(account, "coupons").add(coupon);
            JsonObject item = new JsonObject();
            item.add("title", serial.get("name"));
            item.addProperty("expdate", now + serial.get("days").getAsLong() * 86400);
            JsonArray items = new JsonArray();
            items.add(item);
            answer.getAsJsonObject("data").add("items", items);
        }
        answer.getAsJsonObject("data").addProperty("coupon_flag", flag);
        if (serial != null) {
            answer.getAsJsonObject("data").add("name", serial.get("name"));
        }
        return answer;
    }

    /** Uses the account's coupon purid: coupon_flag success, or fail when it has no such usable one. */
    private JsonElement useCoupon(JsonObject account, Map<String, String> q) {
        String flag = "fail";
        for (JsonElement e : list(account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (Catalog.is(coupon, "idused_coupon", q.get("purid")) && !coupon.has("use_date")) {
                coupon.addProperty("use_date", kst(System.currentTimeMillis() / 1000));
                flag = "success";
            }
        }
        JsonObject answer = status(OK);
        answer.getAsJsonObject("data").addProperty("coupon_flag", flag);
        return answer;
    }

    /** Coupon times as the app reads them: "yyyy-MM-dd HH:mm" in Korean time. */
    private static String kst(long seconds) {
        return COUPON_TIME.format(Instant.ofEpochSecond(seconds));
    }

    /** Takes price from the account's cash with a line in its cash history (cashtype 0, a deduction); false when short. */
    private static boolean spend(JsonObject account, String title, String price) {
        JsonObject user = account.getAsJsonObject("user");
        int cash = Integer.parseInt(user.get("point").getAsString());
        int cost = Integer.parseInt(price);
        if (cash < cost) {
            return false;
        }
        user.addProperty("point", String.valueOf(cash - cost));
        JsonObject line = new JsonObject();
        line.addProperty("price", String.valueOf(cost));
        line.addProperty("purdate", System.currentTimeMillis() / 1000);
        line.addProperty("cashtype", 0);
        line.addProperty("title", title);
        addFirst(list(account, "cash_history"), line);
        return true;
    }

    /** Records the report (VodWatch body) as "p_id_p_turn" in the account's "watched" list. */
    private JsonElement watched(JsonObject account, Map<String, String> q) {
        if (!account.has("watched")) {
            account.add("watched", new JsonArray());
        }
        account.getAsJsonArray("watched").add(q.get("prod_code") + "_" + q.get("epis_sub_cnt"));
        return status(OK);
    }

    private JsonObject episode(String pid, String turn) {
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("video") && Catalog.is(c, "p_id", pid) && Catalog.is(c, "p_turn", turn)) {
                return c;
            }
        }
        return null;
    }

    private static JsonArray purchases(JsonObject account) {
        return list(account, "purchases");
    }

    /** Histories are newest first. */
    private static void addFirst(JsonArray list, JsonElement item) {
        JsonArray older = list.deepCopy();
        while (list.size() > 0) {
            list.remove(0);
        }
        list.add(item);
        list.addAll(older);
    }

    /** The account's list of that name, made empty when it has none. */
    static JsonArray list(JsonObject account, String name) {
        if (!account.has(name)) {
            account.add(name, new JsonArray());
        }
        return account.getAsJsonArray(name);
    }

    private static JsonObject status(String status) {
        JsonObject inner = new JsonObject();
        inner.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        return answer;
    }
}
