package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The shared in-memory data of the stand-in. Every array at the top of the seed file becomes a
 * table of JSON objects (users, enterprises, and whatever later areas add); objects at the top
 * (e.g. "upgrade") are kept as settings. Sessions, verification codes and stored objects live here
 * too.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> settings = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    /** A logged-in user: one per token. orgId is the default enterprise set by org-default. */
    public static class Session {
        public final String token;
        public final String uid;
        public volatile String orgId;

        Session(String token, String uid) {
            this.token = token;
            this.uid = uid;
        }
    }

    static Store load(Path seed) {
        try {
            JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
            Store store = new Store();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                    store.tables.put(e.getKey(), java.util.Collections.synchronizedList(rows));
                } else if (e.getValue().isJsonObject()) {
                    store.settings.put(e.getKey(), e.getValue().getAsJsonObject());
                }
            }
            // "objects": {"/path": "text"} preloads the object store
            for (Map.Entry<String, JsonElement> o : store.setting("objects").entrySet()) {
                store.putObject(o.getKey(), o.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException("seed " + seed.toAbsolutePath(), e);
        }
    }

    /** A table by name, created empty when the seed has none. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The first row of table whose field equals value, or null. */
    public JsonObject find(String table, String field, String value) {
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    public JsonObject setting(String name) {
        return settings.computeIfAbsent(name, k -> new JsonObject());
    }

    /** A new id, unique in this store. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- sessions

    public Session login(String uid) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), uid);
        sessions.put(s.token, s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    // ---- users and enterprises

    public JsonObject userByPhone(String phone) {
        return find("users", "phoneNumber", phone);
    }

    /** The user's membership rows ({orgId, role, dep, ...}) from the user's "orgs". */
    public List<JsonObject> memberships(String uid) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject user = find("users", "uid", uid);
        if (user != null && user.has("orgs")) {
            for (JsonElement e : user.getAsJsonArray("orgs")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The enterprise orgId for user uid: a business error when the user is not in it, 1029 when
     * its trial has ended.
     */
    public JsonObject orgFor(String uid, String orgId) {
        if (orgId == null || orgId.isEmpty()) {
            throw new Fail(Fail.PARAM, "缺少参数: orgId");
        }
        JsonObject org = find("enterprises", "orgId", orgId);
        boolean member = memberships(uid).stream().anyMatch(m -> orgId.equals(m.get("orgId").getAsString()));
        if (org == null || !member) {
            throw new Fail(Fail.PARAM, "不是该企业的成员");
        }
        if (trialEnded(org)) {
            throw new Fail(Fail.TRIAL, "企业试用已到期");
        }
        return org;
    }

    /** True when the enterprise's "trialEnd" (yyyy-MM-dd) is before today. */
    public boolean trialEnded(JsonObject org) {
        return org.has("trialEnd") && LocalDate.parse(org.get("trialEnd").getAsString()).isBefore(LocalDate.now());
    }

    // ---- object store

    /** Keeps body under path, and under the path without its first segment (the bucket). */
    public void putObject(String path, byte[] body) {
        objects.put(path, body);
        int i = path.indexOf('/', 1);
        if (i > 0) {
            objects.put(path.substring(i), body);
        }
    }

    public byte[] getObject(String path) {
        return objects.get(path);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
