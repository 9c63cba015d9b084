package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Form configurations and their values. A configuration is a list of items {key, identity,
 * presentation:{title, isMust, hidden, option, sub...}}; the app posts a filled form as
 * conf = {confId, data:[{key, identity, value}]}; the values of a record are kept as one object
 * identity -> value and put back into a copy of the configuration when it is read.
 */
final class Forms {
    private Forms() {
    }

    /** The configuration (array "conf") of a form row. */
    static JsonArray items(JsonObject form) {
        return form.getAsJsonArray("conf").deepCopy();
    }

    /** A copy of the form's configuration with each item's stored value. */
    static JsonArray withValues(JsonObject form, JsonObject values) {
        JsonArray items = items(form);
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonElement v = values == null ? null : values.get(Rows.str(item, "identity"));
            if (v != null) {
                item.add("value", v);
            }
        }
        return items;
    }

    /**
     * The values posted in conf ({confId, data:[...]}) for the items of form: identity -> value.
     * A required item (presentation.isMust "TRUE") left empty is refused.
     */
    static JsonObject posted(JsonObject form, JsonElement conf) {
        JsonObject given = new JsonObject();
        JsonElement data = conf != null && conf.isJsonObject() ? conf.getAsJsonObject().get("data") : null;
        if (data == null || !data.isJsonArray()) {
            throw new Fail(Fail.PARAM, "缺少参数: conf");
        }
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            given.add(Rows.str(row, "identity"), row.has("value") ? row.get("value") : null);
        }
        JsonObject values = new JsonObject();
        for (JsonElement e : form.getAsJsonArray("conf")) {
            JsonObject item = e.getAsJsonObject();
            String id = Rows.str(item, "identity");
            JsonElement v = given.get(id);
            JsonObject p = item.has("presentation") ? item.getAsJsonObject("presentation") : new JsonObject();
            if (empty(v) && "TRUE".equalsIgnoreCase(Rows.str(p, "isMust")) && !"TRUE".equalsIgnoreCase(Rows.str(p, "hidden"))) {
                throw new Fail(Fail.PARAM, Rows.str(p, "title") + "不能为空");
            }
            if (v != null && !v.isJsonNull()) {
                values.add(id, v);
            }
        }
        return values;
    }

    /** The stored value of the form's first item with key, or null. */
    static JsonElement byKey(JsonObject form, JsonObject values, String key) {
        for (JsonElement e : form.getAsJsonArray("conf")) {
            JsonObject item = e.getAsJsonObject();
            if (key.equals(Rows.str(item, "key"))) {
                return values.get(Rows.str(item, "identity"));
            }
        }
        return null;
    }

    /** The stored value of the item with key as text ("" when none or not text). */
    static String text(JsonObject form, JsonObject values, String key) {
        JsonElement v = byKey(form, values, key);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    /** Field f of the object value of the item with key ("" when none). */
    static String part(JsonObject form, JsonObject values, String key, String f) {
        JsonElement v = byKey(form, values, key);
        return v != null && v.isJsonObject() ? Rows.str(v.getAsJsonObject(), f) : "";
    }

    /** Sets the value of the item with key (when the form has one). */
    static void put(JsonObject form, JsonObject values, String key, JsonElement value) {
        for (JsonElement e : form.getAsJsonArray("conf")) {
            JsonObject item = e.getAsJsonObject();
            if (key.equals(Rows.str(item, "key"))) {
                values.add(Rows.str(item, "identity"), value);
                return;
            }
        }
    }

    static boolean empty(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return true;
        }
        if (v.isJsonPrimitive()) {
            return v.getAsString().trim().isEmpty();
        }
        if (v.isJsonArray()) {
            return v.getAsJsonArray().size() == 0;
        }
        for (java.util.Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) {
            if (!empty(f.getValue())) {
                return false;
            }
        }
        return true;
    }
}
