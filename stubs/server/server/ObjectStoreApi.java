package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.UUID;

/**
 * STS credentials for the object store client (unwrapped answer). The objects themselves are
 * PUT to and read from this server (BackendServer's object store).
 */
class ObjectStoreApi {
    private static final DateTimeFormatter GMT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    static void register(BackendServer server) {
        server.routeRaw("v1/system/sts/", call -> {
            Store.Session session = call.session();
            call.org();
            JsonObject sts = new JsonObject();
            sts.addProperty("accessKeyId", "STS." + session.uid);
            sts.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            sts.addProperty("securityToken", UUID.randomUUID().toString());
            sts.addProperty("expiration", GMT.format(Instant.now().plus(1, ChronoUnit.HOURS)));
            return sts;
        });
    }
}
