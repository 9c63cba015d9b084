package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Customers of an enterprise (table "customers") with their contacts, addresses, products, module
 * records and dynamics kept inside each customer row. The customer form, the customer product form
 * and the module forms are rows of "customerForms" (kind customer / product / module); tags are
 * "customerTags"; what a role may do is the enterprise's "customerAuth". A customer's values are
 * kept by identity; its name, contact, phone, address, code, tags and owner are read from them by
 * the items' keys (CU_CO_NAME_INPUT, ...), and its default contact and address follow them.
 */
class CustomerApi {
    /** Answer to an order/event form naming a customer that is not stored. */
    static final int UNKNOWN_CUSTOMER = 90011;

    static void register(BackendServer server) {
        Store store = server.store();

        server.route("v1/saas-customer/customer-basic-detail", call -> auth(store, call));

        server.route("v1/saas-customer/customer-list", call -> {
            String orgId = orgId(call);
            JsonElement search = call.body().get("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(Rows.inOrg(store, "customers", orgId))) {
                if (search == null || !search.isJsonArray() || matches(form(store, orgId, "customer"), c, search.getAsJsonArray())) {
                    rows.add(header(store, c));
                }
            }
            return Rows.page(call, rows);
        });

        // the picker in order and event forms
        server.route("v1/work-order/customer-list", call -> {
            String orgId = orgId(call);
            String keywords = call.str("keywords");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(Rows.inOrg(store, "customers", orgId))) {
                JsonObject h = header(store, c);
                if (Rows.matches(h, keywords, "cusName", "cusCode", "linkman", "phoneNumber", "address")) {
                    rows.add(h);
                }
            }
            return Rows.page(call, rows);
        });

