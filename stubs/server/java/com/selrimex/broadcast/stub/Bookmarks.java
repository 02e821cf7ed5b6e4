// Part of the server stand-in (not the real service): each user's bookmarked episodes, kept in
// memory as the app stores them (set.bookmark's body), read back a page at a time, newest first,
// checked and removed one by one or several at once.
// Callers hold the server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Bookmarks {

    private static final String[] FIELDS = {"user_id", "m_type", "t_id", "tag1", "tag2", "title", "info", "img"};

    private final List<JsonObject> bookmarks = new ArrayList<>();
    private int lastIdx;

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/app17/set.bookmark.cstv", this::add);
        routes.put("/app17/get.bookmark.cstv", this::list);
        routes.put("/app17/del.bookmark/list.cstv", this::removeList);
        routes.put("/app17/check.bookmark/*", q -> result(mine(q.get("id")).stream().anyMatch(b -> isContent(b, q)), null));
        routes.put("/app17/del.bookmark/*", q -> result(bookmarks.removeIf(b -> Catalog.is(b, "user_id", q.get("id")) && isContent(b, q)), null));
    }

    /** Stores the body's bookmark under a new idx, unless the user already has that content. */
    private JsonElement add(Map<String, String> q) {
        String user = q.get("user_id");
        if (user == null || user.isEmpty() || q.get("t_id") == null) {
            return result(false, "user_id and t_id are needed");
        }
        for (JsonObject b : bookmarks) {
            if (Catalog.is(b, "user_id", user) && Catalog.is(b, "t_id", q.get("t_id"))) {
                return result(false, "already bookmarked");
            }
        }
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("idx", ++lastIdx);
        for (String field : FIELDS) {
            bookmark.addProperty(field, q.get(field));
        }
        bookmarks.add(0, bookmark);
        return result(true, null);
    }

    /** {"page", "totalCount", "list"}: the user's (id) bookmarks. */
    private JsonElement list(Map<String, String> q) {
        JsonObject page = Catalog.page(mine(q.get("id")), q);
        page.add("list", page.remove("contents"));
        return page;
    }

    /** Removes the user's bookmarks whose idx is in bk ("3,17"); false when none was removed. */
    private JsonElement removeList(Map<String, String> q) {
        List<String> idx = Arrays.asList(q.getOrDefault("bk", "").split(","));
        boolean removed = bookmarks.removeIf(b -> Catalog.is(b, "user_id", q.get("id"))
                && idx.contains(b.get("idx").getAsString()));
        return result(removed, removed ? null : "no such bookmark");
    }

    /** The path's last segment, "{m_type}.{t_id}.cstv", names this bookmark's content. */
    private static boolean isContent(JsonObject bookmark, Map<String, String> q) {
        String[] typeAndId = q.get("*").replaceFirst("\\.cstv$", "").split("\\.", 2);
        return typeAndId.length == 2 && Catalog.is(bookmark, "m_type", typeAndId[0]) && Catalog.is(bookmark, "t_id", typeAndId[1]);
    }

    private List<JsonObject> mine(String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : bookmarks) {
            if (Catalog.is(b, "user_id", user)) {
                mine.add(b);
            }
        }
        return mine;
    }

    static JsonObject result(boolean result, String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("reason", reason);
        return answer;
    }
}
