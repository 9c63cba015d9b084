package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Common endpoints ("v1/common/..."): the pool settings, the department tree and its members for
 * the member picker, the member search, handing an order or event to the platform's after-sales, the
 * text recognition of uploaded images, and a stored file by its place in a record (check-file).
 */
class CommonApi {
    /** The image holds no text the stand-in knows. */
    static final int OCR_NOTHING = 10007;

    static void register(BackendServer server) {
        Store store = server.store();
        String p = "v1/common/";

        server.route(p + "event-and-order-pool-auth", call -> {
            JsonObject settings = OrderApi.first(store, "workSettings", call.org());
            JsonObject event = new JsonObject();
            event.addProperty("eventPool", OrderApi.s(settings.getAsJsonObject("event"), "eventPool"));
            event.addProperty("acceptNum", waiting(store, call.org(), EventApi.EVENT));
            JsonObject order = new JsonObject();
            order.addProperty("orderPool", OrderApi.s(settings.getAsJsonObject("order"), "orderPool"));
            order.addProperty("acceptNum", waiting(store, call.org(), OrderApi.ORDER));
            JsonObject data = new JsonObject();
            data.add("event", event);
            data.add("order", order);
            return data;
        });

        // the whole tree as one root group
        server.route(p + "target-dep-list", call -> {
            List<JsonObject> deps = OrderApi.rows(store, "departments", call.org());
            JsonObject root = OrderApi.find(deps, "parentId", "");
            if (root == null) {
                throw new Fail(Fail.PARAM, "没有部门");
            }
            return group(deps, root);
        });

        // members of a department and of the departments under it
        server.route(p + "target-user-list", call -> {
            List<JsonObject> deps = OrderApi.rows(store, "departments", call.org());
            String depId = call.need("depId");
            JsonArray rows = new JsonArray();
            for (JsonObject m : OrderApi.members(store, call.org())) {
                if (under(deps, OrderApi.s(m, "depId"), depId)) {
                    rows.add(m);
                }
            }
            return OrderApi.page(call, rows);
        });

        server.route(p + "user-list", call -> {
            String search = call.str("search");
            JsonArray rows = new JsonArray();
            for (JsonObject m : OrderApi.members(store, call.org())) {
                if (search == null || OrderApi.s(m, "staffName").contains(search) || OrderApi.s(m, "phoneNumber").contains(search)) {
                    rows.add(m);
                }
            }
            return OrderApi.page(call, rows);
        });

        // an order, or an event when type is 0
        server.route(p + "send-order-to-platform", call -> {
            OrderApi.Kind k = "0".equals(call.str("type")) ? EventApi.EVENT : OrderApi.ORDER;
            String id = call.str(k.idKey) != null ? call.str(k.idKey) : call.str("id");
            JsonObject o = OrderApi.find(OrderApi.rows(store, k.table, call.org()), k.idKey, id);
            if (o == null) {
                throw new Fail(k.notFound, "该" + k.name + "不存在或已删除");
            }
            o.addProperty("platform", "1");
            OrderApi.addProgress(store, call, k, o, "请求平台售后" + OrderApi.remark(call), null);
            return null;
        });

        // text recognition of an uploaded image: the stored object is read by Debian's tesseract
        server.route("v1/ocr/text-attribute", call -> {
            call.org();
            String path;
            try {
                path = new URI(call.need("imageUrl")).getPath();
            } catch (URISyntaxException e) {
                throw new Fail(Fail.PARAM, "图片地址错误");
            }
            byte[] image = path == null ? null : store.getObject(path);
            if (image == null) {
                throw new Fail(Fail.PARAM, "图片不存在");
            }
            String text = recognise(image);
            if (text.isEmpty()) {
                throw new Fail(OCR_NOTHING, "未识别到文字");
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", text);
            return data;
        });

        // a file value kept by its source {id, identity, index, key}: the record's file at that place, whose
        // source key names the stored object
        server.routeFile(p + "check-file", call -> {
            String id = call.need("id");
            JsonObject o = OrderApi.find(OrderApi.rows(store, "orders", call.org()), "orderId", id);
            if (o == null) {
                o = OrderApi.find(OrderApi.rows(store, "events", call.org()), "eventId", id);
            }
            JsonElement files = o == null ? null : o.getAsJsonObject("values").get(call.need("identity"));
            int index = Integer.parseInt(call.need("index"));
            JsonElement file = files != null && files.isJsonArray() && index < files.getAsJsonArray().size() ? files.getAsJsonArray().get(index) : null;
            JsonElement source = file != null && file.isJsonObject() ? file.getAsJsonObject().get("source") : null;
            String key = call.need("key");
            byte[] bytes = source != null && source.isJsonObject() && key.equals(OrderApi.s(source.getAsJsonObject(), "key")) ? store.getObject(key) : null;
            if (bytes == null) {
                throw new Fail(OrderApi.NOT_FOUND, "文件不存在");
            }
            return bytes;
        });
    }

    /** The number of the enterprise's records waiting in the pool of kind k. */
    private static String waiting(Store store, JsonObject org, OrderApi.Kind k) {
        return String.valueOf(OrderApi.rows(store, k.table, org).stream().filter(o -> "1".equals(OrderApi.s(o, k.poolFlag))).count());
    }

    /** The text tesseract reads in image (Chinese and English), trimmed; "" when it reads none. */
    static String recognise(byte[] image) {
        try {
            java.nio.file.Path file = java.nio.file.Files.createTempFile("ocr", ".img");
            try {
                java.nio.file.Files.write(file, image);
                ProcessBuilder b = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD);
                // one thread: OpenMP's worker threads make a single small image take seconds on a busy machine
                b.environment().put("OMP_THREAD_LIMIT", "1");
                Process p = b.start();
                String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                p.waitFor();
                return out.trim();
            } finally {
                java.nio.file.Files.deleteIfExists(file);
            }
        } catch (java.io.IOException e) {
            throw new Fail(OCR_NOTHING, "图像识别失败");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new Fail(OCR_NOTHING, "图像识别失败");
        }
    }

    private static JsonObject group(List<JsonObject> deps, JsonObject dep) {
        JsonObject g = new JsonObject();
        g.addProperty("depId", OrderApi.s(dep, "depId"));
        g.addProperty("title", OrderApi.s(dep, "title"));
        JsonArray children = new JsonArray();
        for (JsonObject d : deps) {
            if (OrderApi.s(dep, "depId").equals(OrderApi.s(d, "parentId"))) {
                children.add(group(deps, d));
            }
        }
        g.add("children", children);
        return g;
    }

    /** True when department depId is ancestor itself or lies under it. */
    private static boolean under(List<JsonObject> deps, String depId, String ancestor) {
        for (String at = depId; at != null && !at.isEmpty(); ) {
            if (at.equals(ancestor)) {
                return true;
            }
            JsonObject d = OrderApi.find(deps, "depId", at);
            at = d == null ? null : OrderApi.s(d, "parentId");
        }
        return false;
    }
}
