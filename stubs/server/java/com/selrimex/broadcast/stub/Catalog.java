// Part of the server stand-in (not the real service): the content API's programs, their clips and
// VODs, and the three channels' TV guides, answered from the "programs", "contents" and "schedule"
// lists of the data file and the request (ids, category, air status, page, date). Callers hold the
// server's lock (BroadcastServer synchronizes on the data).
package com.selrimex.broadcast.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Catalog {

    /** Items per page when the request names no size. */
    static final int PAGE_SIZE = 6;

    /** The guide's dates and times are the broadcaster's (KST). */
    private static final ZoneId KST = ZoneId.of("Asia/Seoul");

    private final JsonObject data;

    Catalog(JsonObject data) {
        this.data = data;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/app17/get.prg.cstv", q -> first(data.getAsJsonArray("programs"), "p_id", q.get("pid")));
        routes.put("/app17/get.prg.list.cstv", this::programList);
        routes.put("/app17/get.clp.list.cstv", q -> page(contents(c -> is(c, "p_id", q.get("pid")) && !is(c, "p_type", "vod")), q));
        routes.put("/app17/get.vod.list.cstv", q -> page(contents(c -> is(c, "p_id", q.get("pid")) && is(c, "p_type", "vod")), q));
        routes.put("/app17/get.last.vod.list.cstv", q -> page(contents(c -> is(c, "p_type", "vod")), q));
        routes.put("/app17/onair/tv.guide.cstv", q -> guide("0", q.get("tv_time")));
        routes.put("/app17/onair/tv2/tv.guide.cstv", q -> guide("1", q.get("tv_time")));
        routes.put("/app17/onair/tv3/tv.guide.cstv", q -> guide("2", q.get("tv_time")));
    }

    /** Programs of the category cid (all for an empty cid), airing ("Y") or ended ("E"). */
    private JsonElement programList(Map<String, String> q) {
        String cid = q.getOrDefault("cid", "");
        JsonObject category = first(data.getAsJsonArray("categories"), "c_id", cid);
        String type = q.get("type");
        List<JsonObject> programs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("programs")) {
            JsonObject p = e.getAsJsonObject();
            boolean inCategory = cid.isEmpty() || category != null && is(p, "category", category.get("c_title").getAsString());
            boolean airing = is(p, "broadcast", "Y");
            if (inCategory && (type == null || "Y".equals(type) == airing)) {
                programs.add(p);
            }
        }
        return page(programs, q);
    }

    /** Contents that pass the filter, newest first. */
    private List<JsonObject> contents(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("contents")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong((JsonObject c) -> c.get("playdate").getAsLong()).reversed());
        return found;
    }

    /** {"page", "totalCount", "contents"}: the requested page (from 1) of size items. */
    static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int page = number(q.get("page"), 1);
        int size = number(q.get("size"), PAGE_SIZE);
        JsonArray contents = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.size(), page * size); i++) {
            contents.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("totalCount", items.size());
        answer.add("contents", contents);
        return answer;
    }

    /**
     * One channel's programs on the day tv_time (yyyyMMdd): the entries whose "days" (1 = Monday ..
     * 7 = Sunday; absent = every day) hold that weekday, with "start"/"end" (HHmm) made into
     * stime/etime epoch seconds. Null (404) for an unreadable date.
     */
    private JsonElement guide(String channel, String tvTime) {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(tvTime), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("schedule").getAsJsonArray(channel)) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            JsonElement days = entry.remove("days");
            if (days != null && days.getAsString().indexOf('0' + day.getDayOfWeek().getValue()) < 0) {
                continue;
            }
            entry.addProperty("stime", epoch(day, entry.remove("start").getAsString()));
            entry.addProperty("etime", epoch(day, entry.remove("end").getAsString()));
            answer.add(entry);
        }
        return answer;
    }

    /** "2400" is the next day's midnight. */
    private static long epoch(LocalDate day, String hhmm) {
        int minutes = Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2));
        return day.atTime(LocalTime.MIDNIGHT).plusMinutes(minutes).atZone(KST).toEpochSecond();
    }

    static JsonObject first(JsonArray items, String name, String value) {
        for (JsonElement e : items) {
            if (is(e.getAsJsonObject(), name, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean is(JsonObject item, String name, String value) {
        return item.has(name) && !item.get(name).isJsonNull() && item.get(name).getAsString().equals(value);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
