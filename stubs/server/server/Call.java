package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * One request as the endpoints see it: the JSON body, the query, the token and the session.
 */
public class Call {
    private final BackendServer server;
    private final HttpExchange exchange;
    private final Map<String, String> query;
    private final byte[] raw;
    private JsonObject body;

    Call(BackendServer server, HttpExchange exchange, Map<String, String> query, byte[] raw) {
        this.server = server;
        this.exchange = exchange;
        this.query = query;
        this.raw = raw;
    }

    public JsonObject body() {
        if (body == null) {
            body = BackendServer.parse(raw);
        }
        return body;
    }

    /** The same request with another body: a stored form posted again under this call's token. */
    Call withBody(JsonObject body) {
        Call call = new Call(server, exchange, query, raw);
        call.body = body;
        return call;
    }

    /** A body field as text, or null when absent. */
    public String str(String key) {
        JsonElement e = body().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A body field that must be present and not empty. */
    public String need(String key) {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(Fail.PARAM, "缺少参数: " + key);
        }
        return v;
    }

    public String query(String key) {
        return query.get(key);
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The "token" header, or the "token" query parameter. */
    public String token() {
        String t = exchange.getRequestHeaders().getFirst("token");
        return t != null ? t : query.get("token");
    }

    /** The session of the token; 1002 when the token is missing or unknown. */
    public Store.Session session() {
        Store.Session s = server.store().session(token());
        if (s == null) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        return s;
    }

    /**
     * The enterprise the call acts for (body "orgId", else the session's default), which the user
     * must belong to; 1029 when its trial has ended.
     */
    public JsonObject org() {
        Store.Session s = session();
        String orgId = str("orgId");
        if (orgId == null || orgId.isEmpty()) {
            orgId = s.orgId;
        }
        return server.store().orgFor(s.uid, orgId);
    }
}
