package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Work-order endpoints ("v1/saas-work-order/..."), and the record keeping shared with events
 * ({@link EventApi}): lists paged and filtered from the stored records, details built from the
 * stored values and the form configuration, state actions that move the status along the status
 * line (with approvals where the type asks for them) and write a progress entry, and the records
 * kept against an order (receipt, settlement, revisit, module rows, timers).
 */
class OrderApi {
    static final int NOT_FOUND = 99404;
    static final int BAD_STATE = 10006;
    /** The member may not view orders / events at all. */
    static final int NO_VIEW_ORDERS = 14010, NO_VIEW_EVENTS = 14011;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** What differs between orders and events. */
    static final class Kind {
        final String table, idKey, typeKey, typesTable, typeIdKey, statusTable, name, poolFlag, poolKey, valuesKey;
        final int notFound;

        Kind(String table, String idKey, String typeKey, String typesTable, String typeIdKey, String statusTable,
             String name, String poolFlag, String poolKey, String valuesKey, int notFound) {
            this.table = table;
            this.idKey = idKey;
            this.typeKey = typeKey;
            this.typesTable = typesTable;
            this.typeIdKey = typeIdKey;
            this.statusTable = statusTable;
            this.name = name;
            this.poolFlag = poolFlag;
            this.poolKey = poolKey;
            this.valuesKey = valuesKey;
            this.notFound = notFound;
        }

        boolean isOrder() {
            return "orders".equals(table);
        }
    }

    static final Kind ORDER = new Kind("orders", "orderId", "typeId", "orderTypes", "typeId", "orderStatuses",
            "工单", "isOrderPool", "orderPool", "items", NOT_FOUND);

    /** action -> {statuses it may start from (comma list), target status or "back"/"resume"}. */
    private static final String[][] ORDER_MOVES = {
            {"accept", "2", "3", "接单"}, {"reject", "2", "1", "拒绝"}, {"start", "3", "4", "开始"},
            {"done", "4", "5", "完成"}, {"close", "5", "7", "关闭"}, {"stop", "3,4", "6", "暂停"},
            {"goto", "6", "resume", "继续"}, {"cancel", "1,2,3,4,6", "8", "取消"}, {"toback", "2,3,4,5", "back", "回退"}};

    static void register(BackendServer server) {
        Store store = server.store();
        Kind k = ORDER;
        String p = "v1/saas-work-order/";

        server.route(p + "type-list", call -> {
            JsonObject data = new JsonObject();
            data.add("list", types(store, call, k));
            return data;
        });
        server.route(p + "status-list", call -> statusList(store, call, k, false));
        server.route(p + "pool-status", call -> statusList(store, call, k, true));
        server.route(p + "search-status", call -> statusList(store, call, k, false, false));
        server.route(p + "list", call -> list(store, call, k, false));
        server.route(p + "search-list", call -> list(store, call, k, true));
        server.route(p + "other-search-fetch", call -> searchConf(store, call, "orderSearch", typeIdOf(call, k)));
        server.route(p + "com-conf", call -> setting(store, call, "order"));
        server.route(p + "detail", call -> detail(store, call, k, record(store, call, k)));
        server.route(p + "status-line", call -> statusLine(store, k, record(store, call, k)));
        server.route(p + "progress", call -> progress(store, call, k));
        server.route(p + "conf", call -> formConf(store, call, "order", typeRow(store, call.org(), k, call.need("typeId"))));
        server.route(p + "create", call -> create(store, call, k));
        server.route(p + "update", call -> update(store, call, k));
        server.route(p + "delete", call -> delete(store, call, k));
        server.route(p + "assign", call -> assign(store, call, k, "指派", "orderPool"));
        server.route(p + "trans", call -> assign(store, call, k, "转派", "orderPool"));
        for (String[] move : ORDER_MOVES) {
            server.route(p + move[0], call -> move(store, call, k, move));
        }
        server.route(p + "examine-pass", call -> examine(store, call, k, record(store, call, k), "pass"));
        server.route(p + "examine-reject", call -> examine(store, call, k, record(store, call, k), "reject"));
        server.route(p + "examine-cancel", call -> examine(store, call, k, record(store, call, k), "cancel"));
        server.route(p + "order-pool-execute", call -> poolExecute(store, call, k));
        server.route(p + "report-location", call -> {
            JsonObject o = record(store, call, k);
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", call.need("lat"));
            loc.addProperty("lng", call.need("lng"));
            loc.addProperty("time", now());
            o.add("location", loc);
            addProgress(store, call, k, o, "上报了位置 (" + call.str("lat") + "," + call.str("lng") + ")", null);
            return null;
        });
        server.route(p + "remark-tpl-list", call -> templates(store, call, "order"));
        server.route(p + "remark-add", call -> remark(store, call, k));

        // records kept against the order
        server.route(p + "receipt-conf", call -> formConf(store, call, "receipt", typeRow(store, call.org(), k, call.need("typeId"))));
        server.route(p + "receipt-add", call -> saveForm(store, call, k, "receipt", "receipt", "提交了回执"));
        server.route(p + "receipt", call -> savedForm(store, call, k, "receipt", "receipt"));
        server.route(p + "receipt-group-add", call -> {
            JsonObject o = record(store, call, k);
            JsonObject r = new JsonObject();
            for (String f : new String[]{"solution", "doneContent", "image", "reason", "serviceResult", "factoryDate", "signImage", "productItems", "partItems"}) {
                JsonElement v = call.body().get(f);
                if (v != null) {
                    r.add(f, v);
                }
            }
            stamp(store, call, o.has("receiptGroup") ? o.getAsJsonObject("receiptGroup") : null, r);
            o.add("receiptGroup", r);
            addProgress(store, call, k, o, "提交了回执", null);
            return null;
        });
        server.route(p + "receipt-group-detail", call -> {
            JsonObject o = record(store, call, k);
            if (!o.has("receiptGroup")) {
                return null;
            }
            JsonObject d = o.getAsJsonObject("receiptGroup").deepCopy();
            d.addProperty("edit", receiptEdit(k, o));
            return d;
        });
        server.route(p + "settle-conf", call -> formConf(store, call, "settle", typeRow(store, call.org(), k, call.need("typeId"))));
        server.route(p + "settle", call -> saveForm(store, call, k, "settle", "settle", "提交了结算"));
        server.route(p + "settle-detail", call -> savedForm(store, call, k, "settle", "settle"));
        server.route(p + "comment-conf", call -> first(store, "revisitConf", call.org()));
        server.route(p + "revisit", call -> revisit(store, call, k, record(store, call, k)));
        server.route(p + "revisit-detail", call -> {
            JsonObject o = record(store, call, k);
            return o.has("revisit") ? withEdit(o.getAsJsonObject("revisit")) : null;
        });
        server.route(p + "report-share", call -> report(store, call, k, server.url() + "report/receipt-group"));
        server.route(p + "report-share2", call -> report(store, call, k, server.url() + "report/receipt"));
        for (String what : new String[]{"receipt-group", "receipt"}) {
            server.routeFile("report/" + what + ".html", call -> Reports.file(store, call, what, false));
            server.routeFile("report/" + what + ".pdf", call -> Reports.file(store, call, what, true));
        }
        server.route(p + "relation", call -> relations(store, call, k, record(store, call, k), call.need("confId")));
        server.route(p + "relation-conf", call -> {
            record(store, call, k);
            JsonObject conf = confOf(form(store, call.need("confId")));
            JsonObject data = new JsonObject();
            data.addProperty("confId", conf.get("confId").getAsString());
            data.add("conf", conf);
            return data;
        });
        server.route(p + "relation-detail", call -> {
            JsonObject row = relation(record(store, call, k), call.need("relationId"));
            JsonObject data = new JsonObject();
            data.addProperty("confId", row.get("confId").getAsString());
            JsonArray items = confItems(store, row.get("confId").getAsString(), row.getAsJsonObject("values"));
            data.add("conf", items);
            data.add("items", items); // SaaSModuleFormActivity.editOrderModuleConf reads the components from items
            copy(row, data, "createUserName", "createTime", "updateTime");
            return data;
        });
        server.route(p + "relation-add", call -> saveRelation(store, call, k, record(store, call, k), call.need("confId")));
        server.route(p + "relation-del", call -> deleteRelation(store, call, k, record(store, call, k)));
        server.route(p + "cur-relation-timer-conf", call -> {
            JsonObject o = record(store, call, k);
            JsonObject form = form(store, call.need("confId"));
            JsonObject data = new JsonObject();
            data.addProperty("confId", form.get("confId").getAsString());
            data.add("items", form.get("conf"));
            // "-1": the next clock is a start
            data.addProperty("status", openTimer(o, call.session().uid) == null ? "-1" : "1");
            return data;
        });
        server.route(p + "relation-timer-add", call -> timerAdd(store, call, k, record(store, call, k)));
        server.route(p + "timer-relation", call -> timers(store, call, record(store, call, k)));

        // the receipt's pickers: the enterprise's preliminary causes and service results
        server.route("v1/work-order/cause-decide-list", call -> optionValues(store, call, "causeDecides"));
        server.route("v2/work-order/service-result", call -> optionValues(store, call, "serviceResults"));
        server.route("v1/user/order-count", call -> orderCount(store, call));
    }

