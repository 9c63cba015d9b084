package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in: one in-memory HTTP server on 127.0.0.1. Every path the app posts to is
 * looked up in one table (path relative to the base path "api/app/"); each area registers its
 * endpoints into it from its own class and shares the {@link Store}. Answers are wrapped in the
 * envelope {code, msg, data} (200 = success) unless an endpoint is registered as raw, or as a file
 * (its bytes sent as they are). Paths not in the table make the object store: PUT stores the body,
 * GET serves it back.
 */
public class BackendServer {
    /** Seed file, relative to the project root. */
    public static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new Gson();

    /** One endpoint: returns the data of the answer, or throws {@link Fail}. */
    public interface Endpoint {
        Object handle(Call call);
    }

    private final Store store;
    private final Map<String, Endpoint> wrapped = new HashMap<>();
    private final Map<String, Endpoint> raw = new HashMap<>();
    private final Map<String, Endpoint> files = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        this(Paths.get(SEED));
    }

    public BackendServer(Path seed) {
        store = Store.load(seed);
        AccountApi.register(this);
        ObjectStoreApi.register(this);
        OrderApi.register(this);
        EventApi.register(this);
        MessageApi.register(this);
        CommonApi.register(this);
        CustomerApi.register(this);
        PartApi.register(this);
        QuoteApi.register(this);
        GeoApi.register(this);
    }

    /** Registers an endpoint whose data is wrapped in the envelope. */
    public void route(String path, Endpoint endpoint) {
        wrapped.put(path, endpoint);
    }

    /** The endpoint registered for path (wrapped answers), or null. */
    public Endpoint endpoint(String path) {
        return wrapped.get(path);
    }

    /** Registers an endpoint whose data is the whole answer (no envelope). */
    public void routeRaw(String path, Endpoint endpoint) {
        raw.put(path, endpoint);
    }

    /** The endpoint registered for path (whole answers), or null. */
    public Endpoint rawEndpoint(String path) {
        return raw.get(path);
    }

    /** Registers an endpoint that answers a file: its data is the bytes, typed by the path's extension. */
    public void routeFile(String path, Endpoint endpoint) {
        files.put(path, endpoint);
    }

    public Store store() {
        return store;
    }

    /** The last verification code issued for phone, or null. */
    public String verificationCode(String phone) {
        return store.codes.get(phone);
    }

    /** Starts on port (0 = a free port). */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            java.net.URI uri = ex.getRequestURI();
            // a target starting "//" (the object client addressing an IP drops the bucket) parses as an authority
            String path = ((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath()).replaceFirst("^/", "");
            String key = path.startsWith("api/app/") ? path.substring("api/app/".length()) : path;
            Call call = new Call(this, ex, query(ex.getRequestURI().getRawQuery()), body);
            if (wrapped.containsKey(key)) {
                Object answer;
                try {
                    JsonObject env = new JsonObject();
                    env.addProperty("code", 200);
                    env.addProperty("msg", "success");
                    Object data = wrapped.get(key).handle(call);
                    env.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
                    answer = env;
                } catch (Fail f) {
                    JsonObject env = new JsonObject();
                    env.addProperty("code", f.code);
                    env.addProperty("msg", f.getMessage());
                    answer = env;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (raw.containsKey(key)) {
                try {
                    String json = GSON.toJson(raw.get(key).handle(call));
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                } catch (Fail f) {
                    int status = f.code == Fail.TOKEN ? 401 : f.code == Fail.TRIAL ? 403 : 400;
                    send(ex, status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            } else if (files.containsKey(key)) {
                try {
                    String type = key.endsWith(".html") ? "text/html; charset=utf-8" : key.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                    send(ex, 200, type, (byte[]) files.get(key).handle(call));
                } catch (Fail f) {
                    int status = f.code == Fail.TOKEN ? 401 : f.code == Fail.TRIAL ? 403 : 404;
                    send(ex, status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                objects(ex, "/" + path.replaceFirst("^/+", ""), body); // an address endpoint's PUT comes as //key
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The object store: PUT keeps the body under its path, GET/HEAD serve it back. */
    private void objects(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            store.putObject(path, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] object = store.getObject(path);
        if (object == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } else if ("HEAD".equals(method)) {
            ex.getResponseHeaders().add("Content-Length", String.valueOf(object.length));
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, "application/octet-stream", object);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject parse(byte[] body) {
        if (body.length == 0) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Starts the stand-in on the port given (default 8090) until the process ends. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = new BackendServer().start(port);
        System.out.println("backend stand-in at " + server.url() + " (seed " + SEED + ")");
    }
}
