// Part of the server stand-in (not the real ad service): SMR pre-roll and live mid-roll answers
// built from the request's JWT (its clipid, or a live request's programid, goes into every tracking
// URL; a mid-roll fills the request's slots), with the creatives of the data's "ads" list; the ad trackers and the media logs it then receives are recorded in the data's
// "ad_trackers" and "media_logs" lists. Callers hold the server's lock.
package com.selrimex.broadcast.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.function.Supplier;

final class Ads {

    private static final String[] EVENTS = {"start", "firstQuartile", "mid_point", "thirdQuartile", "complete",
            "skip", "fifteenSeconds", "thirtySeconds", "impression"};

    private final JsonObject data;
    private final Supplier<String> base;

    Ads(JsonObject data, Supplier<String> base) {
        this.data = data;
        this.base = base;
    }

    void addRoutes(Map<String, BroadcastServer.Handler> routes) {
        routes.put("/NetInsight/video/smr1/smr1/smr1@smr1", q -> ads(q, false));
        routes.put("/NetInsight/video/smr_live/smr_live/smr_live@smr_live", q -> ads(q, true));
        routes.put("/smr/track", q -> record("ad_trackers", q.get("clipid") + " " + q.get("ad") + " " + q.get("event")));
        routes.put("/api/v20/tracking/tracking.sb", this::mediaLog);
    }

    /**
     * {"response": "video", "ads": [...]}: each creative once, or a mid-roll's slots filled in turn;
     * {"response": "error"} for a body that is no SMR JWT, or a mid-roll without a site.
     */
    private JsonElement ads(Map<String, String> q, boolean midRoll) {
        JsonObject request = claims(q.get("(body)"));
        JsonObject answer = new JsonObject();
        if (request == null || !request.has("clipid") || midRoll && request.get("site").getAsString().isEmpty()) {
            answer.addProperty("response", "error");
            answer.addProperty("error", "no SMR request");
            return answer;
        }
        String clip = id(request);
        JsonArray creatives = data.getAsJsonArray("ads");
        int count = midRoll && creatives.size() > 0 ? request.get("slots").getAsInt() : creatives.size();
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject creative = creatives.get(i % creatives.size()).getAsJsonObject();
            String id = creative.get("ad_id").getAsString();
            JsonObject ad = new JsonObject();
            ad.addProperty("content_url", "/media/ad/" + id + ".mp4");
            ad.add("duration", creative.get("duration"));
            JsonObject skip = new JsonObject();
            skip.add("offset", creative.get("skip"));
            ad.add("skip", skip);
            JsonObject tracking = new JsonObject();
            for (String event : EVENTS) {
                tracking.addProperty(event, base.get() + "/smr/track?clipid=" + clip + "&ad=" + id + "&event=" + event);
            }
            tracking.add("click", creative.get("click"));
            ad.add("tracking_url", tracking);
            ads.add(ad);
        }
        answer.addProperty("response", "video");
        answer.add("ads", ads);
        return answer;
    }

    /** A request's or log's clipid; the programid for the live channel, which has no clip. */
    private static String id(JsonObject request) {
        String clip = request.get("clipid").getAsString();
        return clip.isEmpty() && request.has("programid") ? request.get("programid").getAsString() : clip;
    }

    /** "medialog=" + JWT of an SMRLog: its clipid and logtype. */
    private JsonElement mediaLog(Map<String, String> q) {
        String body = q.getOrDefault("(body)", "");
        JsonObject log = claims(body.startsWith("medialog=") ? body.substring("medialog=".length()) : null);
        if (log == null) {
            return null;
        }
        return record("media_logs", id(log) + " " + log.get("logtype").getAsString());
    }

    private JsonElement record(String list, String hit) {
        if (!data.has(list)) {
            data.add(list, new JsonArray());
        }
        data.getAsJsonArray(list).add(hit);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "OK");
        return answer;
    }

    /** The payload of an unsigned JWT (header.payload.), or null. */
    private static JsonObject claims(String jwt) {
        try {
            String payload = jwt.split("\\.")[1];
            JsonElement json = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(payload), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
