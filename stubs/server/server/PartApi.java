package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise's catalogue: parts ("parts", typed by "partTypes", units "partUnits") and
 * products ("products"), searched by keyword and type, and a part's detail shown through the
 * "partForm" configuration (its identities are the part's fields).
 */
class PartApi {
    static void register(BackendServer server) {
        Store store = server.store();

        server.route("v1/work-order/part-list-main", call -> {
            String keyword = call.str("keyword");
            String type = call.str("partType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Rows.inOrg(store, "parts", orgId(call))) {
                boolean ofType = type == null || type.isEmpty() || "-1".equals(type)
                        || type.equals(Rows.str(p, "typeId")) || type.equals(Rows.str(p, "partType"));
                if (ofType && Rows.matches(p, keyword, "partCode", "partName", "spec")) {
                    rows.add(part(p));
                }
            }
            return Rows.page(call, rows);
        });

        server.route("v1/work-order/product-list-main", call -> {
            String keyword = call.str("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Rows.inOrg(store, "products", orgId(call))) {
                if (Rows.matches(p, keyword, "proCode", "proName", "proBrand")) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"id", "proCode", "proName", "proType", "proBrand"}) {
                        row.addProperty(f, Rows.str(p, f));
                    }
                    rows.add(row);
                }
            }
            return Rows.page(call, rows);
        });

        server.route("v1/work-order/part-types", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : Rows.inOrg(store, "partTypes", orgId(call))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Rows.str(t, "id"));
                row.addProperty("name", Rows.str(t, "name"));
                list.add(row);
            }
            return list;
        });

        server.route("v1/work-order/part-detail", call -> {
            JsonObject p = Rows.get(store, "parts", "id", call.need("partId"), orgId(call), "配件");
            JsonObject form = store.setting("partForm");
            JsonObject d = new JsonObject();
            d.addProperty("confId", Rows.str(form, "confId"));
            d.add("data", Forms.withValues(form, p));
            return d;
        });

        // quick input of a part code or name (FastInputActivity)
        server.route("v1/saas-config/part-list-main", call -> {
            String code = call.str("partCodeSearch");
            String name = call.str("partNameSearch");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Rows.inOrg(store, "parts", orgId(call))) {
                if (Rows.matches(p, code, "partCode") && Rows.matches(p, name, "partName")) {
                    rows.add(part(p));
                }
            }
            return Rows.page(call, rows);
        });

        server.route("v1/saas-config/get-part-unit", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : Rows.inOrg(store, "partUnits", orgId(call))) {
                JsonObject row = new JsonObject();
                row.addProperty("value", Rows.str(u, "value"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    private static String orgId(Call call) {
        return Rows.str(call.org(), "orgId");
    }

    /** A part as the lists give it: id, partCode, partName, partType (the type's name), partUnit, partPrice. */
    private static JsonObject part(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "partCode", "partName", "partType", "partUnit", "partPrice"}) {
            row.addProperty(f, Rows.str(p, f));
        }
        return row;
    }
}
