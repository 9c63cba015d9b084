package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * Event endpoints ("v1/saas-event/..."): the same record keeping as work orders
 * ({@link OrderApi}) over the events table, plus the conversion of an event into a work order.
 */
class EventApi {
    static final OrderApi.Kind EVENT = new OrderApi.Kind("events", "eventId", "eventTypeId", "eventTypes", "id",
            "eventStatuses", "事件", "isEventPool", "eventPool", "data", 98404);

    private static final String[][] MOVES = {
            {"start", "2", "3", "开始"}, {"done", "3", "4", "完成"}, {"stop", "2,3", "6", "暂停"},
            {"continue", "6", "resume", "继续"}, {"cancel", "1,2,3,6", "8", "取消"}, {"toback", "2,3,4", "back", "回退"}};

    static void register(BackendServer server) {
        Store store = server.store();
        OrderApi.Kind k = EVENT;
        String p = "v1/saas-event/";

        server.route(p + "event-type-list", call -> OrderApi.types(store, call, k));
        server.route(p + "status-list", call -> OrderApi.statusList(store, call, k, false));
        server.route(p + "pool-status", call -> OrderApi.statusList(store, call, k, true));
        server.route(p + "search-status", call -> OrderApi.statusList(store, call, k, false, false));
        server.route(p + "event-list", call -> OrderApi.list(store, call, k, false));
        server.route(p + "search-list", call -> OrderApi.list(store, call, k, true));
        server.route(p + "other-search-fetch", call -> OrderApi.searchConf(store, call, "eventSearch", OrderApi.typeIdOf(call, k)));
        server.route(p + "event-conf", call -> OrderApi.setting(store, call, "event"));
        server.route(p + "event-detail", call -> OrderApi.detail(store, call, k, OrderApi.record(store, call, k)));
        server.route(p + "status-line", call -> OrderApi.statusLine(store, k, OrderApi.record(store, call, k)));
        server.route(p + "progress", call -> OrderApi.progress(store, call, k));
        server.route(p + "event-config-detail", call -> OrderApi.formConf(store, call, "event",
                OrderApi.typeRow(store, call.org(), k, call.need("eventTypeId"))));
        server.route(p + "add-event", call -> OrderApi.create(store, call, k));
        server.route(p + "update-event", call -> OrderApi.update(store, call, k));
        server.route(p + "delete", call -> OrderApi.delete(store, call, k));
        server.route(p + "assign", call -> OrderApi.assign(store, call, k, "分配", "eventPool"));
        server.route(p + "transfer", call -> OrderApi.assign(store, call, k, "转派", "eventPool"));
        for (String[] move : MOVES) {
            server.route(p + move[0], call -> OrderApi.move(store, call, k, move));
        }
        server.route(p + "pass", call -> OrderApi.examine(store, call, k, OrderApi.record(store, call, k), "pass"));
        server.route(p + "reject", call -> OrderApi.examine(store, call, k, OrderApi.record(store, call, k), "reject"));
        server.route(p + "examine-cancel", call -> OrderApi.examine(store, call, k, OrderApi.record(store, call, k), "cancel"));
        server.route(p + "event-pool-execute", call -> OrderApi.poolExecute(store, call, k));
        server.route(p + "remark-list", call -> OrderApi.templates(store, call, "event"));
        server.route(p + "add-remark-sms-list", call -> {
            JsonArray list = new JsonArray();
            OrderApi.rows(store, "smsTemplates", call.org()).forEach(t -> {
                JsonObject row = t.deepCopy();
                row.remove("orgId");
                list.add(row);
            });
            return list;
        });
        server.route(p + "add-remark", call -> {
            JsonObject o = OrderApi.record(store, call, k);
            OrderApi.remark(store, call, k);
            String temp = call.str("tempId");
            if (!OrderApi.empty(temp)) {
                OrderApi.addProgress(store, call, k, o, "发送了短信通知 " + OrderApi.s(call.body(), "tel"), null);
            }
            return null;
        });
        server.route(p + "conv", call -> {
            JsonObject e = OrderApi.record(store, call, k);
            if (!OrderApi.needsExamine(OrderApi.find(OrderApi.rows(store, k.typesTable, call.org()), k.typeIdKey, OrderApi.s(e, k.typeKey)), "conv")) {
                return convert(store, call, k);
            }
            if (e.has("examine")) {
                throw new Fail(OrderApi.BAD_STATE, "审批中，不能转工单");
            }
            if (OrderApi.s(e, "workOrderId").length() > 0) {
                throw new Fail(OrderApi.BAD_STATE, "该事件已转工单");
            }
            // the order is made on approval: its type and customer are checked now, while the requester can answer
            OrderApi.typeRow(store, call.org(), OrderApi.ORDER, call.need(OrderApi.ORDER.typeKey));
            OrderApi.formCusId(store, call, call.org(), true);
            OrderApi.ask(store, call, k, e, "conv", "转工单", "", "转工单").add("form", call.body().deepCopy());
            return null;
        });

        // records kept against the event
        server.route(p + "event-receipt-config-detail", call -> OrderApi.formConf(store, call, "eventReceipt",
                OrderApi.typeRow(store, call.org(), k, call.need("eventTypeId"))));
        server.route(p + "add-event-receipt", call -> OrderApi.saveForm(store, call, k, "receipt", "eventReceipt", "提交了回执"));
        server.route(p + "event-receipt-detail", call -> OrderApi.savedForm(store, call, k, "receipt", "eventReceipt"));
        server.route(p + "revisit", call -> OrderApi.revisit(store, call, k, OrderApi.record(store, call, k)));
        server.route(p + "revisit-detail", call -> {
            JsonObject o = OrderApi.record(store, call, k);
            return o.has("revisit") ? OrderApi.withEdit(o.getAsJsonObject("revisit")) : null;
        });
        server.route(p + "event-relation-list", call -> OrderApi.relations(store, call, k, OrderApi.record(store, call, k), call.need("contId")));
        server.route(p + "event-relation-config-detail", call -> {
            call.org();
            return OrderApi.confOf(OrderApi.form(store, call.need("relationId")));
        });
        server.route(p + "event-relation-detail", call -> {
            JsonObject o = OrderApi.record(store, call, k);
            JsonObject row = OrderApi.relation(o, call.need("relationId"));
            JsonObject data = new JsonObject();
            data.addProperty("confId", OrderApi.s(row, "confId"));
            data.add("data", OrderApi.confItems(store, OrderApi.s(row, "confId"), row.getAsJsonObject("values")));
            return data;
        });
        server.route(p + "add-event-relation", call -> OrderApi.saveRelation(store, call, k, OrderApi.record(store, call, k), call.need("contId")));
        server.route(p + "del-event-relation", call -> OrderApi.deleteRelation(store, call, k, OrderApi.record(store, call, k)));
    }

