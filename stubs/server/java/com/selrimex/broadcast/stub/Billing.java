// Part of the server stand-in (not the real billing service): VOD prices from the data, the
// purchase check, buying with the account's cash ("point") and the watch report. It answers
// unpaid: an account has no cash and nothing bought unless a test gives it "point" or "purchases"
// ({"p_id", "p_turn", "quality"}). Unknown encode_keys get status 10. Callers hold the server's
// lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Billing {

    static final String OK = "00";
    static final String INVALID_KEY = "10";
    static final String NO_PRODUCT = "34";
    static final String NO_CASH = "43";

    /** From lowest to highest; a higher quality bought covers the lower ones. */
    private static final List<String> QUALITIES = Arrays.asList("VG", "VH", "VU");

    private final JsonObject data;
    private final Accounts accounts;

    Billing(JsonObject data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/api/vodPrice.json", this::price);
        routes.put("/api/vodAuthV2.json", this::purchaseCheck);
        routes.put("/api/vodBuyV2.json", this::buy);
        routes.put("/api/vod/use.json", this::watched);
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
    private JsonElement purchaseCheck(Map<String, String> q) {
        JsonObject account = accounts.account(q.get("encode_key"));
        if (account == null) {
            return status(INVALID_KEY);
        }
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
    private JsonElement buy(Map<String, String> q) {
        JsonObject account = accounts.account(q.get("encode_key"));
        if (account == null) {
            return status(INVALID_KEY);
        }
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject vod = e.getAsJsonObject();
            for (String quality : vod.has("video") ? QUALITIES : Arrays.<String>asList()) {
                JsonObject info = vod.getAsJsonObject("video").getAsJsonObject(quality);
                if (Catalog.is(info, "goods_code", q.get("goodsStr"))) {
                    JsonObject user = account.getAsJsonObject("user");
                    int cash = Integer.parseInt(user.get("point").getAsString());
                    int price = Integer.parseInt(info.get("price").getAsString());
                    if (cash < price) {
                        return status(NO_CASH);
                    }
                    user.addProperty("point", String.valueOf(cash - price));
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

    /** Records the report (VodWatch body) as "p_id_p_turn" in the account's "watched" list. */
    private JsonElement watched(Map<String, String> q) {
        JsonObject account = accounts.account(q.get("encode_key"));
        if (account == null) {
            return status(INVALID_KEY);
        }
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
        if (!account.has("purchases")) {
            account.add("purchases", new JsonArray());
        }
        return account.getAsJsonArray("purchases");
    }

    private static JsonObject status(String status) {
        JsonObject inner = new JsonObject();
        inner.addProperty("status", status);
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        return answer;
    }
}
