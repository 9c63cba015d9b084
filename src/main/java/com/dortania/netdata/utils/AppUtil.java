package com.dortania.netdata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.HttpUrl;

public class AppUtil {
    /**
     * System property naming the backend to use instead of the hosts in the code, e.g.
     * "http://127.0.0.1:8090/".
     */
    public static final String SERVER_PROPERTY = "app.server";

    private AppUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Re-points scheme, host and port of url at the server set by {@link #SERVER_PROPERTY},
     * keeping path and query. Without the setting, or for a url that is not http(s), url is
     * returned unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        HttpUrl source = HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