        server.route("v1/saas-customer/search-fetch", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : Forms.items(form(store, orgId(call), "customer"))) {
                String key = Rows.str(e.getAsJsonObject(), "key");
                if (!key.equals("LINE_LABEL") && !key.equals("TEXT_LABEL") && !key.endsWith("_FILE") && !key.equals("SIGN_IMAGE")) {
                    items.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("advanceSearch", items);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        server.route("v1/saas-customer/customer-config-detail", call -> blank(form(store, orgId(call), "customer")));

        server.route("v1/saas-customer/customer-detail", call -> {
            String orgId = orgId(call);
            JsonObject c = customer(store, call, orgId);
            JsonObject form = form(store, orgId, "customer");
            JsonObject d = header(store, c);
            d.addProperty("confId", Rows.str(form, "confId"));
            d.add("conf", Forms.items(form));
            d.add("data", Forms.withValues(form, values(c)));
            d.add("authArray", auth(store, call));
            JsonObject counts = new JsonObject();
            counts.addProperty("dynamic", Rows.array(c, "dynamics").size());
            counts.addProperty("staff", Rows.array(c, "contacts").size());
            counts.addProperty("address", Rows.array(c, "addresses").size());
            counts.addProperty("workOrder", orders(store, "orders", c).size());
            counts.addProperty("apptOrder", orders(store, "events", c).size());
            counts.addProperty("product", Rows.array(c, "products").size());
            d.add("counts", counts);
            d.addProperty("createUserName", Rows.userName(store, Rows.str(c, "createUser")));
            d.addProperty("createTime", Rows.str(c, "createTime"));
            return d;
        });

        server.route("v1/saas-customer/get-cus-code", call -> {
            String orgId = orgId(call);
            String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            int n = Rows.inOrg(store, "customers", orgId).size();
            String code;
            do {
                code = "KH" + day + String.format("%04d", ++n);
            } while (codeTaken(store, orgId, code, null));
            JsonObject data = new JsonObject();
            data.addProperty("cus_code", code);
            return data;
        });

        server.route("v1/saas-customer/tag-list", call -> {
            JsonObject data = new JsonObject();
            data.add("list", Store.array(Rows.inOrg(store, "customerTags", orgId(call))));
            return data;
        });

        server.route("v1/saas-customer/add-customer", call -> {
            String orgId = orgId(call);
            JsonObject form = form(store, orgId, "customer");
            JsonObject values = Forms.posted(form, call.body().get("conf"));
            JsonObject c = new JsonObject();
            c.addProperty("cusId", store.nextId());
            c.addProperty("orgId", orgId);
            c.addProperty("createUser", call.session().uid);
            c.addProperty("createTime", Rows.now());
            save(store, form, c, values);
            store.table("customers").add(c);
            dynamic(store, call, c, "新建了客户");
            return header(store, c);
        });

        server.route("v1/saas-customer/update-customer", call -> {
            String orgId = orgId(call);
            JsonObject c = customer(store, call, orgId);
            JsonObject form = form(store, orgId, "customer");
            save(store, form, c, Forms.posted(form, call.body().get("conf")));
            dynamic(store, call, c, "编辑了客户信息");
            return header(store, c);
        });

        server.route("v1/saas-customer/customer-del", call -> {
            store.table("customers").remove(customer(store, call, orgId(call)));
            return null;
        });

        server.route("v1/saas-customer/remark", call -> {
            JsonObject c = customer(store, call, orgId(call));
            dynamic(store, call, c, "添加了备注：" + call.need("remark"));
            return null;
        });

        server.route("v1/saas-customer/dynamic", call -> {
            JsonObject c = customer(store, call, orgId(call));
            List<JsonObject> list = Rows.objects(c, "dynamics");
            Collections.reverse(list);
            return Rows.page(call, list);
        });

        // ---- contacts

        server.route("v1/saas-customer/staff-list", call -> Rows.array(customer(store, call, orgId(call)), "contacts"));

        server.route("v1/saas-customer/staff-add", call -> {
            JsonObject c = customer(store, call, orgId(call));
            JsonObject s = new JsonObject();
            s.addProperty("id", store.nextId());
            contact(store, call, c, s);
            return null;
        });

        server.route("v1/saas-customer/staff-update", call -> {
            JsonObject c = customer(store, call, orgId(call));
            contact(store, call, c, child(c, "contacts", "id", call.need("staffId"), "联系人"));
            return null;
        });

        server.route("v1/saas-customer/staff-delete", call -> {
            JsonObject c = customer(store, call, orgId(call));
            JsonObject s = child(c, "contacts", "id", call.need("staffId"), "联系人");
            if ("1".equals(Rows.str(s, "isDefault"))) {
                throw new Fail(Fail.PARAM, "默认联系人不能删除");
            }
            Rows.array(c, "contacts").remove(s);
            return null;
        });

        // ---- addresses

        server.route("v1/saas-customer/address-list", call -> Rows.array(customer(store, call, orgId(call)), "addresses"));

        server.route("v1/saas-customer/address-add", call -> {
            JsonObject c = customer(store, call, orgId(call));
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId());
            address(store, call, c, a);
            return null;
        });

        server.route("v1/saas-customer/address-update", call -> {
            JsonObject c = customer(store, call, orgId(call));
            address(store, call, c, child(c, "addresses", "id", call.need("addrId"), "地址"));
            return null;
        });

        server.route("v1/saas-customer/address-delete", call -> {
            JsonObject c = customer(store, call, orgId(call));
            JsonObject a = child(c, "addresses", "id", call.need("addrId"), "地址");
            if ("1".equals(Rows.str(a, "isDefault"))) {
                throw new Fail(Fail.PARAM, "默认地址不能删除");
            }
            Rows.array(c, "addresses").remove(a);
            return null;
        });

        // ---- products (form kind "product"; the product itself is its CUPROD_PROD_SOURCE_GROUP value)

        server.route("v1/saas-customer/customer-product-list", call -> {
            String orgId = orgId(call);
            JsonObject form = form(store, orgId, "product");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Rows.objects(customer(store, call, orgId), "products")) {
                JsonObject row = new JsonObject();
                row.addProperty("proId", Rows.str(p, "proId"));
                row.addProperty("proCode", Forms.part(form, values(p), "CUPROD_PROD_SOURCE_GROUP", "code"));
                row.addProperty("proName", Forms.part(form, values(p), "CUPROD_PROD_SOURCE_GROUP", "name"));
                row.addProperty("proBrand", Forms.part(form, values(p), "CUPROD_PROD_SOURCE_GROUP", "brand"));
                row.addProperty("proType", Forms.part(form, values(p), "CUPROD_PROD_SOURCE_GROUP", "type"));
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalNum", String.valueOf(rows.size()));
            JsonObject data = new JsonObject();
            data.add("list", Store.array(rows));
            data.add("page", page);
            return data;
        });

        server.route("v1/saas-customer/customer-product-config-detail", call -> blank(form(store, orgId(call), "product")));

        server.route("v1/saas-customer/customer-product-detail", call -> {
            String orgId = orgId(call);
            JsonObject form = form(store, orgId, "product");
            JsonObject d = blank(form);
            d.add("data", Forms.withValues(form, values(product(store, orgId, call.need("proId"))[1])));
            return d;
        });

        server.route("v1/saas-customer/add-customer-product", call -> {
            String orgId = orgId(call);
            JsonObject c = customer(store, call, orgId);
            JsonObject p = new JsonObject();
            p.addProperty("proId", store.nextId());
            p.add("values", Forms.posted(form(store, orgId, "product"), call.body().get("conf")));
            p.addProperty("createUser", call.session().uid);
            p.addProperty("createTime", Rows.now());
            Rows.array(c, "products").add(p);
            return null;
        });

        server.route("v1/saas-customer/update-customer-product", call -> {
            String orgId = orgId(call);
            JsonObject p = product(store, orgId, call.need("proId"))[1];
            p.add("values", Forms.posted(form(store, orgId, "product"), call.body().get("conf")));
            p.addProperty("updateTime", Rows.now());
            return null;
        });

        server.route("v1/saas-customer/customer-product-del", call -> {
            JsonObject[] cp = product(store, orgId(call), call.need("proId"));
            Rows.array(cp[0], "products").remove(cp[1]);
            return null;
        });

        // ---- module records (form kind "module", one tab each)

        server.route("v1/saas-customer/customer-relation-config-list", call -> {
            JsonArray tabs = new JsonArray();
            for (JsonObject f : Rows.where(store, "customerForms", r -> orgId(call).equals(Rows.str(r, "orgId")) && "module".equals(Rows.str(r, "kind")))) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", Rows.str(f, "confId"));
                tab.addProperty("name", Rows.str(f, "name"));
                tab.addProperty("type", Rows.str(f, "type"));
                tab.addProperty("relationKey", Rows.str(f, "relationKey"));
                tab.addProperty("status", Rows.str(f, "status"));
                tabs.add(tab);
            }
            return tabs;
        });

