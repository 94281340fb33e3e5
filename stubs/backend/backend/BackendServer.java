/*
 * Backend stand-in: the app's server can't be had, so this small HTTP server (JDK HttpServer + Gson)
 * answers every ApiService call as {code, message, data}, from what it is sent and from the editable
 * stubs/backend/config.json (path relative to the working dir, the project root; read on each call).
 * Started by tests with BackendServer.start(port), or by hand: java backend.BackendServer <port>.
 *
 * Endpoints (paths relative to the server_url resource):
 *   GET  /channel/status    headers appSource, channelSub, versionname, deviceId -> config channels[channelSub]
 *                           over channels.default (an empty or unknown channelSub gets "default")
 *   POST /user/token        body {appSource, wxUnionid} -> {token, useDays}: a token is issued on a device's
 *                           first call and kept; useDays counts days since the device was first seen, from 1
 *   GET  /config/scene      -> {adSceneConfigVOList: config scene}
 *   GET  /config/registPop  header token (issued by /user/token, else code 401) -> {registPopIntervalTime}
 *   POST /config/aType      body {appSource} -> config aTypes[appSource] (none: [])
 *   POST /config/info       body {appSource, channelName, configKey} -> configs[configKey] with configValue
 *                           as a JSON string and its status (unknown key: code 404)
 *   POST /feedback          body {deviceId, content, contactInformation, appVersion, appSource} -> stored
 *                           (feedback()); empty content: code 400; data is config feedbackReply
 *   POST /report/appStart, /report/k, /report/device -> the request headers recorded (reports())
 *   GET  /speedtest/download?size=N -> N bytes
 *   GET  /ping              -> "pong"
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {
    /** A report call: its path and the headers it carried (Headers.getFirst ignores case). */
    public static class Report {
        public final String path;
        public final Headers headers;

        Report(String path, Headers headers) {
            this.path = path;
            this.headers = headers;
        }
    }

    /** A device known by its wxUnionid. */
    private static class Device {
        final String token = UUID.randomUUID().toString().replace("-", "");
        final LocalDate firstSeen = LocalDate.now();
    }

    private static BackendServer running;

    private final Gson gson = new Gson();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    private final List<Report> reports = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server, or returns the one this JVM already runs. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            running = new BackendServer(port);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("backend listening on 127.0.0.1:" + args[0]);
    }

    /** Feedback stored, in the order received. */
    public List<JsonObject> feedback() {
        return feedback;
    }

    /** App-start, K and device reports, in the order received. */
    public List<Report> reports() {
        return reports;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Headers h = ex.getRequestHeaders();
            if (path.equals("/ping")) {
                send(ex, "text/plain", "pong".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/speedtest/download")) {
                download(ex);
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonObject reply = answer(path, h, body, config());
                send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, "application/json; charset=utf-8", gson.toJson(reply(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String path, Headers h, JsonObject body, JsonObject config) {
        switch (path) {
            case "/channel/status": {
                JsonObject channels = config.getAsJsonObject("channels");
                String sub = h.getFirst("channelSub");
                JsonObject data = channels.getAsJsonObject("default").deepCopy();
                if (sub != null && channels.has(sub)) {
                    channels.getAsJsonObject(sub).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                }
                data.addProperty("appSource", h.getFirst("appSource"));
                data.addProperty("appVersion", h.getFirst("versionname"));
                return reply(200, "success", data);
            }
            case "/user/token": {
                String id = str(body, "wxUnionid");
                if (id.isEmpty()) {
                    return reply(400, "wxUnionid is empty", null);
                }
                Device d = devices.computeIfAbsent(id, k -> new Device());
                JsonObject data = new JsonObject();
                data.addProperty("token", d.token);
                data.addProperty("useDays", ChronoUnit.DAYS.between(d.firstSeen, LocalDate.now()) + 1);
                return reply(200, "success", data);
            }
            case "/config/scene": {
                JsonObject data = new JsonObject();
                data.add("adSceneConfigVOList", config.get("scene"));
                return reply(200, "success", data);
            }
            case "/config/registPop": {
                String token = h.getFirst("token");
                if (devices.values().stream().noneMatch(d -> d.token.equals(token))) {
                    return reply(401, "unknown token", null);
                }
                JsonObject data = new JsonObject();
                data.add("registPopIntervalTime", config.get("registPopIntervalTime"));
                return reply(200, "success", data);
            }
            case "/config/aType": {
                JsonObject aTypes = config.getAsJsonObject("aTypes");
                String source = str(body, "appSource");
                JsonArray data = aTypes.has(source) ? aTypes.getAsJsonArray(source).deepCopy() : new JsonArray();
                data.forEach(e -> e.getAsJsonObject().addProperty("appSource", source));
                return reply(200, "success", data);
            }
            case "/config/info": {
                String key = str(body, "configKey");
                JsonObject entry = config.getAsJsonObject("configs").getAsJsonObject(key);
                if (entry == null) {
                    return reply(404, "no config " + key, null);
                }
                JsonElement value = entry.get("configValue");
                JsonObject data = new JsonObject();
                data.addProperty("configKey", key);
                data.addProperty("configValue", value.isJsonPrimitive() ? value.getAsString() : value.toString());
                data.add("status", entry.get("status"));
                data.addProperty("appSource", str(body, "appSource"));
                data.addProperty("channelName", str(body, "channelName"));
                return reply(200, "success", data);
            }
            case "/feedback": {
                if (str(body, "content").isBlank()) {
                    return reply(400, "content is empty", null);
                }
                feedback.add(body);
                return reply(200, "success", config.get("feedbackReply"));
            }
            case "/report/appStart":
            case "/report/k":
            case "/report/device":
                reports.add(new Report(path, h));
                return reply(200, "success", null);
            default:
                return reply(404, "no such call " + path, null);
        }
    }

    private void download(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        long size = Long.parseLong(query.replaceAll(".*size=(\\d+).*", "$1"));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    private static JsonObject config() {
        try {
            return JsonParser.parseString(Files.readString(Paths.get("stubs/backend/config.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/backend/config.json: " + e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
