// Part of the server stand-in (not the real service): the live channel and the on-air plus
// channels. The live info is the data's "live" streams with the programme the main channel's guide
// has on air now (KST); the live chat starts from the data's "chats" and keeps what viewers write;
// each on-air plus channel ("plus_channels") plays its VODs back to back from midnight (KST), each
// for its video_duration, so its schedule, current programme and position follow the clock.
// Callers hold the server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Live {

    private static final ZoneId KST = ZoneId.of("Asia/Seoul");

    private final JsonObject data;
    private final Catalog catalog;

    Live(JsonObject data, Catalog catalog) {
        this.data = data;
        this.catalog = catalog;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/app17/onair/onair.url.info.cstv", q -> onAir());
        routes.put("/app17/onair/onair.guide.cstv", q -> catalog.guide("0", q.get("tv_time")));
        routes.put("/app17/onair/comment.list.cstv", q -> chats());
        routes.put("/app17/onair/comment.in.cstv", this::writeChat);
        routes.put("/app17/onair/comment.del.cstv", this::deleteChat);
        routes.put("/app17/onair/plus/channel.cstv", q -> channels());
        routes.put("/app17/onair/plus/channel/*", this::channel);
    }

    /** The live streams and block flag, with the programme on air now on the main channel. */
    private JsonElement onAir() {
        JsonObject answer = data.getAsJsonObject("live").deepCopy();
        long now = System.currentTimeMillis() / 1000;
        String today = LocalDate.now(KST).format(DateTimeFormatter.BASIC_ISO_DATE);
        for (JsonElement e : catalog.guide("0", today).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("stime").getAsLong() <= now && now < entry.get("etime").getAsLong()) {
                answer.add("progName", entry.get("p_title"));
                answer.add("progid", entry.get("p_id"));
                answer.addProperty("contentnumber", entry.get("contentnumber").getAsString());
                answer.add("stime", entry.get("stime"));
                answer.add("etime", entry.get("etime"));
            }
        }
        return answer;
    }

    /** The live chat, newest first. */
    private JsonElement chats() {
        List<JsonObject> chats = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("chats")) {
            chats.add(e.getAsJsonObject());
        }
        chats.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        chats.forEach(answer::add);
        return answer;
    }

    private JsonElement writeChat(Map<String, String> q) {
        for (String field : new String[] {"user_id", "name", "content"}) {
            if (q.get(field) == null || q.get(field).trim().isEmpty()) {
                return Bookmarks.result(false, "내용과 작성자가 필요합니다.");
            }
        }
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("chats")) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("id", String.valueOf(id + 1));
        for (String field : new String[] {"user_id", "user_ip", "name", "content", "sns_type"}) {
            chat.addProperty(field, q.get(field));
        }
        chat.addProperty("rdate", String.valueOf(System.currentTimeMillis() / 1000));
        data.getAsJsonArray("chats").add(chat);
        return Bookmarks.result(true, null);
    }

    /** Removes the writer's (user_id) message. */
    private JsonElement deleteChat(Map<String, String> q) {
        JsonObject chat = Catalog.first(data.getAsJsonArray("chats"), "id", q.get("id"));
        if (chat == null) {
            return Bookmarks.result(false, "no such comment");
        }
        if (!Catalog.is(chat, "user_id", q.get("user_id"))) {
            return Bookmarks.result(false, "본인이 쓴 댓글만 삭제할 수 있습니다.");
        }
        data.getAsJsonArray("chats").remove(chat);
        return Bookmarks.result(true, null);
    }

    /** Each on-air plus channel with the programme it plays now. */
    private JsonElement channels() {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plus_channels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            JsonObject now = now(schedule(channel));
            channel.remove("vods");
            channel.add("p_title", now.get("p_title"));
            channel.add("p_turn", now.get("p_turn"));
            channel.addProperty("is_on", "on");
            answer.add(channel);
        }
        return answer;
    }

    /** "{c_id}.sch.cstv": today's schedule; "{c_id}.on.cstv": the VOD on air, at its position. */
    private JsonElement channel(Map<String, String> q) {
        String[] idAndCall = q.get("*").split("\\.", 2);
        JsonObject channel = Catalog.first(data.getAsJsonArray("plus_channels"), "channel_id", idAndCall[0]);
        if (channel == null || idAndCall.length < 2) {
            return null;
        }
        List<JsonObject> schedule = schedule(channel);
        if (idAndCall[1].equals("sch.cstv")) {
            JsonArray answer = new JsonArray();
            schedule.forEach(answer::add);
            return answer;
        }
        if (!idAndCall[1].equals("on.cstv")) {
            return null;
        }
        JsonObject now = now(schedule);
        JsonObject vod = Catalog.first(data.getAsJsonArray("contents"), "content_id", now.get("content_id").getAsString()).deepCopy();
        vod.add("video_id", vod.getAsJsonObject("video").getAsJsonObject("VH").get("video_id"));
        long minutes = (System.currentTimeMillis() / 1000 - now.get("s_time").getAsLong()) / 60;
        vod.addProperty("is_now", String.valueOf(minutes));
        return vod;
    }

    /** Today's (KST) programmes of a channel: its VODs in turn from midnight to midnight. */
    private List<JsonObject> schedule(JsonObject channel) {
        LocalDate today = LocalDate.now(KST);
        long time = today.atStartOfDay(KST).toEpochSecond();
        long end = today.plusDays(1).atStartOfDay(KST).toEpochSecond();
        long now = System.currentTimeMillis() / 1000;
        JsonArray vods = channel.getAsJsonArray("vods");
        List<JsonObject> schedule = new ArrayList<>();
        for (int i = 0; time < end; i++) {
            JsonObject vod = Catalog.first(data.getAsJsonArray("contents"), "content_id", vods.get(i % vods.size()).getAsString());
            long duration = vod.get("video_duration").getAsLong();
            JsonObject entry = new JsonObject();
            entry.add("content_id", vod.get("content_id"));
            entry.add("p_title", vod.get("p_title"));
            entry.addProperty("p_turn", vod.get("p_turn").getAsInt());
            entry.addProperty("sort", i + 1);
            entry.addProperty("s_time", time);
            entry.addProperty("e_time", time + duration);
            entry.addProperty("runtime", duration / 60);
            entry.addProperty("is_on", time <= now && now < time + duration ? "on" : "off");
            schedule.add(entry);
            time += duration;
        }
        return schedule;
    }

    private static JsonObject now(List<JsonObject> schedule) {
        for (JsonObject entry : schedule) {
            if (Catalog.is(entry, "is_on", "on")) {
                return entry;
            }
        }
        return schedule.get(schedule.size() - 1);
    }
}