        server.route("v1/saas-customer/customer-relation-config-detail", call -> blank(module(store, orgId(call), call.need("confId"))));

        server.route("v1/saas-customer/customer-relation-list", call -> {
            String orgId = orgId(call);
            JsonObject form = module(store, orgId, call.need("confId"));
            JsonArray list = new JsonArray();
            for (JsonObject r : relations(customer(store, call, orgId), call.need("confId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("relationId", Rows.str(r, "relationId"));
                row.add("conf", Forms.withValues(form, values(r)));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("v1/saas-customer/customer-order-list", call -> {
            String orgId = orgId(call);
            JsonObject form = module(store, orgId, call.need("confId"));
            JsonArray list = new JsonArray();
            for (JsonObject r : relations(customer(store, call, orgId), call.need("confId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("relationId", Rows.str(r, "relationId"));
                row.addProperty("orderCode", Forms.text(form, values(r), "ORD_ON_INPUT"));
                row.addProperty("orderType", Forms.text(form, values(r), "ORD_TYP_INPUT"));
                row.addProperty("dnCode", Forms.text(form, values(r), "ORD_DN_INPUT"));
                row.addProperty("proDate", Forms.text(form, values(r), "ORD_PRODATA_DATE_PICK"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("v1/saas-customer/customer-relation-detail", call -> {
            String orgId = orgId(call);
            JsonObject r = relation(store, orgId, call.need("relationId"))[1];
            JsonObject form = module(store, orgId, Rows.str(r, "confId"));
            JsonObject d = blank(form);
            d.add("data", Forms.withValues(form, values(r)));
            d.addProperty("createUserName", Rows.userName(store, Rows.str(r, "createUser")));
            d.addProperty("createTime", Rows.str(r, "createTime"));
            return d;
        });

        server.route("v1/saas-customer/add-customer-relation", call -> {
            String orgId = orgId(call);
            JsonObject c = customer(store, call, orgId);
            String confId = call.need("confId");
            JsonObject form = module(store, orgId, confId);
            if (!"1".equals(Rows.str(form, "type")) && !relations(c, confId).isEmpty()) {
                throw new Fail(Fail.PARAM, Rows.str(form, "name") + "已存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("relationId", store.nextId());
            r.addProperty("confId", confId);
            r.add("values", Forms.posted(form, call.body().get("conf")));
            r.addProperty("createUser", call.session().uid);
            r.addProperty("createTime", Rows.now());
            Rows.array(c, "relations").add(r);
            return null;
        });

        server.route("v1/saas-customer/update-customer-relation", call -> {
            String orgId = orgId(call);
            JsonObject r = relation(store, orgId, call.need("relationId"))[1];
            r.add("values", Forms.posted(module(store, orgId, Rows.str(r, "confId")), call.body().get("conf")));
            r.addProperty("updateTime", Rows.now());
            return null;
        });

        server.route("v1/saas-customer/customer-relation-del", call -> {
            JsonObject[] cr = relation(store, orgId(call), call.need("relationId"));
            Rows.array(cr[0], "relations").remove(cr[1]);
            return null;
        });

        // ---- the customer's work orders and events (stored by the order and event areas)

        server.route("v1/saas-customer/work-order-list", call -> workList(store, orders(store, "orders", customer(store, call, orgId(call))), true));
        server.route("v1/saas-customer/event-list", call -> workList(store, orders(store, "events", customer(store, call, orgId(call))), false));
    }

    // ---- the customer of an order or event form

    /**
     * The stored customer an order/event form names, for the order and event areas: by "cusId",
     * else by the name in the form's CUST_INFO_GROUP value ({cusName, linkman, phoneNumber,
     * address:{value1, value2}}). A name of no stored customer answers 90011 (the app then offers
     * to save it as a new customer or into an existing one). With isSynEvent 1 the typed contact,
     * phone and address are added to the customer. Null when the form names no customer.
     */
    static JsonObject customerOfForm(Store store, Call call, String orgId, JsonArray data) {
        JsonObject group = null;
        for (JsonElement e : data) {
            JsonObject item = e.getAsJsonObject();
            if ("CUST_INFO_GROUP".equals(Rows.str(item, "key")) && item.has("value") && item.get("value").isJsonObject()) {
                group = item.getAsJsonObject("value");
            }
        }
        String cusId = call.str("cusId");
        JsonObject c = null;
        if (cusId != null && !cusId.isEmpty()) {
            c = Rows.get(store, "customers", "cusId", cusId, orgId, "客户");
        } else if (group != null && !Rows.str(group, "cusName").isEmpty()) {
            for (JsonObject row : Rows.inOrg(store, "customers", orgId)) {
                if (Rows.str(group, "cusName").equals(Rows.str(header(store, row), "cusName"))) {
                    c = row;
                }
            }
            if (c == null) {
                throw new Fail(UNKNOWN_CUSTOMER, "客户“" + Rows.str(group, "cusName") + "”不在客户列表中");
            }
        }
        if (c != null && group != null && "1".equals(call.str("isSynEvent"))) {
            sync(store, c, group);
        }
        return c;
    }

    /** Adds the group's contact and address to the customer when it has no such ones yet. */
    private static void sync(Store store, JsonObject c, JsonObject group) {
        String name = Rows.str(group, "linkman");
        String phone = Rows.str(group, "phoneNumber");
        boolean known = Rows.objects(c, "contacts").stream().anyMatch(s -> Rows.str(s, "staffName").equals(name) && Rows.str(s, "phoneNumber").equals(phone));
        if (!known && !(name + phone).isEmpty()) {
            JsonObject s = new JsonObject();
            s.addProperty("id", store.nextId());
            s.addProperty("staffName", name);
            s.addProperty("phoneNumber", phone);
            s.addProperty("job", "");
            s.addProperty("isDefault", "-1");
            Rows.array(c, "contacts").add(s);
        }
        JsonObject addr = group.has("address") && group.get("address").isJsonObject() ? group.getAsJsonObject("address") : new JsonObject();
        String area = Rows.str(addr, "value1");
        String detail = Rows.str(addr, "value2");
        boolean knownAddr = Rows.objects(c, "addresses").stream().anyMatch(a -> Rows.str(a, "area").equals(area) && Rows.str(a, "address").equals(detail));
        if (!knownAddr && !(area + detail).isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("id", store.nextId());
            a.addProperty("area", area);
            a.addProperty("address", detail);
            a.addProperty("isDefault", "-1");
            Rows.array(c, "addresses").add(a);
        }
    }

    // ---- helpers

    private static String orgId(Call call) {
        return Rows.str(call.org(), "orgId");
    }

    /**
     * What the caller's role may do with customers ({add, view, edit, delete, partView}), from
     * the enterprise's rows of "customerAuth" by role.
     */
    private static JsonObject auth(Store store, Call call) {
        String orgId = orgId(call);
        String role = "";
        for (JsonObject m : store.memberships(call.session().uid)) {
            if (orgId.equals(Rows.str(m, "orgId"))) {
                role = Rows.str(m, "role");
            }
        }
        JsonObject auth = new JsonObject();
        for (JsonObject a : Rows.inOrg(store, "customerAuth", orgId)) {
            if (role.equals(Rows.str(a, "role"))) {
                for (String f : new String[]{"add", "view", "edit", "delete", "partView"}) {
                    auth.addProperty(f, Rows.str(a, f));
                }
            }
        }
        return auth;
    }

    /** The enterprise's form of kind customer / product. */
    static JsonObject form(Store store, String orgId, String kind) {
        for (JsonObject f : Rows.inOrg(store, "customerForms", orgId)) {
            if (kind.equals(Rows.str(f, "kind"))) {
                return f;
            }
        }
        throw new Fail(Fail.PARAM, "表单未配置");
    }

    private static JsonObject module(Store store, String orgId, String confId) {
        return Rows.get(store, "customerForms", "confId", confId, orgId, "模块");
    }

    private static JsonObject blank(JsonObject form) {
        JsonObject d = new JsonObject();
        d.addProperty("confId", Rows.str(form, "confId"));
        d.add("conf", Forms.items(form));
        return d;
    }

    private static JsonObject values(JsonObject row) {
        if (!row.has("values")) {
            row.add("values", new JsonObject());
        }
        return row.getAsJsonObject("values");
    }

    private static JsonObject customer(Store store, Call call, String orgId) {
        return Rows.get(store, "customers", "cusId", call.need("cusId"), orgId, "客户");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Rows.str(b, "createTime").compareTo(Rows.str(a, "createTime")));
        return rows;
    }

    /** The row of a customer list: what the form's values say about the customer. */
    static JsonObject header(Store store, JsonObject c) {
        JsonObject form = form(store, Rows.str(c, "orgId"), "customer");
        JsonObject v = values(c);
        JsonObject h = new JsonObject();
        h.addProperty("cusId", Rows.str(c, "cusId"));
        h.addProperty("ID", Rows.str(c, "cusId"));
        h.addProperty("cusName", Forms.text(form, v, "CU_CO_NAME_INPUT"));
        h.addProperty("cusCode", Forms.text(form, v, "CU_NO_INPUT"));
        h.addProperty("linkName", Forms.text(form, v, "CU_CONTACT_NAME_INPUT"));
        h.addProperty("linkman", Forms.text(form, v, "CU_CONTACT_NAME_INPUT"));
        h.addProperty("phoneNumber", Forms.text(form, v, "CU_CONTACT_MOBILE_INPUT"));
        h.addProperty("area", Forms.part(form, v, "CU_CO_ADDR", "value1"));
        h.addProperty("address", Forms.part(form, v, "CU_CO_ADDR", "value2"));
        h.addProperty("cusTag", Forms.text(form, v, "CU_TAG_SRC_SELECT"));
        String owner = Forms.part(form, v, "CU_MGR_NAME_SRC_SELECT", "id");
        h.addProperty("targetUser", Forms.part(form, v, "CU_MGR_NAME_SRC_SELECT", "name"));
        JsonObject member = null;
        for (JsonObject m : store.memberships(owner)) {
            if (Rows.str(c, "orgId").equals(Rows.str(m, "orgId"))) {
                member = m;
            }
        }
        h.addProperty("targetTeam", Rows.str(member, "dep"));
        return h;
    }

    /**
     * Stores the form values into customer c: the name and code must be unique in the enterprise,
     * and the default contact and address take the form's contact, phone and address.
     */
    private static void save(Store store, JsonObject form, JsonObject c, JsonObject values) {
        String name = Forms.text(form, values, "CU_CO_NAME_INPUT");
        for (JsonObject other : Rows.inOrg(store, "customers", Rows.str(c, "orgId"))) {
            if (other != c && !name.isEmpty() && name.equals(Rows.str(header(store, other), "cusName"))) {
                throw new Fail(Fail.PARAM, "客户名称已存在");
            }
        }
        String code = Forms.text(form, values, "CU_NO_INPUT");
        if (!code.isEmpty() && codeTaken(store, Rows.str(c, "orgId"), code, c)) {
            throw new Fail(Fail.PARAM, "客户编码已存在");
        }
        c.add("values", values);
        String linkman = Forms.text(form, values, "CU_CONTACT_NAME_INPUT");
        String phone = Forms.text(form, values, "CU_CONTACT_MOBILE_INPUT");
        if (!(linkman + phone).isEmpty()) {
            JsonObject s = byDefault(store, c, "contacts");
            s.addProperty("staffName", linkman);
            s.addProperty("phoneNumber", phone);
            if (!s.has("job")) {
                s.addProperty("job", "");
            }
        }
        String area = Forms.part(form, values, "CU_CO_ADDR", "value1");
        String address = Forms.part(form, values, "CU_CO_ADDR", "value2");
        if (!(area + address).isEmpty()) {
            JsonObject a = byDefault(store, c, "addresses");
            a.addProperty("area", area);
            a.addProperty("address", address);
        }
    }

    private static boolean codeTaken(Store store, String orgId, String code, JsonObject except) {
        return Rows.inOrg(store, "customers", orgId).stream().anyMatch(o -> o != except && code.equals(Rows.str(header(store, o), "cusCode")));
    }

    /** The default row of a customer's contacts or addresses, added when there is none. */
    private static JsonObject byDefault(Store store, JsonObject c, String list) {
        for (JsonObject r : Rows.objects(c, list)) {
            if ("1".equals(Rows.str(r, "isDefault"))) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("isDefault", "1");
        Rows.array(c, list).add(r);
        return r;
    }

    /**
     * Stores a posted contact (added to the customer when new); a default one becomes the
     * customer's contact and phone.
     */
    private static void contact(Store store, Call call, JsonObject c, JsonObject s) {
        String name = call.need("staffName");
        String phone = call.need("phoneNumber");
        if (!Rows.array(c, "contacts").contains(s)) {
            Rows.array(c, "contacts").add(s);
        }
        s.addProperty("staffName", name);
        s.addProperty("phoneNumber", phone);
        s.addProperty("job", call.str("job") == null ? "" : call.str("job"));
        if ("1".equals(call.str("isDefault"))) {
            makeDefault(c, "contacts", s);
            JsonObject form = form(store, Rows.str(c, "orgId"), "customer");
            Forms.put(form, values(c), "CU_CONTACT_NAME_INPUT", new JsonPrimitive(Rows.str(s, "staffName")));
            Forms.put(form, values(c), "CU_CONTACT_MOBILE_INPUT", new JsonPrimitive(Rows.str(s, "phoneNumber")));
        } else if (!"1".equals(Rows.str(s, "isDefault"))) {
            s.addProperty("isDefault", "-1");
        }
    }

    /**
     * Stores a posted address (added to the customer when new); a default one becomes the
     * customer's address.
     */
    private static void address(Store store, Call call, JsonObject c, JsonObject a) {
        String area = call.str("area") == null ? "" : call.str("area");
        String detail = call.str("address") == null ? "" : call.str("address");
        if ((area + detail).trim().isEmpty()) {
            throw new Fail(Fail.PARAM, "地址不能为空");
        }
        if (!Rows.array(c, "addresses").contains(a)) {
            Rows.array(c, "addresses").add(a);
        }
        a.addProperty("area", area);
        a.addProperty("address", detail);
        if ("1".equals(call.str("isDefault"))) {
            makeDefault(c, "addresses", a);
            JsonObject v = new JsonObject();
            v.addProperty("value1", area);
            v.addProperty("value2", detail);
            Forms.put(form(store, Rows.str(c, "orgId"), "customer"), values(c), "CU_CO_ADDR", v);
        } else if (!"1".equals(Rows.str(a, "isDefault"))) {
            a.addProperty("isDefault", "-1");
        }
    }

    private static void makeDefault(JsonObject c, String list, JsonObject chosen) {
        for (JsonObject r : Rows.objects(c, list)) {
            r.addProperty("isDefault", r == chosen ? "1" : "-1");
        }
    }

    private static JsonObject child(JsonObject c, String list, String field, String id, String what) {
        for (JsonObject r : Rows.objects(c, list)) {
            if (id.equals(Rows.str(r, field))) {
                return r;
            }
        }
        throw new Fail(Fail.PARAM, what + "不存在");
    }

    /** {customer, product} for a product id. */
    private static JsonObject[] product(Store store, String orgId, String proId) {
        for (JsonObject c : Rows.inOrg(store, "customers", orgId)) {
            for (JsonObject p : Rows.objects(c, "products")) {
                if (proId.equals(Rows.str(p, "proId"))) {
                    return new JsonObject[]{c, p};
                }
            }
        }
        throw new Fail(Fail.PARAM, "产品不存在");
    }

    /** {customer, record} for a module record id. */
    private static JsonObject[] relation(Store store, String orgId, String relationId) {
        for (JsonObject c : Rows.inOrg(store, "customers", orgId)) {
            for (JsonObject r : Rows.objects(c, "relations")) {
                if (relationId.equals(Rows.str(r, "relationId"))) {
                    return new JsonObject[]{c, r};
                }
            }
        }
        throw new Fail(Fail.PARAM, "记录不存在");
    }

    private static List<JsonObject> relations(JsonObject c, String confId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Rows.objects(c, "relations")) {
            if (confId.equals(Rows.str(r, "confId"))) {
                list.add(r);
            }
        }
        return list;
    }

    private static void dynamic(Store store, Call call, JsonObject c, String what) {
        JsonObject d = new JsonObject();
        d.addProperty("createTime", Rows.now());
        d.addProperty("content", "<leap color='#1E88E5'>" + Rows.userName(store, call.session().uid) + "</leap> " + what);
        Rows.array(c, "dynamics").add(d);
    }

    /** The rows of the order or event table that belong to customer c. */
    private static List<JsonObject> orders(Store store, String table, JsonObject c) {
        return Rows.where(store, table, r -> Rows.str(c, "cusId").equals(Rows.str(r, "cusId")));
    }

    /**
     * CustomWorkOrder rows of orders or events: type name from the order/event types, owner name
     * from the users, status {status, title} from the status line.
     */
    private static JsonArray workList(Store store, List<JsonObject> rows, boolean order) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject w = new JsonObject();
            w.addProperty("id", Rows.str(r, order ? "orderId" : "eventId"));
            w.addProperty("orderCode", Rows.str(r, "orderCode"));
            JsonObject type = order ? store.find("orderTypes", "typeId", Rows.str(r, "typeId"))
                    : store.find("eventTypes", "id", Rows.str(r, "eventTypeId"));
            w.addProperty("typeName", Rows.str(type, "typeName"));
            w.addProperty("targetUserName", Rows.userName(store, Rows.str(r, "targetUserId")));
            JsonObject status = store.find(order ? "orderStatuses" : "eventStatuses", "status", Rows.str(r, "status"));
            if (status != null) {
                JsonObject st = new JsonObject();
                st.addProperty("status", Rows.str(status, "status"));
                st.addProperty("title", Rows.str(status, "title"));
                w.add("status", st);
            }
            list.add(w);
        }
        return list;
    }

    /** True when customer c passes every filled search item [{key, identity, value}]. */
    private static boolean matches(JsonObject form, JsonObject c, JsonArray search) {
        for (JsonElement e : search) {
            JsonObject item = e.getAsJsonObject();
            JsonElement want = item.get("value");
            if (Forms.empty(want)) {
                continue;
            }
            JsonElement have = values(c).get(Rows.str(item, "identity"));
            if (!matches(Rows.str(item, "key"), want, have)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(String key, JsonElement want, JsonElement have) {
        if (have == null || have.isJsonNull()) {
            return false;
        }
        if (want.isJsonObject()) {
            JsonObject range = want.getAsJsonObject();
            String from = Rows.str(range, "value1");
            String to = Rows.str(range, "value2");
            if (key.endsWith("_ADDR")) {
                JsonObject a = have.isJsonObject() ? have.getAsJsonObject() : new JsonObject();
                String area = from.replaceAll("/?全部.*$", "");
                return Rows.str(a, "value1").startsWith(area) && Rows.str(a, "value2").contains(to);
            }
            String v = have.isJsonPrimitive() ? have.getAsString() : "";
            return (from.isEmpty() || compare(v, from) >= 0) && (to.isEmpty() || compare(v, to) <= 0);
        }
        String text = want.getAsString();
        if (have.isJsonObject()) {
            JsonObject o = have.getAsJsonObject();
            return (Rows.str(o, "name") + Rows.str(o, "value1") + Rows.str(o, "value2")).contains(text);
        }
        if (have.isJsonPrimitive() && (key.equals("MULTI_SELECT") || key.equals("CU_TAG_SRC_SELECT"))) {
            List<String> got = List.of(have.getAsString().split(","));
            for (String t : text.split(",")) {
                if (!got.contains(t)) {
                    return false;
                }
            }
            return true;
        }
        return have.isJsonPrimitive() && have.getAsString().contains(text);
    }

    /** Numbers compare by value, other text (dates) as text cut to the bound's length. */
    private static int compare(String v, String bound) {
        try {
            return Double.compare(Double.parseDouble(v), Double.parseDouble(bound));
        } catch (NumberFormatException e) {
            return v.substring(0, Math.min(v.length(), bound.length())).compareTo(bound);
        }
    }
}
