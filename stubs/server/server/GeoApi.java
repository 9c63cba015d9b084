package server;

import com.google.gson.JsonObject;

/**
 * The map geocoder (its own base URL, answer not wrapped): GET geocoder?address=&src=&output=json
 * gives {status:0, result:{location:{lng, lat}, precise, confidence, level}} for the most precise
 * place of the seed's "places" whose name the address contains (longest name wins), else
 * {status:1, msg}.
 */
class GeoApi {
    static void register(BackendServer server) {
        Store store = server.store();
        server.routeRaw("geocoder", call -> {
            String address = call.query("address");
            JsonObject best = null;
            if (address != null) {
                String plain = plain(address);
                for (JsonObject p : store.table("places")) {
                    String name = Rows.str(p, "name");
                    if (!name.isEmpty() && plain.contains(name) && (best == null || name.length() > Rows.str(best, "name").length())) {
                        best = p;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            if (best == null) {
                answer.addProperty("status", "1");
                answer.addProperty("msg", "无相关结果");
                return answer;
            }
            JsonObject location = new JsonObject();
            location.addProperty("lng", Rows.str(best, "lng"));
            location.addProperty("lat", Rows.str(best, "lat"));
            JsonObject result = new JsonObject();
            result.add("location", location);
            // precise: 1 when the whole address is the place, else 0
            result.addProperty("precise", plain(address).equals(Rows.str(best, "name")) ? "1" : "0");
            result.addProperty("confidence", String.valueOf(Math.min(100, 100 * Rows.str(best, "name").length() / Math.max(1, plain(address).length()))));
            result.addProperty("level", Rows.str(best, "level"));
            answer.addProperty("status", "0");
            answer.add("result", result);
            return answer;
        });
    }

    private static String plain(String address) {
        return address.replace("/", "").replace(" ", "");
    }
}
