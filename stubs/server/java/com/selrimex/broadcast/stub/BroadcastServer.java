// Stand-in for the broadcaster's content API and account server (not the real service): a small
// HTTP server on 127.0.0.1 whose answers are built on each request from broadcast-server-data.json
// (class path) and the request's query. Point the app at it with -Dbroadcast.server=<url()>.
package com.selrimex.broadcast.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BroadcastServer {

    /** Answers one call from its query parameters; null means "no such resource" (404). */
    public interface Handler {
        JsonElement handle(Map<String, String> query);
    }

    public static final String DATA_RESOURCE = "/broadcast-server-data.json";

    /** Data strings starting with this are served here and answered as absolute URLs. */
    private static final String IMG_PREFIX = "/img/";

    /** Play URLs (clips' video_id, secure VOD URLs): answered as absolute URLs of this server. */
    private static final String MEDIA_PREFIX = "/media/";

    /**
     * Every /media/ playlist: a live HLS stream with no segment yet, whose media sequence counts the
     * clock's seconds, so a player sees it move on and keeps waiting.
     */
    private static final String LIVE_PLAYLIST = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:%d\n";

    /** A 1x1 grey PNG for every /img/ path. */
    private static final byte[] PIXEL_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR42mNoAAAAggCB2kUIOwAAAABJRU5ErkJggg==");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Accounts accounts;
    private HttpServer http;
    private ExecutorService executor;

    private BroadcastServer(JsonObject data) {
        this.data = data;
        this.accounts = new Accounts(data);
        addContentRoutes();
        Replies replies = new Replies(data);
        Catalog catalog = new Catalog(data, replies);
        catalog.addRoutes(routes);
        new Live(data, catalog).addRoutes(routes);
        new Bookmarks().addRoutes(routes);
        replies.addRoutes(routes);
        new Billing(data, accounts).addRoutes(routes);
        new Ads(data, this::url).addRoutes(routes);
        accounts.addRoutes(routes);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the data file. */
    public static BroadcastServer start(int port) {
        BroadcastServer server = new BroadcastServer(loadData());
        try {
            server.listen(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        return server;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live data; answers read it on every request, so tests may change it. */
    public JsonObject data() {
        return data;
    }

    /**
     * Adds or replaces the handler of one path (leading slash, e.g. "/app17/get.ctg.cstv") and
     * returns the one it replaces, if any.
     */
    public Handler route(String path, Handler handler) {
        synchronized (data) {
            return routes.put(path, handler);
        }
    }

    // ---- content API ----

    private void addContentRoutes() {
        routes.put("/app17/device/check.android.B.cstv", q -> data.get("version"));
        routes.put("/app17/get.index.cstv", q -> data.get("index"));
        routes.put("/app17/get.ctg.cstv", q -> data.get("categories"));
    }

    // ---- HTTP ----

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "broadcast-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            bodyFields(ex.getRequestBody(), query);
            // "api//myTermList.json" and the like: collapse repeated slashes
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith(IMG_PREFIX)) {
                send(ex, 200, "image/png", PIXEL_PNG);
                return;
            }
            if (path.startsWith(MEDIA_PREFIX)) {
                media(ex, path);
                return;
            }
            JsonElement answer = null;
            synchronized (data) {
                Handler handler = routes.get(path);
                if (handler == null) {
                    // "/a/b/*" answers every last segment under /a/b/, handed on as "*"
                    handler = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
                    query.put("*", path.substring(path.lastIndexOf('/') + 1));
                }
                if (handler != null) {
                    answer = handler.handle(query);
                    answer = answer == null ? null : absoluteImages(answer.deepCopy());
                }
            }
            if (answer == null) {
                JsonObject err = new JsonObject();
                err.addProperty("status", "404");
                err.addProperty("message", "not found: " + path);
                sendJson(ex, 404, err);
            } else {
                sendJson(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "500");
            err.addProperty("message", String.valueOf(e));
            sendJson(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    /** Replaces "/img/..." and "/media/..." strings by this server's absolute URL, so loaders can fetch them. */
    private JsonElement absoluteImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absoluteImages(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, absoluteImages(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith(IMG_PREFIX) || e.getAsString().startsWith(MEDIA_PREFIX))) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    /**
     * The stand-in holds no media. A playlist is a live stream that moves on with the clock but
     * whose segments have not come yet, which a player waits on; any other media file is a download
     * that never starts, until the server stops.
     */
    private static void media(HttpExchange ex, String path) throws IOException {
        if (path.endsWith(".m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", String.format(LIVE_PLAYLIST, System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters, URL-decoded as UTF-8; a repeated name keeps its first value. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!name.isEmpty() && !query.containsKey(name)) {
                query.put(name, value);
            }
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * A JSON object body (the app's POST calls): its plain fields join the query's. Any body is
     * also handed on whole as "(body)".
     */
    private static void bodyFields(InputStream in, Map<String, String> query) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) >= 0; ) {
            body.write(buf, 0, n);
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        query.put("(body)", text);
        JsonElement json;
        try {
            json = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return;
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : json.getAsJsonObject().entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    query.putIfAbsent(field.getKey(), field.getValue().getAsString());
                }
            }
        }
    }

    private static JsonObject loadData() {
        InputStream in = BroadcastServer.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(DATA_RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_RESOURCE, e);
        }
    }
}
