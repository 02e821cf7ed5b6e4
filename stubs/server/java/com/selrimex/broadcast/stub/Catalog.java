// Part of the server stand-in (not the real service): the content API's programs, their clips and
// VODs, search, tags, themes, packages and the three channels' TV guides, answered from the
// "programs", "contents", "themes", "packages" and "schedule" lists of the data file and the
// request (ids, category, air status, keyword, tag, page, date). Callers hold the server's lock
// (BroadcastServer synchronizes on the data).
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Catalog {

    /** Items per page when the request names no size. */
    static final int PAGE_SIZE = 6;

    /** The guide's dates and times are the broadcaster's (KST). */
    private static final ZoneId KST = ZoneId.of("Asia/Seoul");

    private final JsonObject data;
    private final Replies replies;

    Catalog(JsonObject data, Replies replies) {
        this.data = data;
        this.replies = replies;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/app17/get.prg.cstv", q -> first(data.getAsJsonArray("programs"), "p_id", q.get("pid")));
        routes.put("/app17/get.prg.list.cstv", this::programList);
        routes.put("/app17/get.clp.list.cstv", q -> page(contents(c -> is(c, "p_id", q.get("pid")) && !is(c, "p_type", "vod")), q));
        routes.put("/app17/get.vod.list.cstv", q -> page(contents(c -> is(c, "p_id", q.get("pid")) && is(c, "p_type", "vod")), q));
        routes.put("/app17/get.last.vod.list.cstv", q -> page(contents(c -> is(c, "p_type", "vod")), q));
        routes.put("/app17/get.clip.cstv", q -> detail(first(contents(c -> !is(c, "p_type", "vod")), "content_id", q.get("cid"))));
        routes.put("/app17/get.vod.v2.cstv", q -> detail(first(contents(c -> is(c, "p_type", "vod")), "content_id", q.get("cid"))));
        routes.put("/app17/get.epis.clip.list.cstv", q -> page(contents(c -> is(c, "p_id", q.get("pid")) && is(c, "epis_id", q.get("eid"))), q));
        routes.put("/prog/authVod_a.cstv", this::secureUrl);
        routes.put("/app17/get.search.word.cstv", q -> search(q, 3, "program", "clip", "VOD"));
        for (String type : new String[] {"program", "clip", "VOD"}) {
            routes.put("/app17/get.search." + type + ".cstv", q -> search(q, PAGE_SIZE, type));
        }
        routes.put("/app17/get.tag.search.contents.cstv", q -> page(contents(c -> tagged(c, q.get("t_tags"))), q));
        routes.put("/app17/get.theme.list.cstv", q -> data.get("themes"));
        routes.put("/app17/get.theme.contents.cstv", this::themeContents);
        routes.put("/app17/get.pkg.list.cstv", q -> page(packages(q.get("user_id")), q));
        routes.put("/app17/get.pkg.vod.list.cstv", this::packageDetail);
        routes.put("/app17/onair/tv.guide.cstv", q -> guide("0", q.get("tv_time")));
        routes.put("/app17/onair/tv2/tv.guide.cstv", q -> guide("1", q.get("tv_time")));
        routes.put("/app17/onair/tv3/tv.guide.cstv", q -> guide("2", q.get("tv_time")));
    }

    /** A content's detail with reply_count counted on its board; null (404) for none. */
    private JsonElement detail(JsonObject content) {
        if (content == null) {
            return null;
        }
        JsonObject answer = content.deepCopy();
        answer.addProperty("reply_count", replies.board(content.get("content_id").getAsString(), content.get("bbs_no").getAsString()).size());
        return answer;
    }

    /** The packages, each with bill_type 1 when the account whose user_id is asked bought it, else 0. */
    private List<JsonObject> packages(String userId) {
        JsonArray bought = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (is(account.getAsJsonObject("user"), "user_id", userId) && account.has("packages")) {
                bought = account.getAsJsonArray("packages");
            }
        }
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject pack : list("packages")) {
            JsonObject item = pack.deepCopy();
            item.addProperty("bill_type", first(bought, "package_id", pack.get("package_id").getAsString()) == null ? 0 : 1);
            packages.add(item);
        }
        return packages;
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

    /**
     * {"program", "clip", "vod"}: for each section asked for, a page of what holds searchTxt
     * (programs: title or description; contents: title, program title, info or tags).
     */
    private JsonElement search(Map<String, String> q, int size, String... sections) {
        String word = q.getOrDefault("searchTxt", "");
        Map<String, String> paging = new HashMap<>(q);
        paging.putIfAbsent("size", String.valueOf(size));
        JsonObject answer = new JsonObject();
        for (String section : sections) {
            List<JsonObject> found;
            if (section.equals("program")) {
                found = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("programs")) {
                    if (holds(e.getAsJsonObject(), word, "p_title", "p_desc")) {
                        found.add(e.getAsJsonObject());
                    }
                }
            } else {
                boolean vod = section.equals("VOD");
                found = contents(c -> is(c, "p_type", "vod") == vod && holds(c, word, "title", "p_title", "info", "tag"));
            }
            answer.add(section.toLowerCase(), page(found, paging));
        }
        return answer;
    }

    /**
     * {"data": {"secureUrl"}}: a play URL on this server for a VOD quality's video_id, or "HTTP
     * Status 400" for any other playUrl.
     */
    private JsonElement secureUrl(Map<String, String> q) {
        String playUrl = q.getOrDefault("playUrl", "");
        String secure = "HTTP Status 400";
        for (JsonObject vod : contents(c -> c.has("video"))) {
            for (Map.Entry<String, JsonElement> quality : vod.getAsJsonObject("video").entrySet()) {
                if (is(quality.getValue().getAsJsonObject(), "video_id", playUrl)) {
                    secure = "/media/" + playUrl + ".m3u8?auth=" + Integer.toHexString(playUrl.hashCode());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("secureUrl", secure);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /**
     * A package (pid) with its contents, each carrying the video_id of the package's quality ("HD":
     * VH, otherwise VG) for the secure-URL call; null (404) for an unknown package.
     */
    private JsonElement packageDetail(Map<String, String> q) {
        JsonObject pack = first(data.getAsJsonArray("packages"), "p_id", q.get("pid"));
        if (pack == null) {
            return null;
        }
        String quality = is(pack, "vod_type", "HD") ? "VH" : "VG";
        JsonArray contents = new JsonArray();
        for (JsonElement id : pack.getAsJsonArray("contents")) {
            JsonObject content = first(data.getAsJsonArray("contents"), "content_id", id.getAsString()).deepCopy();
            content.add("video_id", content.getAsJsonObject("video").getAsJsonObject(quality).get("video_id"));
            contents.add(content);
        }
        JsonObject answer = pack.deepCopy();
        answer.addProperty("bill_type", 0);
        answer.add("contents", contents);
        return answer;
    }

    /** The contents carrying any of the theme's tags; null (404) for an unknown theme. */
    private JsonElement themeContents(Map<String, String> q) {
        JsonObject theme = first(data.getAsJsonArray("themes"), "t_id", q.get("t_id"));
        if (theme == null) {
            return null;
        }
        List<String> tags = Arrays.asList(theme.get("t_tags").getAsString().split(","));
        return page(contents(c -> tags.stream().anyMatch(tag -> tagged(c, tag))), q);
    }

    private static boolean holds(JsonObject item, String word, String... names) {
        for (String name : names) {
            if (!word.isEmpty() && item.has(name) && item.get(name).getAsString().contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The content's comma-separated "tag" list holds tag. */
    private static boolean tagged(JsonObject content, String tag) {
        return content.has("tag") && Arrays.asList(content.get("tag").getAsString().split(",")).contains(tag);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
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
    JsonElement guide(String channel, String tvTime) {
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

    static JsonObject first(Iterable<? extends JsonElement> items, String name, String value) {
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
