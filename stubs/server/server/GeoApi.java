package server;

import com.google.gson.JsonObject;

/**
 * The map geocoder (its own base URL, answer not wrapped): GET geocoder?address=&src=&output=json
 * gives {status:0, result:{location:{lng, lat}, precise, confidence, level}} for the most precise
 * place of the seed's "places" whose name the address contains (longest name wins), else
 * {status:1, msg}. GET reverse_geocoding?location=lat,lng&output=json gives the address parts of the nearest
 * place that has them, within 1 km: {status:0, result:{formatted_address, addressComponent:{province, city,
 * district, town, street, street_number}}}, else {status:1, msg}.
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
        server.routeRaw("reverse_geocoding", call -> reverse(store, call.query("location")));
    }

    private static JsonObject reverse(Store store, String location) {
        JsonObject answer = new JsonObject();
        String[] at = location == null ? new String[0] : location.split(",");
        JsonObject best = null;
        double bestMetres = 1000;
        if (at.length == 2) {
            double lat = Rows.decimal(at[0].trim());
            double lng = Rows.decimal(at[1].trim());
            for (JsonObject p : store.table("places")) {
                if (Rows.str(p, "street").isEmpty()) {
                    continue;
                }
                // equirectangular distance, close enough within a city
                double dy = Math.toRadians(Rows.decimal(Rows.str(p, "lat")) - lat);
                double dx = Math.toRadians(Rows.decimal(Rows.str(p, "lng")) - lng) * Math.cos(Math.toRadians(lat));
                double metres = 6371000 * Math.sqrt(dx * dx + dy * dy);
                if (metres <= bestMetres) {
                    best = p;
                    bestMetres = metres;
                }
            }
        }
        if (best == null) {
            answer.addProperty("status", "1");
            answer.addProperty("msg", "无相关结果");
            return answer;
        }
        JsonObject parts = new JsonObject();
        parts.addProperty("province", Rows.str(best, "province"));
        parts.addProperty("city", Rows.str(best, "city"));
        parts.addProperty("district", Rows.str(best, "district"));
        parts.addProperty("town", Rows.str(best, "town"));
        parts.addProperty("street", Rows.str(best, "street"));
        parts.addProperty("street_number", Rows.str(best, "streetNumber"));
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", Rows.str(best, "name"));
        result.add("addressComponent", parts);
        answer.addProperty("status", "0");
        answer.add("result", result);
        return answer;
    }

    private static String plain(String address) {
        return address.replace("/", "").replace(" ", "");
    }
}