    /** The "value"s of the enterprise's rows of table, as a list of texts. */
    static JsonArray optionValues(Store store, Call call, String table) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(store, table, call.org())) {
            list.add(s(row, "value"));
        }
        return list;
    }

    /**
     * The caller's work orders (owner or helper) created today, this month and last month, in the
     * order the "mine" page reads them: {workOrder:[{num, title}]}.
     */
    static JsonObject orderCount(Store store, Call call) {
        JsonObject org = call.org();
        String uid = call.session().uid;
        java.time.LocalDate today = java.time.LocalDate.now();
        String[] prefixes = {today.toString(), today.toString().substring(0, 7), today.minusMonths(1).toString().substring(0, 7)};
        String[] titles = {"今日工单", "本月工单", "上月工单"};
        int[] counts = new int[prefixes.length];
        for (JsonObject o : rows(store, "orders", org)) {
            if (!uid.equals(s(o, "targetUserId")) && !Arrays.asList(s(o, "synergyUserId").split(",")).contains(uid)) {
                continue;
            }
            for (int i = 0; i < prefixes.length; i++) {
                if (s(o, "createTime").startsWith(prefixes[i])) {
                    counts[i]++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < prefixes.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("num", String.valueOf(counts[i]));
            row.addProperty("title", titles[i]);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("workOrder", list);
        return data;
    }

    // ------------------------------------------------------------------ shared record keeping

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty() || "-1".equals(v);
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    /** Rows of table that belong to the enterprise. */
    static List<JsonObject> rows(Store store, String table, JsonObject org) {
        String orgId = s(org, "orgId");
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table(table)) {
            for (JsonObject row : store.table(table)) {
                if (!row.has("orgId") || orgId.equals(s(row, "orgId"))) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    static JsonObject first(Store store, String table, JsonObject org) {
        List<JsonObject> list = rows(store, table, org);
        return list.isEmpty() ? null : list.get(0);
    }

    static JsonObject setting(Store store, Call call, String which) {
        JsonObject row = first(store, "workSettings", call.org());
        return row == null ? null : row.getAsJsonObject(which);
    }

    /** The user's role in the enterprise ("1" = manager) and department, from the membership. */
    static JsonObject membership(Store store, Store.Session session, JsonObject org) {
        for (JsonObject m : store.memberships(session.uid)) {
            if (s(org, "orgId").equals(s(m, "orgId"))) {
                return m;
            }
        }
        return new JsonObject();
    }

    static boolean manager(Store store, Call call, JsonObject org) {
        return "1".equals(s(membership(store, call.session(), org), "role"));
    }

    /** Every member of the enterprise: app users with a membership, and the staff table. */
    static List<JsonObject> members(Store store, JsonObject org) {
        String orgId = s(org, "orgId");
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("users")) {
            for (JsonObject user : store.table("users")) {
                for (JsonObject m : store.memberships(s(user, "uid"))) {
                    if (orgId.equals(s(m, "orgId"))) {
                        JsonObject member = new JsonObject();
                        member.addProperty("userId", s(user, "uid"));
                        member.addProperty("staffId", "S" + s(user, "uid"));
                        member.addProperty("staffName", s(user, "staffName"));
                        member.addProperty("phoneNumber", s(user, "phoneNumber"));
                        member.addProperty("depId", s(m, "depId"));
                        member.addProperty("isManager", "1".equals(s(m, "role")) ? "1" : "-1");
                        out.add(member);
                    }
                }
            }
        }
        for (JsonObject staff : rows(store, "staff", org)) {
            JsonObject member = staff.deepCopy();
            member.remove("orgId");
            out.add(member);
        }
        for (JsonObject member : out) {
            JsonObject dep = find(rows(store, "departments", org), "depId", s(member, "depId"));
            member.addProperty("depPath", dep == null ? "" : s(dep, "title"));
        }
        return out;
    }

    static String staffName(Store store, JsonObject org, String uid) {
        if (empty(uid)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (String id : uid.split(",")) {
            JsonObject m = find(members(store, org), "userId", id.trim());
            if (m != null) {
                names.add(s(m, "staffName"));
            }
        }
        return String.join(",", names);
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (value != null && value.equals(s(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** The order/event named by the body's id, in the caller's enterprise; 99404/98404 otherwise. */
    static JsonObject record(Store store, Call call, Kind k) {
        String id = call.str(k.idKey);
        if (id == null && !k.isOrder()) {
            id = call.str("orderId"); // event approvals and revisits send the event id as orderId
        }
        JsonObject o = find(rows(store, k.table, call.org()), k.idKey, id);
        if (o == null) {
            throw new Fail(k.notFound, "该" + k.name + "不存在或已删除");
        }
        return o;
    }

    static JsonObject typeRow(Store store, JsonObject org, Kind k, String typeId) {
        JsonObject t = find(rows(store, k.typesTable, org), k.typeIdKey, typeId);
        if (t == null) {
            throw new Fail(Fail.PARAM, k.name + "类型不存在");
        }
        return t;
    }

    static JsonArray types(Store store, Call call, Kind k) {
        JsonArray list = new JsonArray();
        for (JsonObject t : rows(store, k.typesTable, call.org())) {
            JsonObject row = new JsonObject();
            copy(t, row, k.typeIdKey, "typeName", "icon", "isShow");
            list.add(row);
        }
        return list;
    }

    static JsonObject form(Store store, String confId) {
        JsonObject f = store.find("forms", "confId", confId);
        if (f == null) {
            throw new Fail(Fail.PARAM, "表单配置不存在");
        }
        return f;
    }

    /** The form of the given kind for a type (SaaSConf: confId + conf). */
    static JsonObject formConf(Store store, Call call, String kind, JsonObject type) {
        JsonObject form = null;
        if ("order".equals(kind) || "event".equals(kind)) {
            form = form(store, s(type, "confId"));
        } else {
            String typeId = s(type, type.has("typeId") ? "typeId" : "id");
            for (JsonObject f : store.table("forms")) {
                if (kind.equals(s(f, "kind")) && typeId.equals(s(f, "typeId"))) {
                    form = f;
                }
            }
        }
        if (form == null) {
            throw new Fail(Fail.PARAM, "表单配置不存在");
        }
        return confOf(form);
    }

    static JsonObject confOf(JsonObject form) {
        JsonObject data = new JsonObject();
        data.addProperty("confId", s(form, "confId"));
        data.add("conf", form.get("conf").deepCopy());
        return data;
    }

    /** The search form of the type, else the one for every type (typeId ""). */
    static JsonObject searchConf(Store store, Call call, String kind, String typeId) {
        call.org();
        JsonObject data = new JsonObject();
        for (JsonObject f : store.table("forms")) {
            if (kind.equals(s(f, "kind")) && (s(f, "typeId").equals(typeId) || s(f, "typeId").isEmpty() && !data.has("search"))) {
                data.add("search", f.get("conf").deepCopy());
            }
        }
        return data;
    }

    /** The form configuration with the stored values filled in (by identity). */
    static JsonArray confItems(Store store, String confId, JsonObject values) {
        JsonArray items = form(store, confId).getAsJsonArray("conf").deepCopy();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (values != null && values.has(s(item, "identity"))) {
                item.add("value", values.get(s(item, "identity")));
            }
        }
        return items;
    }

    /** The posted conf {confId, data:[{key, identity, value}]} as identity -> value. */
    static JsonObject postedValues(Call call) {
        JsonElement conf = call.body().get("conf");
        if (conf == null || !conf.isJsonObject()) {
            throw new Fail(Fail.PARAM, "缺少参数: conf");
        }
        JsonObject values = new JsonObject();
        JsonElement data = conf.getAsJsonObject().get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                values.add(s(item, "identity"), item.has("value") ? item.get("value") : new JsonPrimitive(""));
            }
        }
        return values;
    }

    static String postedConfId(Call call) {
        return s(call.body().getAsJsonObject("conf"), "confId");
    }

    /** Customer fields of the record from its values (customer group, or the CU_* inputs). */
    static void customer(Store store, JsonObject o, String confId, JsonObject values, String cusId) {
        o.addProperty("cusId", cusId == null ? "" : cusId);
        for (JsonElement e : form(store, confId).getAsJsonArray("conf")) {
            JsonObject item = e.getAsJsonObject();
            JsonElement v = values.get(s(item, "identity"));
            if (v == null || v.isJsonNull()) {
                continue;
            }
            switch (s(item, "key")) {
                case "CUST_INFO_GROUP":
                    if (v.isJsonObject()) {
                        JsonObject g = v.getAsJsonObject();
                        o.addProperty("cusName", s(g, "cusName"));
                        o.addProperty("cusStaffName", s(g, "linkman"));
                        o.addProperty("cusStaffPhone", s(g, "phoneNumber"));
                        o.addProperty("cusArea", s(g.getAsJsonObject("address"), "value1"));
                        o.addProperty("cusAddress", s(g.getAsJsonObject("address"), "value2"));
                    }
                    break;
                case "CU_CO_NAME_INPUT":
                    o.addProperty("cusName", v.getAsString());
                    break;
                case "CU_CONTACT_NAME_INPUT":
                    o.addProperty("cusStaffName", v.getAsString());
                    break;
                case "CU_CONTACT_MOBILE_INPUT":
                    o.addProperty("cusStaffPhone", v.getAsString());
                    break;
                case "CU_TAG_SRC_SELECT":
                    o.addProperty("cusTag", v.isJsonPrimitive() ? v.getAsString() : "");
                    break;
                case "PLAN_DATE_TIME":
                    o.addProperty("planTime", v.isJsonPrimitive() ? v.getAsString() : "");
                    break;
                default:
            }
        }
        for (String f : new String[]{"cusName", "cusArea", "cusAddress", "cusStaffName", "cusStaffPhone", "cusTag"}) {
            if (!o.has(f)) {
                o.addProperty(f, "");
            }
        }
    }

    static JsonObject status(Store store, Kind k, String code) {
        JsonObject row = store.find(k.statusTable, "status", code);
        JsonObject st = new JsonObject();
        st.addProperty("status", code);
        st.addProperty("title", row == null ? "" : s(row, "title"));
        return st;
    }

    static List<String> line(Store store, Kind k) {
        List<String> line = new ArrayList<>();
        for (JsonObject row : store.table(k.statusTable)) {
            if ("1".equals(s(row, "line"))) {
                line.add(s(row, "status"));
            }
        }
        return line;
    }

    /**
     * Records the caller sees under attr (-1 all, 1 mine, 2 helping, 3 created, 4 my team, 5 pool);
     * 14010 / 14011 for a member whose "orderView" / "eventView" is "-1".
     */
    static List<JsonObject> visible(Store store, Call call, Kind k, String attr, String typeId) {
        JsonObject org = call.org();
        Store.Session session = call.session();
        JsonObject member = membership(store, session, org);
        if ("-1".equals(s(member, k.isOrder() ? "orderView" : "eventView"))) {
            throw new Fail(k.isOrder() ? NO_VIEW_ORDERS : NO_VIEW_EVENTS, "没有查看" + k.name + "的权限");
        }
        String dep = s(member, "depId");
        String uid = session.uid;
        Predicate<JsonObject> byAttr;
        switch (attr == null ? "-1" : attr) {
            case "1": byAttr = o -> uid.equals(s(o, "targetUserId")); break;
            case "2": byAttr = o -> Arrays.asList(s(o, "synergyUserId").split(",")).contains(uid); break;
            case "3": byAttr = o -> uid.equals(s(o, "createUserId")); break;
            case "4": byAttr = o -> dep.equals(s(o, "depId")); break;
            case "5": byAttr = o -> "1".equals(s(o, k.poolFlag)); break;
            default: byAttr = o -> true;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(store, k.table, org)) {
            if (byAttr.test(o) && (empty(typeId) || typeId.equals(s(o, k.typeKey)))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return out;
    }

    static String typeIdOf(Call call, Kind k) {
        return call.str(k.typeKey);
    }

    /** Status tabs: "全部" then every status, each with the count of the caller's records. */
    static JsonObject statusList(Store store, Call call, Kind k, boolean pool) {
        return statusList(store, call, k, pool, true);
    }

    /** The statuses; the search picker adds its own "全部", so search-status leaves it out. */
    static JsonObject statusList(Store store, Call call, Kind k, boolean pool, boolean withAll) {
        List<JsonObject> mine = visible(store, call, k, pool ? "5" : call.str("attr"), typeIdOf(call, k));
        JsonArray list = new JsonArray();
        if (withAll) {
            JsonObject all = new JsonObject();
            all.addProperty("status", "0");
            all.addProperty("title", "全部");
            all.addProperty("num", mine.size());
            list.add(all);
        }
        for (JsonObject row : store.table(k.statusTable)) {
            JsonObject st = status(store, k, s(row, "status"));
            st.addProperty("num", mine.stream().filter(o -> s(row, "status").equals(s(o, "status"))).count());
            list.add(st);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static JsonObject list(Store store, Call call, Kind k, boolean search) {
        String attr = search ? ("1".equals(call.str(k.poolKey)) ? "5" : "-1") : call.str("attr");
        List<JsonObject> found = visible(store, call, k, attr, typeIdOf(call, k));
        String st = call.str("status");
        String code = call.str("orderCode");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : found) {
            if (!empty(st) && !"0".equals(st) && !st.equals(s(o, "status"))) {
                continue;
            }
            if (code != null && !code.isEmpty() && !(s(o, "orderCode").contains(code) || s(o, "cusName").contains(code))) {
                continue;
            }
            if (search && !matches(o, call.body().get("search"))) {
                continue;
            }
            out.add(o);
        }
        JsonArray rows = new JsonArray();
        JsonObject org = call.org();
        for (JsonObject o : out) {
            rows.add(row(store, call, k, org, o));
        }
        return page(call, rows);
    }

    /** Each search condition with a value must match the stored value of the same identity. */
    static boolean matches(JsonObject o, JsonElement search) {
        if (search == null || !search.isJsonArray()) {
            return true;
        }
        JsonObject values = o.has("values") ? o.getAsJsonObject("values") : new JsonObject();
        for (JsonElement e : search.getAsJsonArray()) {
            JsonObject cond = e.getAsJsonObject();
            JsonElement want = cond.get("value");
            if (want == null || want.isJsonNull() || (want.isJsonPrimitive() && want.getAsString().isEmpty())) {
                continue;
            }
            JsonElement have = values.get(s(cond, "identity"));
            if (want.isJsonObject() && want.getAsJsonObject().has("value1") && have != null && have.isJsonPrimitive()) {
                // a range {value1, value2} (numbers, dates); an address keeps the same shape
                String lo = s(want.getAsJsonObject(), "value1");
                String hi = s(want.getAsJsonObject(), "value2");
                if (!inRange(have.getAsString(), lo, hi)) {
                    return false;
                }
            } else if (want.isJsonObject() && have != null && have.isJsonObject()) {
                if (!have.toString().contains(s(want.getAsJsonObject(), "value1"))) {
                    return false;
                }
            } else if (have == null || !(s(cond, "key").endsWith("SELECT") ? text(have).equals(text(want)) : text(have).contains(text(want)))) {
                return false; // a picked option matches only itself, typed text any value holding it
            }
        }
        return true;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean inRange(String v, String lo, String hi) {
        try {
            double d = Double.parseDouble(v);
            return (lo.isEmpty() || d >= Double.parseDouble(lo)) && (hi.isEmpty() || d <= Double.parseDouble(hi));
        } catch (NumberFormatException e) {
            return (lo.isEmpty() || v.compareTo(lo) >= 0) && (hi.isEmpty() || v.compareTo(hi.length() == 10 ? hi + " 99" : hi) <= 0);
        }
    }

    /** One page of rows: {list, page:{totalNum, page, pageSize}}. */
    static JsonObject page(Call call, JsonArray all) {
        int page = Math.max(1, intOf(call.str("page"), 1));
        int size = Math.max(1, intOf(call.str("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("totalNum", String.valueOf(all.size()));
        p.addProperty("page", String.valueOf(page));
        p.addProperty("pageSize", String.valueOf(size));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", p);
        return data;
    }

    static int intOf(String v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list row (WorkOrder / WorkEvent). */
    static JsonObject row(Store store, Call call, Kind k, JsonObject org, JsonObject o) {
        JsonObject row = new JsonObject();
        copy(o, row, k.idKey, "orderCode", "cusName", "cusArea", "cusAddress", "cusTag", "createTime", k.poolFlag);
        row.addProperty("typeName", s(find(rows(store, k.typesTable, org), k.typeIdKey, s(o, k.typeKey)), "typeName"));
        row.addProperty("targetUserName", staffName(store, org, s(o, "targetUserId")));
        row.addProperty("createUserName", staffName(store, org, s(o, "createUserId")));
        row.add("status", status(store, k, s(o, "status")));
        row.add("specialStatus", special(o));
        row.add(k.poolKey, pool(store, call, k, org, o));
        return row;
    }

    private static JsonArray special(JsonObject o) {
        JsonArray list = new JsonArray();
        if (o.has("examine")) {
            JsonObject st = new JsonObject();
            st.addProperty("status", "-2");
            st.addProperty("title", "审批中");
            list.add(st);
        }
        return list;
    }

    private static JsonObject pool(Store store, Call call, Kind k, JsonObject org, JsonObject o) {
        JsonObject pool = new JsonObject();
        boolean in = "1".equals(s(o, k.poolFlag));
        pool.addProperty("poolId", s(o, "poolId"));
        pool.addProperty("accept", in ? "1" : "-1");
        pool.addProperty("toBack", in && manager(store, call, org) ? "1" : "-1");
        pool.addProperty(k.isOrder() ? "enableOrderPool" : "enableEventPool", s(setting(store, call, k.isOrder() ? "order" : "event"), k.poolKey));
        pool.addProperty("enablePoolTransfer", "1");
        if (!k.isOrder()) {
            pool.addProperty("isOvertime", "-1");
        }
        return pool;
    }

    /** The progress entries of a record, newest first, paged. */
    static JsonObject progress(Store store, Call call, Kind k) {
        JsonObject o = record(store, call, k);
        JsonArray all = new JsonArray();
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject p : store.table("progress")) {
            if (k.table.startsWith(s(p, "kind")) && s(o, k.idKey).equals(s(p, "id"))) {
                entries.add(0, p); // newest first also within the same second
            }
        }
        entries.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        for (JsonObject p : entries) {
            JsonObject row = new JsonObject();
            copy(p, row, "content", "createTime", "attachment");
            all.add(row);
        }
        return page(call, all);
    }

    static void addProgress(Store store, Call call, Kind k, JsonObject o, String what, JsonElement attachment) {
        JsonObject p = new JsonObject();
        p.addProperty("kind", k.isOrder() ? "order" : "event");
        p.addProperty("id", s(o, k.idKey));
        p.addProperty("content", staffName(store, call.org(), call.session().uid) + " " + what);
        p.addProperty("createTime", now());
        p.add("attachment", attachment == null ? new JsonArray() : attachment);
        store.table("progress").add(p);
        o.addProperty("updateTime", now());
    }

    /** A message to uid (type 1 work, 2 system, 3 approval) about a record. */
    static void inform(Store store, JsonObject org, String uid, String type, String title, String content, Kind k, JsonObject o) {
        if (empty(uid)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("orgId", s(org, "orgId"));
        m.addProperty("uid", uid);
        m.addProperty("informId", store.nextId());
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        m.addProperty("isRead", "-1");
        m.addProperty("isExamine", "-1");
        m.addProperty("orderType", k.isOrder() ? "1" : "2");
        m.addProperty("orderId", s(o, k.idKey));
        store.table("informs").add(m);
    }

    static JsonArray statusLine(Store store, Kind k, JsonObject o) {
        List<String> line = line(store, k);
        String cur = s(o, "status");
        int at = line.indexOf(cur.equals("6") || cur.equals("8") ? s(o, "pausedFrom") : cur);
        JsonArray list = new JsonArray();
        for (int i = 0; i < line.size(); i++) {
            JsonObject st = status(store, k, line.get(i));
            st.addProperty("isDone", i <= at ? "1" : "-1");
            list.add(st);
        }
        if (cur.equals("6") || cur.equals("8")) {
            JsonObject st = status(store, k, cur);
            st.addProperty("isDone", "1");
            list.add(st);
        }
        return list;
    }

    // ------------------------------------------------------------------ create, edit, delete

    static JsonObject create(Store store, Call call, Kind k) {
        JsonObject org = call.org();
        JsonObject type = typeRow(store, org, k, call.need(k.typeKey));
        JsonObject values = postedValues(call);
        String cusId = formCusId(store, call, org, true);
        JsonObject o = new JsonObject();
        String id = store.nextId();
        o.addProperty("orgId", s(org, "orgId"));
        o.addProperty(k.idKey, id);
        o.addProperty("orderCode", (k.isOrder() ? "GD" : "SJ") + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
        o.addProperty(k.typeKey, s(type, k.typeIdKey));
        o.addProperty("confId", postedConfId(call).isEmpty() ? s(type, "confId") : postedConfId(call));
        o.addProperty("createUserId", call.session().uid);
        o.addProperty("createTime", now());
        o.addProperty(k.poolFlag, "-1");
        o.add("values", values);
        customer(store, o, s(o, "confId"), values, cusId);
        String cp = call.str("cpOrderId");
        if (!empty(cp)) {
            o.addProperty("cpOrderId", cp);
            o.addProperty("cpOrderCode", s(find(rows(store, k.table, org), k.idKey, cp), "orderCode"));
        }
        placeOwner(store, call, k, o, org, call.str(k.isOrder() ? "synergyUserId" : "synergy"));
        store.table(k.table).add(o);
        addProgress(store, call, k, o, "创建了" + k.name, null);
        JsonObject data = new JsonObject();
        data.addProperty(k.idKey, id);
        data.addProperty("orderId", id);
        return data;
    }

    /**
     * The id of the stored customer the posted form names ({@link CustomerApi#customerOfForm}), ""
     * when none. A create (and an event's conversion) answers 90011 for a name of no stored
     * customer: the app's add handler then offers to save it as a new or into an existing
     * customer and posts again with its cusId. The edit handler has no such branch, so an edit
     * keeps the record without a customer link instead.
     */
    static String formCusId(Store store, Call call, JsonObject org, boolean create) {
        JsonElement data = call.body().getAsJsonObject("conf").get("data");
        try {
            JsonObject c = CustomerApi.customerOfForm(store, call, s(org, "orgId"),
                    data != null && data.isJsonArray() ? data.getAsJsonArray() : new JsonArray());
            return c == null ? "" : s(c, "cusId");
        } catch (Fail f) {
            if (create) {
                throw f;
            }
            return "";
        }
    }

    /** Owner from assignType/targetUserId: 1 the posted owner, 3 the pool, else unassigned. */
    static void placeOwner(Store store, Call call, Kind k, JsonObject o, JsonObject org, String helpers) {
        String target = call.str("targetUserId");
        String assignType = call.str("assignType");
        o.addProperty("synergyUserId", helpers == null ? "" : helpers);
        if ("3".equals(assignType)) {
            o.addProperty(k.poolFlag, "1");
            o.addProperty("poolId", store.nextId());
            o.addProperty("poolBy", call.session().uid);
            o.addProperty("status", "1");
            o.addProperty("targetUserId", "");
            o.addProperty("depId", s(membership(store, call.session(), org), "depId"));
        } else if (!empty(target)) {
            o.addProperty("targetUserId", target);
            o.addProperty("depId", empty(call.str("depId")) ? s(find(members(store, org), "userId", target), "depId") : call.str("depId"));
            o.addProperty("status", "2");
            inform(store, org, target, "1", "新" + k.name + "待处理", k.name + " " + s(o, "orderCode") + " 已指派给您", k, o);
        } else {
            o.addProperty("targetUserId", "");
            o.addProperty("depId", s(membership(store, call.session(), org), "depId"));
            o.addProperty("status", "1");
        }
    }

    static Object update(Store store, Call call, Kind k) {
        JsonObject o = record(store, call, k);
        JsonObject values = postedValues(call);
        o.add("values", values);
        if (!postedConfId(call).isEmpty()) {
            o.addProperty("confId", postedConfId(call));
        }
        customer(store, o, s(o, "confId"), values, formCusId(store, call, call.org(), false));
        String helpers = call.str(k.isOrder() ? "synergyUserId" : "synergy");
        if (helpers != null) {
            o.addProperty("synergyUserId", helpers);
        }
        addProgress(store, call, k, o, "编辑了" + k.name, null);
        return null;
    }

    static Object delete(Store store, Call call, Kind k) {
        JsonObject o = record(store, call, k);
        store.table(k.table).remove(o);
        return null;
    }

    // ------------------------------------------------------------------ state actions

    /** Assign or transfer: a new owner (status "待接单"), or the pool when poolKey is "1". */
    static Object assign(Store store, Call call, Kind k, String label, String poolKey) {
        JsonObject o = record(store, call, k);
        JsonObject org = call.org();
        if (Arrays.asList("5", "7", "8").contains(s(o, "status")) || (!k.isOrder() && "4".equals(s(o, "status")))) {
            throw new Fail(BAD_STATE, "当前状态不能" + label);
        }
        if ("1".equals(call.str(k.poolKey))) {
            o.addProperty(k.poolFlag, "1");
            o.addProperty("poolId", store.nextId());
            o.addProperty("poolBy", call.session().uid);
            o.addProperty("targetUserId", "");
            o.addProperty("status", "1");
            addProgress(store, call, k, o, label + "到" + k.name + "池" + remark(call), null);
            return null;
        }
        String target = call.need("targetUserId");
        JsonObject member = find(members(store, org), "userId", target);
        if (member == null) {
            throw new Fail(Fail.PARAM, "负责人不存在");
        }
        o.addProperty("targetUserId", target);
        o.addProperty("depId", empty(call.str("depId")) ? s(member, "depId") : call.str("depId"));
        o.addProperty(k.poolFlag, "-1");
        o.addProperty("status", "2");
        addProgress(store, call, k, o, label + "给 " + s(member, "staffName") + remark(call), null);
        inform(store, org, target, "1", k.name + label, k.name + " " + s(o, "orderCode") + " 已" + label + "给您", k, o);
        return null;
    }

    static String remark(Call call) {
        String r = call.str("remark");
        return r == null || r.isEmpty() ? "" : "：" + r;
    }

    /** One move of the table: checks the start status, asks for approval when the type wants it. */
    static Object move(Store store, Call call, Kind k, String[] move) {
        JsonObject o = record(store, call, k);
        String action = move[0];
        if (!Arrays.asList(move[1].split(",")).contains(s(o, "status"))) {
            throw new Fail(BAD_STATE, "当前状态不能" + move[3]);
        }
        if (o.has("examine")) {
            throw new Fail(BAD_STATE, "审批中，不能" + move[3]);
        }
        String to = target(store, k, o, move[2]);
        JsonObject type = find(rows(store, k.typesTable, call.org()), k.typeIdKey, s(o, k.typeKey));
        if (needsExamine(type, action)) {
            ask(store, call, k, o, action, move[3], to, move[3] + k.name);
            return null;
        }
        apply(o, action, to);
        addProgress(store, call, k, o, move[3] + "了" + k.name + remark(call), null);
        return null;
    }

    /** Stores the pending approval of the action, notes the request and informs the managers. */
    static JsonObject ask(Store store, Call call, Kind k, JsonObject o, String action, String label, String to, String what) {
        JsonObject ex = new JsonObject();
        ex.addProperty("action", action);
        ex.addProperty("label", label);
        ex.addProperty("to", to);
        ex.addProperty("by", call.session().uid);
        ex.addProperty("remark", call.str("remark") == null ? "" : call.str("remark"));
        o.add("examine", ex);
        String why = call.str("examineRemark");
        addProgress(store, call, k, o, "申请" + what + (why == null || why.isEmpty() ? "" : "：" + why), null);
        for (JsonObject m : members(store, call.org())) {
            if ("1".equals(s(m, "isManager"))) {
                inform(store, call.org(), s(m, "userId"), "3", label + "审批",
                        staffName(store, call.org(), call.session().uid) + " 申请" + what + " " + s(o, "orderCode"), k, o);
            }
        }
        return ex;
    }

    static boolean needsExamine(JsonObject type, String action) {
        if (type == null || !type.has("examine")) {
            return false;
        }
        for (JsonElement e : type.getAsJsonArray("examine")) {
            if (action.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String target(Store store, Kind k, JsonObject o, String to) {
        List<String> line = line(store, k);
        if ("resume".equals(to)) {
            return s(o, "pausedFrom").isEmpty() ? line.get(Math.min(2, line.size() - 1)) : s(o, "pausedFrom");
        }
        if ("back".equals(to)) {
            int i = line.indexOf(s(o, "status"));
            return line.get(Math.max(0, i - 1));
        }
        return to;
    }

    private static void apply(JsonObject o, String action, String to) {
        if ("stop".equals(action) || "cancel".equals(action)) {
            o.addProperty("pausedFrom", o.get("status").getAsString());
        }
        if ("reject".equals(action) || ("toback".equals(action) && "1".equals(to))) {
            o.addProperty("targetUserId", "");
        }
        o.addProperty("status", to);
    }

    /** Approval of the pending action: pass applies it, reject and cancel drop it. */
    static Object examine(Store store, Call call, Kind k, JsonObject o, String how) {
        if (!o.has("examine")) {
            throw new Fail(BAD_STATE, "没有待审批的申请");
        }
        JsonObject ex = o.getAsJsonObject("examine");
        if (!"cancel".equals(how) && !manager(store, call, call.org())) {
            throw new Fail(BAD_STATE, "没有审批权限");
        }
        if ("cancel".equals(how) && !call.session().uid.equals(s(ex, "by"))) {
            throw new Fail(BAD_STATE, "只能撤回自己的申请");
        }
        o.remove("examine");
        String label = s(ex, "label");
        if ("pass".equals(how)) {
            if ("conv".equals(s(ex, "action"))) {
                EventApi.convert(store, call.withBody(ex.getAsJsonObject("form")), k);
            } else {
                apply(o, s(ex, "action"), s(ex, "to"));
            }
            addProgress(store, call, k, o, "通过了" + label + "审批" + remark(call), null);
        } else {
            addProgress(store, call, k, o, ("reject".equals(how) ? "驳回了" : "撤回了") + label + "审批" + remark(call), null);
        }
        for (JsonObject m : store.table("informs")) {
            if ("3".equals(s(m, "type")) && s(o, k.idKey).equals(s(m, "orderId"))) {
                m.addProperty("isExamine", "1");
            }
        }
        if (!"cancel".equals(how)) {
            inform(store, call.org(), s(ex, "by"), "1", label + "审批" + ("pass".equals(how) ? "已通过" : "被驳回"),
                    k.name + " " + s(o, "orderCode") + " 的" + label + "申请" + ("pass".equals(how) ? "已通过" : "被驳回"), k, o);
        }
        return null;
    }

    /** Pool item: type "1" the caller takes it (accepted), "2" it goes back to whoever put it into the pool. */
    static Object poolExecute(Store store, Call call, Kind k) {
        JsonObject o = find(rows(store, k.table, call.org()), "poolId", call.need("poolId"));
        if (o == null || !"1".equals(s(o, k.poolFlag))) {
            throw new Fail(BAD_STATE, "该" + k.name + "已不在" + k.name + "池中");
        }
        o.addProperty(k.poolFlag, "-1");
        if ("1".equals(call.str("type"))) {
            o.addProperty("targetUserId", call.session().uid);
            o.addProperty("depId", s(membership(store, call.session(), call.org()), "depId"));
            o.addProperty("status", k.isOrder() ? "3" : "2");
            addProgress(store, call, k, o, "从" + k.name + "池接受了" + k.name, null);
        } else {
            String back = s(o, "poolBy");
            o.addProperty("targetUserId", back);
            o.addProperty("depId", empty(back) ? s(o, "depId") : s(find(members(store, call.org()), "userId", back), "depId"));
            o.addProperty("status", empty(back) ? "1" : "2");
            addProgress(store, call, k, o, "将" + k.name + "退回", null);
        }
        return null;
    }

    // ------------------------------------------------------------------ detail

    static JsonObject detail(Store store, Call call, Kind k, JsonObject o) {
        JsonObject org = call.org();
        JsonObject type = find(rows(store, k.typesTable, org), k.typeIdKey, s(o, k.typeKey));
        JsonObject d = row(store, call, k, org, o);
        copy(o, d, k.typeKey, "confId", "cusId", "depId", "targetUserId", "synergyUserId", "createTime", "updateTime",
                "planTime", "cusStaffName", "cusStaffPhone", "cpOrderId", "cpOrderCode", "poolId");
        d.add(k.valuesKey, confItems(store, s(o, "confId"), o.getAsJsonObject("values")));
        d.addProperty("synergyUser", staffName(store, org, s(o, "synergyUserId")));
        String owner = staffName(store, org, s(o, "targetUserId"));
        String creator = staffName(store, org, s(o, "createUserId"));
        if (k.isOrder()) {
            copy(o, d, "eventId", "eventOrderCode");
            d.addProperty("targetUser", owner);
            d.addProperty("createUser", creator);
            JsonObject cus = empty(s(o, "cusId")) ? null : find(rows(store, "customers", org), "cusId", s(o, "cusId"));
            JsonObject head = cus == null ? null : CustomerApi.header(store, cus);
            d.addProperty("cusCode", s(head, "cusCode"));
            d.addProperty("cusTargetUser", s(head, "targetUser"));
            d.addProperty("reportLoc", s(type, "reportLoc"));
            d.addProperty("useReceiptGroup", s(type, "useReceiptGroup"));
            d.addProperty("nextExamine", needsExamine(type, nextAction(o)) ? "1" : "-1");
            d.addProperty("cancelIsExamine", needsExamine(type, "cancel") ? "1" : "-1");
            d.addProperty("stopIsExamine", needsExamine(type, "stop") ? "1" : "-1");
            d.add("process", type == null ? new JsonObject() : type.get("process"));
            d.add("customRelation", modules(type));
            d.add("authSet", orderAuth(store, call, org, o, type));
        } else {
            copy(o, d, "workOrderId", "workOrderCode");
            d.addProperty("targetUsername", owner);
            d.addProperty("createUserName", creator);
            d.add("moduleAuth", modules(type));
            d.add("authArray", EventApi.auth(store, call, org, o, type));
        }
        return d;
    }

    static String nextAction(JsonObject o) {
        switch (s(o, "status")) {
            case "2": return "accept";
            case "3": return "start";
            case "4": return "done";
            case "5": return "close";
            default: return "";
        }
    }

    static JsonArray modules(JsonObject type) {
        JsonArray list = new JsonArray();
        if (type != null && type.has("modules")) {
            for (JsonElement e : type.getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("edit", "1");
                m.addProperty("contId", s(m, "confId"));
                m.addProperty("relationId", s(m, "confId"));
                list.add(m);
            }
        }
        return list;
    }

    static JsonObject orderAuth(Store store, Call call, JsonObject org, JsonObject o, JsonObject type) {
        boolean mgr = manager(store, call, org);
        String uid = call.session().uid;
        boolean mine = uid.equals(s(o, "targetUserId"));
        boolean creator = uid.equals(s(o, "createUserId"));
        String st = s(o, "status");
        boolean pending = o.has("examine");
        boolean free = !pending && !"1".equals(s(o, "isOrderPool"));
        JsonObject a = new JsonObject();
        flag(a, "platformStatus", "1".equals(s(o, "platform")));
        flag(a, "isPlatform", free && mgr && !"1".equals(s(o, "platform")) && Arrays.asList("4", "5").contains(st));
        flag(a, "edit", !pending && (mgr || creator) && !Arrays.asList("7", "8").contains(st));
        flag(a, "update", !pending && (mgr || creator));
        flag(a, "delete", mgr || creator);
        flag(a, "copy", true);
        flag(a, "assign", free && mgr && "1".equals(st));
        flag(a, "accept", free && mine && "2".equals(st));
        flag(a, "reject", free && mine && "2".equals(st));
        flag(a, "start", free && mine && "3".equals(st));
        flag(a, "receipt", free && mine && "4".equals(st) && !o.has("receipt") && !o.has("receiptGroup"));
        flag(a, "done", free && mine && "4".equals(st));
        flag(a, "settle", free && mgr && "5".equals(st) && !o.has("settle"));
        flag(a, "revisit", free && mgr && Arrays.asList("5", "7").contains(st) && !o.has("revisit"));
        flag(a, "goTo", free && mine && "6".equals(st));
        flag(a, "close", free && mgr && "5".equals(st));
        flag(a, "cancel", free && (mgr || creator) && Arrays.asList("1", "2", "3", "4", "6").contains(st));
        flag(a, "stop", free && mine && Arrays.asList("3", "4").contains(st));
        flag(a, "toBack", free && mgr && Arrays.asList("2", "3", "4", "5").contains(st));
        flag(a, "transfer", free && (mgr || mine) && Arrays.asList("2", "3", "4").contains(st));
        boolean requester = pending && uid.equals(s(o.getAsJsonObject("examine"), "by"));
        flag(a, "cancelExamine", requester);
        flag(a, "canCancelExamine", requester);
        flag(a, "examine", pending && mgr);
        flag(a, "approveMustRemark", "1".equals(s(type, "approveMustRemark")));
        flag(a, "transferMustRemark", true);
        flag(a, "revisitMustRemark", false);
        flag(a, "addRemark", true);
        flag(a, "remark", true);
        flag(a, "useRemarkTpl", true);
        flag(a, "editPlanTime", mgr || mine);
        flag(a, "editSynergy", mgr || mine);
        return a;
    }

    static void flag(JsonObject a, String name, boolean on) {
        a.addProperty(name, on ? "1" : "-1");
    }

    // ------------------------------------------------------------------ remarks

    static JsonObject templates(Store store, Call call, String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject t : rows(store, "remarkTemplates", call.org())) {
            if (kind.equals(s(t, "kind"))) {
                JsonObject row = new JsonObject();
                row.addProperty("content", s(t, "content"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static Object remark(Store store, Call call, Kind k) {
        JsonObject o = record(store, call, k);
        JsonElement att = call.body().get("attachment");
        if (att != null && att.isJsonPrimitive()) {
            att = att.getAsString().isEmpty() ? new JsonArray() : BackendServer.GSON.fromJson(att.getAsString(), JsonElement.class);
        }
        addProgress(store, call, k, o, "添加了备注：" + call.need("remark"), att);
        return null;
    }

    // ------------------------------------------------------------------ records kept against a record

    /** Stores a submitted form (receipt, settlement, ...) on the record under field. */
    static Object saveForm(Store store, Call call, Kind k, String field, String formKind, String what) {
        JsonObject o = record(store, call, k);
        JsonObject r = new JsonObject();
        r.addProperty("confId", postedConfId(call));
        r.add("values", postedValues(call));
        stamp(store, call, o.has(field) ? o.getAsJsonObject(field) : null, r);
        o.add(field, r);
        addProgress(store, call, k, o, what, null);
        return null;
    }

    /** A stored form (SaaSConf with its values in conf/data/items), or empty data when none. */
    static Object savedForm(Store store, Call call, Kind k, String field, String formKind) {
        JsonObject o = record(store, call, k);
        if (!o.has(field)) {
            return null;
        }
        JsonObject r = o.getAsJsonObject(field);
        JsonArray items = confItems(store, s(r, "confId"), r.getAsJsonObject("values"));
        JsonObject data = new JsonObject();
        data.addProperty("confId", s(r, "confId"));
        data.add("conf", items);
        data.add("data", items);
        data.add("items", items);
        copy(r, data, "createUserName", "createUser", "createTime", "updateTime");
        data.addProperty("edit", "receipt".equals(field) ? receiptEdit(k, o) : "1");
        return data;
    }

    /** An order's receipt can be edited while the order is in service (4), not once it is finished. */
    static String receiptEdit(Kind k, JsonObject o) {
        return k.isOrder() && !"4".equals(s(o, "status")) ? "-1" : "1";
    }

    /** Creation/update stamps: keeps the first creation, sets the update. */
    static void stamp(Store store, Call call, JsonObject before, JsonObject r) {
        String name = staffName(store, call.org(), call.session().uid);
        r.addProperty("createUserName", before == null ? name : s(before, "createUserName"));
        r.addProperty("createUser", before == null ? name : s(before, "createUser"));
        r.addProperty("createTime", before == null ? now() : s(before, "createTime"));
        r.addProperty("updateTime", now());
    }

    static JsonObject withEdit(JsonObject r) {
        JsonObject d = r.deepCopy();
        d.addProperty("edit", "1");
        return d;
    }

    static Object revisit(Store store, Call call, Kind k, JsonObject o) {
        JsonObject r = new JsonObject();
        for (String f : new String[]{"remark", "comment", "starsStyle", "starsLevel", "starsList", "satisfaction"}) {
            JsonElement v = call.body().get(f);
            if (v != null) {
                r.add(f, v);
            }
        }
        r.addProperty("revisitContent", s(r, "remark"));
        JsonObject before = o.has("revisit") ? o.getAsJsonObject("revisit") : null;
        r.addProperty("revisitUser", staffName(store, call.org(), call.session().uid));
        r.addProperty("revisitTime", before == null ? now() : s(before, "revisitTime"));
        o.add("revisit", r);
        addProgress(store, call, k, o, "回访了" + k.name, null);
        return null;
    }

    /** The report's links: base + ".html" (page, preview) and ".pdf" (download), for the order. */
    static JsonObject report(Store store, Call call, Kind k, String base) {
        JsonObject o = record(store, call, k);
        if (!o.has("receipt") && !o.has("receiptGroup")) {
            throw new Fail(BAD_STATE, "尚未提交回执");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", Reports.title(o));
        data.addProperty("subtitle", s(o, "cusName"));
        data.addProperty("icon", "");
        String query = "?orderId=" + s(o, k.idKey);
        data.addProperty("previewUrl", base + ".html" + query);
        data.addProperty("downUrl", base + ".pdf" + query);
        data.addProperty("downPage", base + ".html" + query);
        return data;
    }

    /** The module rows of confId kept on the record: {list:[{relationId, conf}], confId, data}. */
    static JsonObject relations(Store store, Call call, Kind k, JsonObject o, String confId) {
        JsonArray list = new JsonArray();
        if (o.has("relations")) {
            for (JsonElement e : o.getAsJsonArray("relations")) {
                JsonObject row = e.getAsJsonObject();
                if (confId.equals(s(row, "moduleId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("relationId", s(row, "relationId"));
                    item.add("conf", confItems(store, s(row, "confId"), row.getAsJsonObject("values")));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("confId", confId);
        data.add("data", form(store, confId).get("conf").deepCopy());
        return data;
    }

    static JsonObject relation(JsonObject o, String relationId) {
        if (o.has("relations")) {
            for (JsonElement e : o.getAsJsonArray("relations")) {
                if (relationId.equals(s(e.getAsJsonObject(), "relationId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail(Fail.PARAM, "记录不存在");
    }

    static Object saveRelation(Store store, Call call, Kind k, JsonObject o, String moduleId) {
        if (!o.has("relations")) {
            o.add("relations", new JsonArray());
        }
        String relationId = call.str("relationId");
        JsonObject row = empty(relationId) ? null : relation(o, relationId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("relationId", store.nextId());
            row.addProperty("moduleId", moduleId);
            o.getAsJsonArray("relations").add(row);
        }
        row.addProperty("confId", postedConfId(call).isEmpty() ? moduleId : postedConfId(call));
        row.add("values", postedValues(call));
        stamp(store, call, row.has("createTime") ? row.deepCopy() : null, row);
        addProgress(store, call, k, o, (empty(relationId) ? "添加了" : "编辑了") + "模块记录", null);
        return null;
    }

    static Object deleteRelation(Store store, Call call, Kind k, JsonObject o) {
        JsonObject row = relation(o, call.need("relationId"));
        o.getAsJsonArray("relations").remove(row);
        addProgress(store, call, k, o, "删除了模块记录", null);
        return null;
    }

    // ------------------------------------------------------------------ timers

    private static JsonObject openTimer(JsonObject o, String uid) {
        if (o.has("timers")) {
            for (JsonElement e : o.getAsJsonArray("timers")) {
                JsonObject t = e.getAsJsonObject();
                if (uid.equals(s(t, "userId")) && !t.has("endTime")) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A clock-in when the caller has no open timer, else the clock-out that closes it. */
    static Object timerAdd(Store store, Call call, Kind k, JsonObject o) {
        String uid = call.session().uid;
        JsonObject values = postedValues(call);
        String when = now();
        String where = "";
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            if (e.getKey().equals("TM_TIME") && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                when = e.getValue().getAsString();
            }
            if (e.getKey().equals("TM_LBS")) {
                where = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : s(e.getValue().getAsJsonObject(), "address");
            }
        }
        if (!o.has("timers")) {
            o.add("timers", new JsonArray());
        }
        JsonObject open = openTimer(o, uid);
        JsonObject clock = new JsonObject();
        clock.addProperty("action", open == null ? "-1" : "1");
        clock.addProperty("clockTime", when);
        clock.addProperty("clockAddress", where);
        clock.addProperty("remark", s(values, "TM_CMT"));
        clock.addProperty("status", "-1");
        clock.addProperty("userId", uid);
        if (open == null) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", uid);
            t.addProperty("startTime", when);
            t.addProperty("timerType", s(values, "TM_TYPE"));
            t.add("clocks", new JsonArray());
            t.getAsJsonArray("clocks").add(clock);
            o.getAsJsonArray("timers").add(t);
        } else {
            open.addProperty("endTime", when);
            open.getAsJsonArray("clocks").add(clock);
        }
        addProgress(store, call, k, o, open == null ? "开始计时" : "结束计时", null);
        return null;
    }

    static JsonObject timers(Store store, Call call, JsonObject o) {
        String only = call.str("clockUserIdRecord");
        JsonObject org = call.org();
        JsonArray clocks = new JsonArray();
        JsonArray records = new JsonArray();
        JsonArray users = new JsonArray();
        List<String> seen = new ArrayList<>();
        long minutes = 0;
        if (o.has("timers")) {
            for (JsonElement e : o.getAsJsonArray("timers")) {
                JsonObject t = e.getAsJsonObject();
                String uid = s(t, "userId");
                if (!seen.contains(uid)) {
                    seen.add(uid);
                    JsonObject u = new JsonObject();
                    u.addProperty("id", uid);
                    u.addProperty("name", staffName(store, org, uid));
                    users.add(u);
                }
                if (call.session().uid.equals(uid)) {
                    t.getAsJsonArray("clocks").forEach(clocks::add);
                }
                if (!empty(only) && !only.equals(uid)) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("startTime", s(t, "startTime"));
                r.addProperty("endTime", s(t, "endTime"));
                long len = length(s(t, "startTime"), s(t, "endTime"));
                minutes += len;
                r.addProperty("timerLength", t.has("endTime") ? len + "分钟" : "计时中");
                r.addProperty("timerType", s(t, "timerType"));
                r.addProperty("clockUserName", staffName(store, org, uid));
                records.add(r);
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("num", String.valueOf(records.size()));
        total.addProperty("timerLength", minutes + "分钟");
        total.addProperty("distance", "0");
        JsonObject data = new JsonObject();
        data.add("list", clocks);
        data.addProperty("allowMore", "1");
        data.addProperty("hasAddress", "1");
        data.add("total", total);
        data.add("recordList", records);
        data.addProperty("hasDistance", "-1");
        data.add("clockUserList", users);
        return data;
    }

    private static long length(String start, String end) {
        try {
            return java.time.Duration.between(LocalDateTime.parse(start, TIME), LocalDateTime.parse(end, TIME)).toMinutes();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
