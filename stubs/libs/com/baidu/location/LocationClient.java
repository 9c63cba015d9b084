// Stand-in for Baidu location's LocationClient. A plain stand-in: no device or location service can be had, so start() reports the position of the system property app.location ("lat,lng") as a GPS fix (61) to the registered listeners on the main thread; with no or a bad setting it reports a failure (167). When the option asks for an address, the position is reverse-geocoded through the backend's geocoder (setting app.server) off the main thread; without an answer the fix comes without address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "app.location";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final boolean needAddress = option.isNeedAddress;
        new Thread(() -> {
            BDLocation location = locate();
            if (needAddress && location.getLocType() != BDLocation.TypeServerError) {
                address(location);
            }
            main.post(() -> {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            });
        }, "LocationClient").start();
    }

    /** Fills the address parts from the backend's reverse geocoder; leaves them empty when it has none. */
    private static void address(BDLocation location) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((server.endsWith("/") ? server : server + "/")
                    + "reverse_geocoding?output=json&location=" + location.getLatitude() + "," + location.getLongitude()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (answer.optInt("status", 1) != 0) {
                return;
            }
            JSONObject parts = answer.getJSONObject("result").getJSONObject("addressComponent");
            location.setAddress(parts.optString("province"), parts.optString("city"), parts.optString("district"),
                    parts.optString("town"), parts.optString("street"), parts.optString("street_number"));
        } catch (Exception e) {
            // no geocoder answer: the fix goes out with its position only
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.coorType);
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    location.setLatitude(Double.parseDouble(parts[0].trim()));
                    location.setLongitude(Double.parseDouble(parts[1].trim()));
                    location.setLocType(BDLocation.TypeGpsLocation);
                    return location;
                } catch (NumberFormatException ignored) {
                    // falls through to the failure type
                }
            }
        }
        location.setLocType(BDLocation.TypeServerError);
        return location;
    }
}
