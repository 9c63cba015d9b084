package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Common endpoints ("v1/common/..."): the pool settings, the department tree and its members for
 * the member picker, the member search, handing an order to the platform's after-sales, and the
 * text recognition of uploaded images.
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
