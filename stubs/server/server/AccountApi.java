package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Account endpoints: verification codes, login by code or password, enterprises, logout, the
 * update check, password retrieval and registration. Passwords arrive as md5 hex (the app hashes
 * them); the seed holds them in clear and they are compared by their md5.
 */
class AccountApi {
    static final int NOT_REGISTERED = 10002;
    static final int WRONG_CODE = 10003;
    static final int WRONG_PASSWORD = 10004;
    static final int REGISTERED = 10005;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        Store store = server.store();

        server.route("v1/user/send-verification-code", call -> {
            String phone = call.need("phoneNumber");
            // type "2" is a login code: only for a registered phone
            if ("2".equals(call.str("type")) && store.userByPhone(phone) == null) {
                throw new Fail(NOT_REGISTERED, "该手机号未注册");
            }
            store.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });

        server.route("v2/user/login", call -> {
            String phone = call.need("phoneNumber");
            checkCode(store, phone, call.need("verificationCode"));
            JsonObject user = store.userByPhone(phone);
            if (user == null) {
                throw new Fail(NOT_REGISTERED, "该手机号未注册");
            }
            return loginResult(store, user);
        });

        server.route("v2/user/login-by-password", call -> {
            JsonObject user = store.userByPhone(call.need("phoneNumber"));
            String password = call.need("password");
            if (user == null || !password.equalsIgnoreCase(passwordMd5(user))) {
                throw new Fail(WRONG_PASSWORD, "账号或密码错误");
            }
            return loginResult(store, user);
        });

        server.route("v1/user/org-list", call -> {
            Store.Session session = call.session();
            JsonObject user = store.find("users", "uid", session.uid);
            JsonArray list = new JsonArray();
            for (JsonObject m : store.memberships(session.uid)) {
                JsonObject org = store.find("enterprises", "orgId", m.get("orgId").getAsString());
                if (org != null) {
                    list.add(enterprise(user, org, m));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });

        server.route("v1/user/org-default", call -> {
            Store.Session session = call.session();
            JsonObject org = store.orgFor(session.uid, call.need("orgId"));
            session.orgId = org.get("orgId").getAsString();
            return null;
        });

        server.route("v1/user/logout", call -> {
            store.logout(call.session().token);
            return null;
        });

        server.route("v1/sys/upgrade", call -> {
            JsonObject latest = store.setting("upgrade");
            int build = Integer.parseInt(call.need("build").replaceFirst("\\.0+$", ""));
            if (latest.has("build") && latest.get("build").getAsInt() > build) {
                return latest;
            }
            return null;
        });

        server.route("v1/user/retrieve-password", call -> {
            String phone = call.need("phoneNumber");
            checkCode(store, phone, call.need("verificationCode"));
            JsonObject user = store.userByPhone(phone);
            if (user == null) {
                throw new Fail(NOT_REGISTERED, "该手机号未注册");
            }
            user.addProperty("passwordMd5", call.need("password").toLowerCase());
            return null;
        });

        // registration (the app posts it to this path)
        server.route("v1/system/login", call -> {
            String phone = call.need("phone");
            String name = call.need("username");
            checkCode(store, phone, call.need("code"));
            if (store.userByPhone(phone) != null) {
                throw new Fail(REGISTERED, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", store.nextId());
            user.addProperty("phoneNumber", phone);
            user.addProperty("staffName", name);
            user.add("orgs", new JsonArray());
            store.table("users").add(user);
            return null;
        });
    }

    /** The code must be the last one issued for phone; it is used up by the check. */
    private static void checkCode(Store store, String phone, String code) {
        if (!code.equals(store.codes.get(phone))) {
            throw new Fail(WRONG_CODE, "验证码错误");
        }
        store.codes.remove(phone);
    }

    private static JsonObject loginResult(Store store, JsonObject user) {
        Store.Session session = store.login(user.get("uid").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.addProperty("uid", session.uid);
        return data;
    }

    private static String passwordMd5(JsonObject user) {
        if (user.has("passwordMd5")) {
            return user.get("passwordMd5").getAsString();
        }
        if (!user.has("password")) {
            return null;
        }
        return BackendServer.md5(user.get("password").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** One row of org-list: the enterprise and the user's staff record in it. */
    private static JsonObject enterprise(JsonObject user, JsonObject org, JsonObject member) {
        JsonObject staff = new JsonObject();
        staff.addProperty("uid", user.get("uid").getAsString());
        staff.addProperty("staffName", user.get("staffName").getAsString());
        staff.addProperty("phoneNumber", user.get("phoneNumber").getAsString());
        copy(member, staff, "role", "dep", "depId", "createWorkOrder");
        copy(org, staff, "csPhoneTitle", "csPhone");
        JsonObject row = new JsonObject();
        copy(org, row, "orgId", "orgName", "orgCode", "isFacilitator");
        copy(member, row, "employer");
        row.add("staff", staff);
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            JsonElement v = from.get(k);
            if (v != null) {
                to.add(k, v);
            }
        }
    }
}
