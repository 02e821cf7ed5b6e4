// Part of the server stand-in (not the real service): the account server's login, user info,
// dormant-account release and logout, over the "accounts" list of the data file. Issued keys live
// in memory only. Callers hold the server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    static final String OK = "00";
    static final String WRONG_LOGIN = "01";
    static final String DORMANT = "02";
    static final String UNKNOWN_KEY = "99";

    private final JsonObject data;
    /** encode_key -> account email. */
    private final Map<String, String> keys = new HashMap<>();

    Accounts(JsonObject data) {
        this.data = data;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/api/login.json", this::login);
        routes.put("/api/idle_memberProcedure.json", this::releaseDormant);
        routes.put("/api/myUserinfo.json", this::userInfo);
        routes.put("/api/logout.json", this::logout);
    }

    /** {"data": {"status", "encode_key"}}: 00 with a new key, 01 wrong email/password, 02 dormant. */
    private JsonElement login(Map<String, String> q) {
        JsonObject account = checkPassword(q);
        if (account == null) {
            return loginAnswer(WRONG_LOGIN, null);
        }
        if (isDormant(account)) {
            return loginAnswer(DORMANT, null);
        }
        return loginAnswer(OK, issueKey(account));
    }

    /** Right password: the account is no longer dormant and gets a key (00); otherwise 01. */
    private JsonElement releaseDormant(Map<String, String> q) {
        JsonObject account = checkPassword(q);
        if (account == null) {
            return loginAnswer(WRONG_LOGIN, null);
        }
        account.addProperty("dormant", false);
        return loginAnswer(OK, issueKey(account));
    }

    /** {"data": user + encode_key + user_email}, or {"data": {"status": "99"}} for an unknown key. */
    private JsonElement userInfo(Map<String, String> q) {
        String key = q.get("encode_key");
        JsonObject account = account(key);
        JsonObject user;
        if (account == null) {
            user = new JsonObject();
            user.addProperty("status", UNKNOWN_KEY);
        } else {
            user = account.getAsJsonObject("user").deepCopy();
            // the coupon count is the account's usable (not yet used) coupons
            int coupons = 0;
            for (JsonElement coupon : Billing.list(account, "coupons")) {
                coupons += coupon.getAsJsonObject().has("use_date") ? 0 : 1;
            }
            user.addProperty("coupon", String.valueOf(coupons));
            user.addProperty("status", OK);
            user.addProperty("user_email", account.get("email").getAsString());
            user.addProperty("encode_key", key);
        }
        return wrap(user);
    }

    private JsonElement logout(Map<String, String> q) {
        String key = q.get("encode_key");
        if (key != null) {
            keys.remove(key);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", OK);
        return answer;
    }

    /** The signed-in account an encode_key was issued to, or null. */
    JsonObject account(String key) {
        return key == null ? null : find(keys.get(key));
    }

    /** The account whose email and password match the query, or null. */
    private JsonObject checkPassword(Map<String, String> q) {
        JsonObject account = find(q.get("email"));
        String password = q.get("password");
        if (account == null || password == null
                || !password.equals(account.get("password").getAsString())) {
            return null;
        }
        return account;
    }

    private JsonObject find(String email) {
        if (email == null || !data.has("accounts")) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (email.trim().equalsIgnoreCase(account.get("email").getAsString())) {
                return account;
            }
        }
        return null;
    }

    private static boolean isDormant(JsonObject account) {
        JsonElement d = account.get("dormant");
        return d != null && d.getAsBoolean();
    }

    private String issueKey(JsonObject account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, account.get("email").getAsString());
        return key;
    }

    private static JsonElement loginAnswer(String status, String key) {
        JsonObject login = new JsonObject();
        login.addProperty("status", status);
        if (key != null) {
            login.addProperty("encode_key", key);
        }
        return wrap(login);
    }

    private static JsonObject wrap(JsonObject inner) {
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        return answer;
    }
}
