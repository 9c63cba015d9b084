package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Small helpers over stored rows shared by the areas: text of a field, the rows of a table that
 * pass a test, one page of rows, the time stamp written on records.
 */
final class Rows {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Rows() {
    }

    /** A field as text; "" when absent or null. */
    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The rows of table passing test, newest last (the table's order). */
    static List<JsonObject> where(Store store, String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table(table)) {
            for (JsonObject row : store.table(table)) {
                if (test.test(row)) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The rows of table in the enterprise orgId. */
    static List<JsonObject> inOrg(Store store, String table, String orgId) {
        return where(store, table, r -> orgId.equals(str(r, "orgId")));
    }

    /** The first row of table with field = value in the enterprise; a business error when none. */
    static JsonObject get(Store store, String table, String field, String value, String orgId, String what) {
        for (JsonObject row : inOrg(store, table, orgId)) {
            if (value != null && value.equals(str(row, field))) {
                return row;
            }
        }
        throw new Fail(Fail.PARAM, what + "不存在");
    }

    /**
     * Page "page" (from 1) of "pageSize" rows of the body's paging: {list, page:{page, pageSize,
     * totalNum}}, totalNum being the number of all rows.
     */
    static JsonObject page(Call call, List<JsonObject> rows) {
        int page = Math.max(1, number(call.str("page"), 1));
        int size = Math.max(1, number(call.str("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("page", String.valueOf(page));
        p.addProperty("pageSize", String.valueOf(size));
        p.addProperty("totalNum", String.valueOf(rows.size()));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", p);
        return data;
    }

    static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double decimal(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when keyword is empty or some field of row contains it. */
    static boolean matches(JsonObject row, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(row, f).contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The array field of row, created empty when absent. */
    static JsonArray array(JsonObject row, String key) {
        if (!row.has(key) || !row.get(key).isJsonArray()) {
            row.add(key, new JsonArray());
        }
        return row.getAsJsonArray(key);
    }

    /** The objects of an array field. */
    static List<JsonObject> objects(JsonObject row, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(row, key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The name of a user (or of a member without a login, table "staff") by uid. */
    static String userName(Store store, String uid) {
        JsonObject user = store.find("users", "uid", uid);
        return str(user != null ? user : store.find("staff", "userId", uid), "staffName");
    }
}
