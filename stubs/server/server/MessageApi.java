package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Message endpoints ("v1/inform/..."): the caller's messages in the three types (1 work, 3
 * approval, 2 system) with the read filter (0 all, 1 unread, 2 read), unread counts, marking read,
 * and approving or rejecting the order/event an approval message is about.
 */
class MessageApi {
    static void register(BackendServer server) {
        Store store = server.store();
        String p = "v1/inform/";

        server.route(p + "list", call -> {
            String type = call.need("type");
            String filter = call.str("isRead");
            JsonArray rows = new JsonArray();
            for (JsonObject m : mine(store, call)) {
                boolean read = "1".equals(OrderApi.s(m, "isRead"));
                if (type.equals(OrderApi.s(m, "type")) && !("1".equals(filter) && read) && !("2".equals(filter) && !read)) {
                    JsonObject row = m.deepCopy();
                    row.remove("orgId");
                    row.remove("uid");
                    rows.add(row);
                }
            }
            return OrderApi.page(call, rows);
        });

        server.route(p + "count", call -> {
            int[] unread = new int[4];
            for (JsonObject m : mine(store, call)) {
                if (!"1".equals(OrderApi.s(m, "isRead"))) {
                    unread[0]++;
                    unread[OrderApi.intOf(OrderApi.s(m, "type"), 1)]++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", unread[0]);
            data.addProperty("orderCount", unread[1]);
            data.addProperty("systemCount", unread[2]);
            data.addProperty("examineCount", unread[3]);
            return data;
        });

        server.route(p + "read", call -> {
            message(store, call).addProperty("isRead", "1");
            return null;
        });

        server.route(p + "read-all", call -> {
            String type = call.str("type");
            for (JsonObject m : mine(store, call)) {
                if (type == null || type.equals(OrderApi.s(m, "type"))) {
                    m.addProperty("isRead", "1");
                }
            }
            return null;
        });

        server.route(p + "examine-pass", call -> examine(store, call, "pass"));
        server.route(p + "examine-reject", call -> examine(store, call, "reject"));
    }

    /** The caller's messages in the enterprise, newest first. */
    private static List<JsonObject> mine(Store store, Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : OrderApi.rows(store, "informs", call.org())) {
            if (call.session().uid.equals(OrderApi.s(m, "uid"))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> OrderApi.s(b, "createTime").compareTo(OrderApi.s(a, "createTime")));
        return out;
    }

    private static JsonObject message(Store store, Call call) {
        JsonObject m = OrderApi.find(mine(store, call), "informId", call.need("informId"));
        if (m == null) {
            throw new Fail(Fail.PARAM, "消息不存在");
        }
        return m;
    }

    private static Object examine(Store store, Call call, String how) {
        JsonObject m = message(store, call);
        if (!"3".equals(OrderApi.s(m, "type")) || "1".equals(OrderApi.s(m, "isExamine"))) {
            throw new Fail(OrderApi.BAD_STATE, "该审批已处理");
        }
        OrderApi.Kind k = "2".equals(OrderApi.s(m, "orderType")) ? EventApi.EVENT : OrderApi.ORDER;
        JsonObject o = OrderApi.find(OrderApi.rows(store, k.table, call.org()), k.idKey, OrderApi.s(m, "orderId"));
        if (o == null) {
            throw new Fail(k.notFound, "该" + k.name + "不存在或已删除");
        }
        OrderApi.examine(store, call, k, o, how);
        m.addProperty("isExamine", "1");
        m.addProperty("isRead", "1");
        return null;
    }
}