    /**
     * Converts the event into a new work order of the posted type; the event keeps the link. A type
     * whose approvals include the conversion runs this when the approval passes, on the stored form.
     */
    static Object convert(Store store, Call call, OrderApi.Kind k) {
        JsonObject e = OrderApi.record(store, call, k);
        if (OrderApi.s(e, "workOrderId").length() > 0) {
            throw new Fail(OrderApi.BAD_STATE, "该事件已转工单");
        }
        JsonObject created = OrderApi.create(store, call, OrderApi.ORDER);
        String orderId = created.get("orderId").getAsString();
        JsonObject order = OrderApi.find(OrderApi.rows(store, "orders", call.org()), "orderId", orderId);
        order.addProperty("eventId", OrderApi.s(e, "eventId"));
        order.addProperty("eventOrderCode", OrderApi.s(e, "orderCode"));
        e.addProperty("workOrderId", orderId);
        e.addProperty("workOrderCode", OrderApi.s(order, "orderCode"));
        OrderApi.addProgress(store, call, k, e, "转为工单 " + OrderApi.s(order, "orderCode"), null);
        return created;
    }

    /** The event's authArray from its status, owner, the caller's role and a pending approval. */
    static JsonObject auth(Store store, Call call, JsonObject org, JsonObject o, JsonObject type) {
        boolean mgr = OrderApi.manager(store, call, org);
        String uid = call.session().uid;
        boolean mine = uid.equals(OrderApi.s(o, "targetUserId"));
        boolean creator = uid.equals(OrderApi.s(o, "createUserId"));
        String st = OrderApi.s(o, "status");
        boolean pending = o.has("examine");
        boolean free = !pending && !"1".equals(OrderApi.s(o, "isEventPool"));
        boolean requester = pending && uid.equals(OrderApi.s(o.getAsJsonObject("examine"), "by"));
        JsonObject a = new JsonObject();
        OrderApi.flag(a, "platformStatus", "1".equals(OrderApi.s(o, "platform")));
        OrderApi.flag(a, "isPlatform", free && mgr && !"1".equals(OrderApi.s(o, "platform")) && Arrays.asList("3", "4").contains(st));
        OrderApi.flag(a, "update", !pending && (mgr || creator) && !Arrays.asList("4", "8").contains(st));
        OrderApi.flag(a, "edit", !pending && (mgr || creator));
        OrderApi.flag(a, "delete", mgr || creator);
        OrderApi.flag(a, "copy", true);
        OrderApi.flag(a, "assign", free && mgr && "1".equals(st));
        OrderApi.flag(a, "start", free && mine && "2".equals(st));
        OrderApi.flag(a, "receipt", free && mine && "3".equals(st) && !o.has("receipt"));
        OrderApi.flag(a, "done", free && mine && "3".equals(st));
        OrderApi.flag(a, "revisit", free && mgr && "4".equals(st) && !o.has("revisit"));
        OrderApi.flag(a, "again", free && mine && "6".equals(st));
        OrderApi.flag(a, "cancel", free && (mgr || creator) && Arrays.asList("1", "2", "3", "6").contains(st));
        OrderApi.flag(a, "stop", free && mine && Arrays.asList("2", "3").contains(st));
        OrderApi.flag(a, "toBack", free && mgr && Arrays.asList("2", "3", "4").contains(st));
        OrderApi.flag(a, "transfer", free && (mgr || mine) && Arrays.asList("2", "3").contains(st));
        OrderApi.flag(a, "conV", free && !"8".equals(st) && OrderApi.s(o, "workOrderId").isEmpty());
        OrderApi.flag(a, "transExamine", OrderApi.needsExamine(type, "conv"));
        OrderApi.flag(a, "stopExamine", OrderApi.needsExamine(type, "stop"));
        // the bar shows the revoke button from this flag while an own approval is pending
        OrderApi.flag(a, "cancelExamine", requester);
        OrderApi.flag(a, "canCancelExamine", requester);
        OrderApi.flag(a, "examine", pending && mgr);
        OrderApi.flag(a, "nextExamine", OrderApi.needsExamine(type, "2".equals(st) ? "start" : "3".equals(st) ? "done" : ""));
        OrderApi.flag(a, "approveMustRemark", "1".equals(OrderApi.s(type, "approveMustRemark")));
        OrderApi.flag(a, "transferMustRemark", true);
        OrderApi.flag(a, "revisitMustRemark", false);
        OrderApi.flag(a, "receiptTab", "1".equals(OrderApi.s(type, "receiptTab")));
        OrderApi.flag(a, "revisitTab", "1".equals(OrderApi.s(type, "revisitTab")));
        OrderApi.flag(a, "addRemark", true);
        OrderApi.flag(a, "remark", true);
        OrderApi.flag(a, "useRemarkTpl", true);
        OrderApi.flag(a, "editSynergy", mgr || mine);
        return a;
    }
}
