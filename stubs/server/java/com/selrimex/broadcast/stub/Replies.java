// Part of the server stand-in (not the real service): the replies on each content's board and
// their re-replies, starting from the data's "replies" and "rereplies" and keeping what users write
// (the app's POST bodies). Likes and dislikes are counted on the reply; reports are recorded in
// "reply_reports", one per reporter and reply. Only the writer (user_id, the email) may delete.
// Callers hold the server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Replies {

    private final JsonObject data;

    Replies(JsonObject data) {
        this.data = data;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/app17/get.bbs.cmt.list.cstv", this::replyList);
        routes.put("/app17/get.recomm.list.cstv", q -> Catalog.page(find("rereplies", "comm_id", q.get("comment_id")), q));
        routes.put("/app17/set.bbs.cmt.cstv", q -> Catalog.first(data.getAsJsonArray("contents"), "bbs_no", q.get("bbs_no")) == null
                ? Bookmarks.result(false, "no such board")
                : write(q, "replies", "bbs_no"));
        routes.put("/app17/set.recomm.cstv", q -> Catalog.first(data.getAsJsonArray("replies"), "id", q.get("comm_id")) == null
                ? Bookmarks.result(false, "no such reply")
                : write(q, "rereplies", "comm_id"));
        routes.put("/app17/like.bbs.cmt.cstv", q -> count(q.get("id"), "like_count"));
        routes.put("/app17/dislike.bbs.cmt.cstv", q -> count(q.get("id"), "dis_count"));
        routes.put("/app17/report.bbs.cmt.cstv", q -> report(q, "replies"));
        routes.put("/app17/report.recomm.cstv", q -> report(q, "rereplies"));
        routes.put("/app17/del.bbs.cmt.cstv", q -> delete(q, "replies"));
        routes.put("/app17/del.recomm.cstv", q -> delete(q, "rereplies"));
    }

    /** {"content_id", "page", "totalCount", "contents"}: the board's replies with their re-reply counts. */
    private JsonElement replyList(Map<String, String> q) {
        List<JsonObject> replies = board(q.get("content_id"), q.get("bbs_no"));
        for (JsonObject reply : replies) {
            reply.addProperty("re_count", find("rereplies", "comm_id", reply.get("id").getAsString()).size());
        }
        JsonObject page = Catalog.page(replies, q);
        page.addProperty("content_id", q.get("content_id"));
        return page;
    }

    /** A content's replies on its board (bbs_no), newest first. */
    List<JsonObject> board(String contentId, String bbsNo) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject reply : find("replies", "bbs_no", bbsNo)) {
            if (Catalog.is(reply, "content_id", contentId)) {
                replies.add(reply);
            }
        }
        return replies;
    }

    /** Stores the body's reply under a new id; the text and the writer are needed. */
    private JsonElement write(Map<String, String> q, String list, String parent) {
        String content = q.getOrDefault("content", "").trim();
        if (content.isEmpty() || isBlank(q.get("user_id")) || isBlank(q.get("user_nm"))) {
            return Bookmarks.result(false, "내용과 작성자가 필요합니다.");
        }
        int id = 0;
        for (String name : new String[] {"replies", "rereplies"}) {
            for (JsonElement e : data.getAsJsonArray(name)) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id + 1);
        for (String field : new String[] {"content_id", parent, "user_id", "user_nm", "sns_type"}) {
            reply.addProperty(field, q.get(field));
        }
        reply.addProperty("indate", System.currentTimeMillis() / 1000);
        reply.addProperty("content", content);
        if (list.equals("replies")) {
            reply.addProperty("like_count", 0);
            reply.addProperty("dis_count", 0);
        }
        data.getAsJsonArray(list).add(reply);
        return Bookmarks.result(true, null);
    }

    private JsonElement count(String id, String counter) {
        JsonObject reply = Catalog.first(data.getAsJsonArray("replies"), "id", id);
        if (reply == null) {
            return Bookmarks.result(false, "no such reply");
        }
        reply.addProperty(counter, reply.get(counter).getAsInt() + 1);
        return Bookmarks.result(true, null);
    }

    /** Records the body's report (id, reason_type, the reporter's user_id and user_nm) once per reporter. */
    private JsonElement report(Map<String, String> q, String list) {
        if (isBlank(q.get("user_id")) || Catalog.first(data.getAsJsonArray(list), "id", q.get("id")) == null) {
            return Bookmarks.result(false, "no such reply");
        }
        for (JsonElement e : data.getAsJsonArray("reply_reports")) {
            JsonObject done = e.getAsJsonObject();
            if (Catalog.is(done, "list", list) && Catalog.is(done, "id", q.get("id")) && Catalog.is(done, "user_id", q.get("user_id"))) {
                return Bookmarks.result(false, "이미 신고한 댓글입니다.");
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("list", list);
        for (String field : new String[] {"id", "user_id", "user_nm", "reason_type"}) {
            report.addProperty(field, q.get(field));
        }
        data.getAsJsonArray("reply_reports").add(report);
        return Bookmarks.result(true, null);
    }

    /** Removes the writer's (user_id) reply, and a reply's re-replies with it. */
    private JsonElement delete(Map<String, String> q, String list) {
        JsonObject reply = Catalog.first(data.getAsJsonArray(list), "id", q.get("id"));
        if (reply == null) {
            return Bookmarks.result(false, "no such reply");
        }
        if (!Catalog.is(reply, "user_id", q.get("user_id"))) {
            return Bookmarks.result(false, "본인이 쓴 댓글만 삭제할 수 있습니다.");
        }
        data.getAsJsonArray(list).remove(reply);
        if (list.equals("replies")) {
            for (Iterator<JsonElement> it = data.getAsJsonArray("rereplies").iterator(); it.hasNext(); ) {
                if (Catalog.is(it.next().getAsJsonObject(), "comm_id", q.get("id"))) {
                    it.remove();
                }
            }
        }
        return Bookmarks.result(true, null);
    }

    /** The list's entries whose field has the value, newest (highest id) first. */
    private List<JsonObject> find(String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (Catalog.is(e.getAsJsonObject(), field, value)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt((JsonObject r) -> r.get("id").getAsInt()).reversed());
        return found;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
