package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * What an event needs in parts: material requests ("materials"), the quote ("quotes", one per
 * event, approved by its examine code), delivery notes over the approved quote's rows
 * ("deliveries") and shipments over the delivered rows ("ships"); the amounts left to deliver and
 * to ship are computed from what is stored. Also express companies ("expressCompanies"), the
 * carriers' tracking records ("expressTracks") and tax rates ("taxRates").
 */
class QuoteApi {
    private static final String[] SEND = {"", "快递", "货运", "自提"};
    private static final String PENDING = "0";
    private static final String PASSED = "1";
    private static final String REJECTED = "2";
    private static final String CANCELLED = "3";

    static void register(BackendServer server) {
        Store store = server.store();

        // ---- materials

        server.route("v1/saas-event/material", call -> {
            JsonObject event = event(store, call);
            JsonArray list = new JsonArray();
            for (JsonObject m : ofEvent(store, "materials", event)) {
                JsonObject row = m.deepCopy();
                row.addProperty("expressCompanyTitle", companyName(store, Rows.str(m, "expressCompany")));
                row.addProperty("updateUserName", Rows.userName(store, Rows.str(m, "updateUser")));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("v1/saas-event/add-material", call -> {
            JsonObject event = event(store, call);
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.addProperty("orgId", Rows.str(event, "orgId"));
            m.addProperty("eventId", Rows.str(event, "eventId"));
            m.addProperty("createTime", Rows.now());
            material(call, m);
            store.table("materials").add(m);
            return null;
        });

        server.route("v1/saas-event/update-material", call -> {
            material(call, one(store, "materials", "id", call.need("partId"), event(store, call), "物料"));
            return null;
        });

        server.route("v1/saas-event/del-material", call -> {
            store.table("materials").remove(one(store, "materials", "id", call.need("partId"), event(store, call), "物料"));
            return null;
        });

        server.route("v1/sys/express-company", call -> {
            call.org();
            JsonObject map = new JsonObject();
            for (JsonObject c : store.table("expressCompanies")) {
                map.addProperty(Rows.str(c, "code"), Rows.str(c, "name"));
            }
            return map;
        });

        server.route("v1/sys/express-detail", call -> {
            call.org();
            String code = call.need("expressCode");
            String company = call.str("expressCompany");
            JsonArray list = new JsonArray();
            for (JsonObject t : store.table("expressTracks")) {
                if (code.equals(Rows.str(t, "expressCode")) && (company == null || company.isEmpty() || company.equals(Rows.str(t, "expressCompany")))) {
                    // newest first
                    JsonArray steps = t.getAsJsonArray("list");
                    for (int i = steps.size() - 1; i >= 0; i--) {
                        list.add(steps.get(i));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("v1/quote/tax-rate", call -> {
            call.org();
            JsonArray list = new JsonArray();
            for (JsonObject r : store.table("taxRates")) {
                JsonObject row = new JsonObject();
                row.addProperty("value", Rows.str(r, "value"));
                list.add(row);
            }
            return list;
        });

        // ---- the quote

        server.route("v1/quote/quote-list", call -> {
            JsonObject event = event(store, call);
            JsonObject q = quote(store, event);
            JsonObject data = new JsonObject();
            String uid = call.session().uid;
            boolean started = "3".equals(Rows.str(event, "status"));
            data.addProperty("isStart", started ? "2" : "1");
            data.addProperty("isAdd", q == null ? "1" : "-1");
            if (q == null) {
                data.add("list", new JsonArray());
                return data;
            }
            String status = Rows.str(q, "statusNum");
            data.add("list", q.getAsJsonArray("list"));
            data.addProperty("quoteId", Rows.str(q, "quoteId"));
            data.addProperty("statusNum", status);
            data.addProperty("status", new String[]{"待审批", "审批通过", "审批驳回", "已撤回"}[Integer.parseInt(status)]);
            data.addProperty("examineCode", Rows.str(q, "examineCode"));
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal price = BigDecimal.ZERO;
            for (JsonObject row : Rows.objects(q, "list")) {
                amount = amount.add(number(row, "amount"));
                price = price.add(number(row, "total"));
            }
            data.addProperty("totalNum", amount.stripTrailingZeros().toPlainString());
            data.addProperty("totalPrice", price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            data.addProperty("canUpdate", !PASSED.equals(status) && started ? "1" : "-1");
            data.addProperty("canCancel", PENDING.equals(status) && uid.equals(Rows.str(q, "createUser")) ? "1" : "-1");
            data.addProperty("canExamine", PENDING.equals(status) && "1".equals(role(store, call)) ? "1" : "-1");
            return data;
        });

        server.route("v1/quote/add-quote", call -> {
            JsonObject event = event(store, call);
            if (quote(store, event) != null) {
                throw new Fail(Fail.PARAM, "该事件已有报价");
            }
            JsonObject q = new JsonObject();
            q.addProperty("quoteId", store.nextId());
            q.addProperty("orgId", Rows.str(event, "orgId"));
            q.addProperty("eventId", Rows.str(event, "eventId"));
            q.addProperty("createUser", call.session().uid);
            quoteRows(store, call, q);
            store.table("quotes").add(q);
            return null;
        });

        server.route("v1/quote/update-quote", call -> {
            JsonObject q = quote(store, event(store, call));
            if (q == null || !Rows.str(q, "quoteId").equals(call.need("quoteId"))) {
                throw new Fail(Fail.PARAM, "报价不存在");
            }
            if (PASSED.equals(Rows.str(q, "statusNum"))) {
                throw new Fail(Fail.PARAM, "报价已审批通过，不能修改");
            }
            quoteRows(store, call, q);
            return null;
        });

        server.route("v1/quote/pass", call -> examine(store, call, PASSED));
        server.route("v1/quote/reject", call -> examine(store, call, REJECTED));
        server.route("v1/quote/cancel", call -> examine(store, call, CANCELLED));

        // ---- deliveries over the approved quote

        server.route("v1/quote/delivery-list", call -> {
            JsonObject event = event(store, call);
            JsonObject q = quote(store, event);
            JsonArray items = new JsonArray();
            BigDecimal real = BigDecimal.ZERO;
            for (JsonObject d : ofEvent(store, "deliveries", event)) {
                JsonObject row = d.deepCopy();
                row.addProperty("createUserName", Rows.userName(store, Rows.str(d, "createUser")));
                items.add(row);
                real = real.add(new BigDecimal(Rows.str(d, "totalAmount")));
            }
            BigDecimal must = BigDecimal.ZERO;
            if (passed(q)) {
                for (JsonObject row : Rows.objects(q, "list")) {
                    must = must.add(number(row, "amount"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("mustTotalAmount", must.stripTrailingZeros().toPlainString());
            data.addProperty("realTotalAmount", real.stripTrailingZeros().toPlainString());
            data.addProperty("isExistQuote", passed(q) ? "1" : "-1");
            return data;
        });

        server.route("v1/quote/delivery-part", call -> {
            JsonObject event = event(store, call);
            JsonObject data = new JsonObject();
            data.addProperty("orderCode", Rows.str(event, "orderCode"));
            data.add("list", Store.array(quotedParts(store, event, null)));
            return data;
        });

        server.route("v1/quote/delivery-detail", call -> {
            JsonObject event = event(store, call);
            JsonObject d = one(store, "deliveries", "deliveryId", call.need("deliveryId"), event, "送货单");
            JsonArray parts = new JsonArray();
            for (JsonObject p : Rows.objects(d, "part")) {
                JsonObject row = p.deepCopy();
                row.addProperty("laveAmount", laveOfQuote(store, event, Rows.str(p, "partId"), d).toPlainString());
                parts.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sapCode", Rows.str(d, "sapCode"));
            data.addProperty("contractCode", Rows.str(d, "contractCode"));
            data.add("part", parts);
            return data;
        });

        server.route("v1/quote/add-delivery", call -> {
            JsonObject event = event(store, call);
            if (!passed(quote(store, event))) {
                throw new Fail(Fail.PARAM, "报价未审批通过");
            }
            JsonObject d = new JsonObject();
            d.addProperty("deliveryId", store.nextId());
            d.addProperty("orgId", Rows.str(event, "orgId"));
            d.addProperty("eventId", Rows.str(event, "eventId"));
            d.addProperty("createUser", call.session().uid);
            d.addProperty("createTime", Rows.now());
            delivery(store, call, event, d);
            store.table("deliveries").add(d);
            return null;
        });

        server.route("v1/quote/update-delivery", call -> {
            JsonObject event = event(store, call);
            delivery(store, call, event, one(store, "deliveries", "deliveryId", call.need("deliveryId"), event, "送货单"));
            return null;
        });

        server.route("v1/quote/del-delivery", call -> {
            JsonObject event = event(store, call);
            JsonObject d = one(store, "deliveries", "deliveryId", call.need("deliveryId"), event, "送货单");
            for (JsonObject s : ofEvent(store, "ships", event)) {
                for (JsonObject p : Rows.objects(s, "part")) {
                    if (Rows.str(d, "deliveryId").equals(Rows.str(p, "deliveryId"))) {
                        throw new Fail(Fail.PARAM, "该送货单已发货，不能删除");
                    }
                }
            }
            store.table("deliveries").remove(d);
            return null;
        });

        // ---- shipments over the delivered parts

        server.route("v1/quote/ship-list", call -> {
            JsonObject event = event(store, call);
            JsonArray items = new JsonArray();
            BigDecimal real = BigDecimal.ZERO;
            for (JsonObject s : ofEvent(store, "ships", event)) {
                JsonObject row = s.deepCopy();
                int send = Rows.number(Rows.str(s, "sendFunction"), 0);
                row.addProperty("sendFunction", send > 0 && send < SEND.length ? SEND[send] : "");
                row.addProperty("methodStatus", String.valueOf(send));
                row.addProperty("createUserName", Rows.userName(store, Rows.str(s, "createUser")));
                items.add(row);
                real = real.add(new BigDecimal(Rows.str(s, "totalAmount")));
            }
            BigDecimal must = BigDecimal.ZERO;
            List<JsonObject> deliveries = ofEvent(store, "deliveries", event);
            for (JsonObject d : deliveries) {
                must = must.add(new BigDecimal(Rows.str(d, "totalAmount")));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("mustTotalAmount", must.stripTrailingZeros().toPlainString());
            data.addProperty("realTotalAmount", real.stripTrailingZeros().toPlainString());
            data.addProperty("isExistDelivery", deliveries.isEmpty() ? "-1" : "1");
            return data;
        });

        server.route("v1/quote/ship-part-list", call -> {
            JsonObject event = event(store, call);
            JsonArray items = new JsonArray();
            for (JsonObject d : ofEvent(store, "deliveries", event)) {
                JsonArray parts = new JsonArray();
                for (JsonObject p : Rows.objects(d, "part")) {
                    BigDecimal lave = laveOfDelivery(store, event, d, Rows.str(p, "partId"), null);
                    if (lave.signum() > 0) {
                        JsonObject row = p.deepCopy();
                        row.addProperty("deliveryId", Rows.str(d, "deliveryId"));
                        row.addProperty("amount", Rows.str(p, "actAmount"));
                        row.addProperty("laveAmount", lave.toPlainString());
                        row.remove("actAmount");
                        parts.add(row);
                    }
                }
                if (parts.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("sapCode", Rows.str(d, "sapCode"));
                    group.add("part", parts);
                    items.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        server.route("v1/quote/ship-detail", call -> {
            JsonObject event = event(store, call);
            JsonObject s = one(store, "ships", "shipId", call.need("shipId"), event, "发货单");
            JsonArray parts = new JsonArray();
            for (JsonObject p : Rows.objects(s, "part")) {
                JsonObject d = one(store, "deliveries", "deliveryId", Rows.str(p, "deliveryId"), event, "送货单");
                JsonObject row = p.deepCopy();
                row.addProperty("laveAmount", laveOfDelivery(store, event, d, Rows.str(p, "partId"), s).toPlainString());
                parts.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sendFunction", Rows.str(s, "sendFunction"));
            data.addProperty("expressCode", Rows.str(s, "expressCode"));
            data.addProperty("expressCompany", Rows.str(s, "expressCompany"));
            data.add("part", parts);
            return data;
        });

        server.route("v1/quote/add-ship", call -> {
            JsonObject event = event(store, call);
            JsonObject s = new JsonObject();
            s.addProperty("shipId", store.nextId());
            s.addProperty("orgId", Rows.str(event, "orgId"));
            s.addProperty("eventId", Rows.str(event, "eventId"));
            s.addProperty("createUser", call.session().uid);
            s.addProperty("createTime", Rows.now());
            ship(store, call, event, s);
            if (s.getAsJsonArray("part").size() == 0) {
                throw new Fail(Fail.PARAM, "请选择发货项");
            }
            store.table("ships").add(s);
            return null;
        });

        server.route("v1/quote/update-ship", call -> {
            JsonObject event = event(store, call);
            ship(store, call, event, one(store, "ships", "shipId", call.need("shipId"), event, "发货单"));
            return null;
        });

        server.route("v1/quote/del-ship", call -> {
            JsonObject event = event(store, call);
            store.table("ships").remove(one(store, "ships", "shipId", call.need("shipId"), event, "发货单"));
            return null;
        });
    }

    // ---- helpers

    /** The event of the body's "eventId" in the caller's enterprise (table "events"). */
    private static JsonObject event(Store store, Call call) {
        return Rows.get(store, "events", "eventId", call.need("eventId"), Rows.str(call.org(), "orgId"), "事件");
    }

    private static List<JsonObject> ofEvent(Store store, String table, JsonObject event) {
        return Rows.where(store, table, r -> Rows.str(event, "eventId").equals(Rows.str(r, "eventId"))
                && Rows.str(event, "orgId").equals(Rows.str(r, "orgId")));
    }

    private static JsonObject one(Store store, String table, String field, String id, JsonObject event, String what) {
        for (JsonObject r : ofEvent(store, table, event)) {
            if (id.equals(Rows.str(r, field))) {
                return r;
            }
        }
        throw new Fail(Fail.PARAM, what + "不存在");
    }

    private static String role(Store store, Call call) {
        String orgId = Rows.str(call.org(), "orgId");
        for (JsonObject m : store.memberships(call.session().uid)) {
            if (orgId.equals(Rows.str(m, "orgId"))) {
                return Rows.str(m, "role");
            }
        }
        return "";
    }

    private static String companyName(Store store, String code) {
        return Rows.str(store.find("expressCompanies", "code", code), "name");
    }

    /** Stores a posted material request; a field not posted keeps its stored value ("" on a new one). */
    private static void material(Call call, JsonObject m) {
        for (String f : new String[]{"partCode", "detail", "remark", "sendRemark", "sendFunction"}) {
            m.addProperty(f, call.str(f) == null ? Rows.str(m, f) : call.str(f));
        }
        for (String f : new String[]{"expressCompany", "expressCode", "expressInfo", "pickPersonInfo"}) {
            m.addProperty(f, call.str(f) == null ? Rows.str(m, f) : call.str(f));
        }
        m.addProperty("updateTime", Rows.now());
        m.addProperty("updateUser", call.session().uid);
    }

    private static JsonObject quote(Store store, JsonObject event) {
        List<JsonObject> q = ofEvent(store, "quotes", event);
        return q.isEmpty() ? null : q.get(0);
    }

    private static boolean passed(JsonObject q) {
        return q != null && PASSED.equals(Rows.str(q, "statusNum"));
    }

    /** The posted rows (data: [Quote]) become the quote's list; it goes (back) to approval. */
    private static void quoteRows(Store store, Call call, JsonObject q) {
        JsonElement data = call.body().get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            throw new Fail(Fail.PARAM, "请添加报价");
        }
        String user = Rows.userName(store, call.session().uid);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (Rows.str(row, "partCode").isEmpty()) {
                throw new Fail(Fail.PARAM, "配件编码不能为空");
            }
            row.addProperty("partId", Rows.str(row, "partId").isEmpty() ? store.nextId() : Rows.str(row, "partId"));
            if (Rows.str(row, "createTime").isEmpty()) {
                row.addProperty("createTime", Rows.now());
                row.addProperty("createUserName", user);
            }
            row.addProperty("updateTime", Rows.now());
            list.add(row);
        }
        q.add("list", list);
        q.addProperty("statusNum", PENDING);
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        q.addProperty("examineCode", "BJ" + day + Rows.str(q, "quoteId"));
    }

    /** pass / reject / cancel the pending quote whose examine code is "code". */
    private static Object examine(Store store, Call call, String to) {
        String code = call.need("code");
        String orgId = Rows.str(call.org(), "orgId");
        for (JsonObject q : Rows.inOrg(store, "quotes", orgId)) {
            if (code.equals(Rows.str(q, "examineCode"))) {
                if (!PENDING.equals(Rows.str(q, "statusNum"))) {
                    throw new Fail(Fail.PARAM, "报价不在待审批状态");
                }
                if (CANCELLED.equals(to) ? !call.session().uid.equals(Rows.str(q, "createUser")) : !"1".equals(role(store, call))) {
                    throw new Fail(Fail.PARAM, "无权操作");
                }
                q.addProperty("statusNum", to);
                q.addProperty("examineRemark", call.str("remark") == null ? "" : call.str("remark"));
                return null;
            }
        }
        throw new Fail(Fail.PARAM, "报价不存在");
    }

    private static BigDecimal number(JsonObject row, String field) {
        return BigDecimal.valueOf(Rows.decimal(Rows.str(row, field)));
    }

    /** The approved quote's rows as delivery parts with the amount left to deliver. */
    private static List<JsonObject> quotedParts(Store store, JsonObject event, JsonObject except) {
        List<JsonObject> parts = new ArrayList<>();
        JsonObject q = quote(store, event);
        if (!passed(q)) {
            return parts;
        }
        for (JsonObject row : Rows.objects(q, "list")) {
            JsonObject p = new JsonObject();
            for (String f : new String[]{"partId", "partCode", "description", "sapDescription", "unit", "amount", "remark"}) {
                p.addProperty(f, Rows.str(row, f));
            }
            p.addProperty("laveAmount", laveOfQuote(store, event, Rows.str(row, "partId"), except).toPlainString());
            parts.add(p);
        }
        return parts;
    }

    /** Quoted amount of a quote row less what the deliveries (but except) carry of it. */
    private static BigDecimal laveOfQuote(Store store, JsonObject event, String partId, JsonObject except) {
        BigDecimal lave = BigDecimal.ZERO;
        JsonObject q = quote(store, event);
        for (JsonObject row : q == null ? new ArrayList<JsonObject>() : Rows.objects(q, "list")) {
            if (partId.equals(Rows.str(row, "partId"))) {
                lave = number(row, "amount");
            }
        }
        for (JsonObject d : ofEvent(store, "deliveries", event)) {
            if (d != except) {
                for (JsonObject p : Rows.objects(d, "part")) {
                    if (partId.equals(Rows.str(p, "partId"))) {
                        lave = lave.subtract(number(p, "actAmount"));
                    }
                }
            }
        }
        return lave.stripTrailingZeros();
    }

    /** Delivered amount of a part in delivery d less what the shipments (but except) carry of it. */
    private static BigDecimal laveOfDelivery(Store store, JsonObject event, JsonObject d, String partId, JsonObject except) {
        BigDecimal lave = BigDecimal.ZERO;
        for (JsonObject p : Rows.objects(d, "part")) {
            if (partId.equals(Rows.str(p, "partId"))) {
                lave = lave.add(number(p, "actAmount"));
            }
        }
        for (JsonObject s : ofEvent(store, "ships", event)) {
            if (s != except) {
                for (JsonObject p : Rows.objects(s, "part")) {
                    if (partId.equals(Rows.str(p, "partId")) && Rows.str(d, "deliveryId").equals(Rows.str(p, "deliveryId"))) {
                        lave = lave.subtract(number(p, "actAmount"));
                    }
                }
            }
        }
        return lave.stripTrailingZeros();
    }

    /** The posted rows (data) as parts of a row's own fields: each actAmount above 0 and within what is left. */
    private static JsonArray postedParts(Call call) {
        JsonElement data = call.body().get("data");
        JsonArray parts = new JsonArray();
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject p = new JsonObject();
                for (String f : new String[]{"partId", "deliveryId", "partCode", "description", "sapDescription", "unit", "amount", "actAmount", "remark"}) {
                    p.addProperty(f, Rows.str(e.getAsJsonObject(), f));
                }
                if (number(p, "actAmount").signum() <= 0) {
                    throw new Fail(Fail.PARAM, Rows.str(p, "partCode") + "的数量必须大于0");
                }
                parts.add(p);
            }
        }
        return parts;
    }

    private static void delivery(Store store, Call call, JsonObject event, JsonObject d) {
        JsonArray parts = postedParts(call);
        if (parts.size() == 0) {
            throw new Fail(Fail.PARAM, "请选择送货项");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : parts) {
            JsonObject p = e.getAsJsonObject();
            BigDecimal lave = laveOfQuote(store, event, Rows.str(p, "partId"), d);
            if (number(p, "actAmount").compareTo(lave) > 0) {
                throw new Fail(Fail.PARAM, Rows.str(p, "partCode") + "的送货数量超过剩余数量" + lave.toPlainString());
            }
            p.addProperty("deliveryId", Rows.str(d, "deliveryId"));
            total = total.add(number(p, "actAmount"));
        }
        d.addProperty("sapCode", call.str("sapCode") == null ? Rows.str(d, "sapCode") : call.str("sapCode"));
        d.addProperty("contractCode", call.str("contractCode") == null ? Rows.str(d, "contractCode") : call.str("contractCode"));
        d.add("part", parts);
        d.addProperty("totalAmount", total.stripTrailingZeros().toPlainString());
        d.addProperty("updateTime", Rows.now());
    }

    private static void ship(Store store, Call call, JsonObject event, JsonObject s) {
        JsonArray parts = postedParts(call);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : parts) {
            JsonObject p = e.getAsJsonObject();
            JsonObject d = one(store, "deliveries", "deliveryId", Rows.str(p, "deliveryId"), event, "送货单");
            BigDecimal lave = laveOfDelivery(store, event, d, Rows.str(p, "partId"), s);
            if (number(p, "actAmount").compareTo(lave) > 0) {
                throw new Fail(Fail.PARAM, Rows.str(p, "partCode") + "的发货数量超过剩余数量" + lave.toPlainString());
            }
            total = total.add(number(p, "actAmount"));
        }
        int send = Rows.number(call.str("sendFunction"), 0);
        if (send < 1 || send >= SEND.length) {
            throw new Fail(Fail.PARAM, "请选择发货方式");
        }
        s.addProperty("sendFunction", String.valueOf(send));
        s.addProperty("expressCompany", send != 1 ? "" : call.str("expressCompany") != null ? call.str("expressCompany") : Rows.str(s, "expressCompany"));
        s.addProperty("expressCode", send != 1 ? "" : call.str("expressCode") != null ? call.str("expressCode") : Rows.str(s, "expressCode"));
        s.add("part", parts);
        s.addProperty("totalAmount", total.stripTrailingZeros().toPlainString());
        s.addProperty("updateTime", Rows.now());
    }
}
