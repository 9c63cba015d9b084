/*
 * Opens a place in a map app or a browser, either at coordinates or by search keyword, choosing
 * the URI builder from MAP_TYPE with the Baidu map app as the default branch. Coordinates arrive
 * as strings in Baidu's system. Only the Gaode path parses them and converts them with bdToGaoDe;
 * the others insert them as given. All values are concatenated into the URIs without encoding. The
 * install checks test for the app's data directory.
 */
package com.app.tuotuorepair.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MapUtil {
    /**
     * Sent as the source identifier in the URIs built for the openMapMarker calls.
     */
    private static final String MAP_SRC = "com.app.tuotuo.saas";

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 判断高德地图是否安装
     *
     * @return true 表示已安装
     */
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    /**
     * 判断百度地图是否安装
     *
     * @return true 表示已安装
     */
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * 判断腾讯地图是否安装
     *
     * @return true 表示已安装
     */
    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * 判断是否安装了对应包名的app
     *
     * @return true 表示已安装
     */
    private static boolean isInstallPackage(String packageName) {
        // Returns true only if this app can see /data/data/<package> through File.exists.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 百度地图转高德地图
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        // Because x comes from bd_lon and y from bd_lat, index 0 ends up as longitude and index 1
        // as latitude, despite the array's name.
        double[] gd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        // z and theta are the polar radius and angle of the shifted point, each given a small
        // periodic correction before conversion back to Cartesian form.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    public static void openBaiDuMarkerMap(Context context, String longitude, String latitude, String name, String describe) {
        // The URI wants latitude first, while the method takes longitude first.
        String str = "baidumap://map/marker?location=" + latitude + "," + longitude + "&title=" + name + "&content=" + describe + "&traffic=on";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        context.startActivity(intent); //启动调用

    }

    public static void openGaoDeMarkerMap(Context context, String longitude, String latitude, String sourceApplication, String poiName) {
        // Arguments go latitude-first, matching bdToGaoDe; a non-numeric string throws
        // NumberFormatException before any intent is built.
        double[] lat_lon = bdToGaoDe(Double.parseDouble(latitude), Double.parseDouble(longitude));
        String url = "androidamap://viewMap?sourceApplication=" + sourceApplication + "&poiname=" + poiName
                + "&lat=" + lat_lon[1]
                + "&lon=" + lat_lon[0] + "&dev=1";
        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse(url));
        // setPackage limits the intent to that app, so startActivity throws
        // ActivityNotFoundException when it is not installed; check isGdMapInstalled first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void openBrowserMarkerMap(Context context, String longitude, String latitude, String sourceApplication, String name, String describe) {
        String label = "&title=" + name + "&content=" + describe;
        // Coordinates go latitude,longitude, and the name and describe values are inserted as-is
        // into the query string.
        String req = "https://api.map.baidu.com/marker?" + "location=" + latitude + "," + longitude + label + "&output=html" + "&src=" + sourceApplication;
        Uri uri = Uri.parse(req); //兼容http://和https://
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it); //标准调用浏览器
    }

    public static void openBrowserMarkerMap(Context context, String keyWord) {
        // The keyword is appended raw after wd=.
        Uri uri = Uri.parse("https://map.baidu.com/mobile/webapp/search/search/qt=s&wd=" + keyWord); //兼容http://和https://
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it); //标准调用浏览器
    }

    public static void openGaoDeMarkerMap(Context context, String keyWord) {
        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse("androidamap://keywordNavi?sourceApplication="
                        + MAP_SRC
                        + "&keyword="
                        + keyWord
                        + "&style=2"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void openBaiDuMarkerMap(Context context, String keyWord) {
        String str = "baidumap://map/geocoder?src=" + MAP_SRC + "&address=" + keyWord;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        context.startActivity(intent); //启动调用
    }

    public enum MAP_TYPE {
        BAI_DU, GAO_DE, WEB
    }

    /**
     * Any value other than GAO_DE or WEB, that is BAI_DU, takes the Baidu app branch, with an
     * empty description for the app and browser paths.
     */
    public static void openMapMarker(Context context, String longitude, String latitude, MAP_TYPE mapType, String name) {
        switch (mapType) {
            case GAO_DE:
                openGaoDeMarkerMap(context, longitude, latitude, MAP_SRC, name);
                break;
            case WEB:
                openBrowserMarkerMap(context, longitude, latitude, MAP_SRC, name, "");
                break;
            default:
                openBaiDuMarkerMap(context, longitude, latitude, name, "");
                break;
        }
    }

    public static void openMapMarker(Context context, String keyWord, MAP_TYPE mapType) {
        // 去掉斜杠
        keyWord = keyWord.replace("/", "");
        switch (mapType) {
            case GAO_DE:
                openGaoDeMarkerMap(context, keyWord);
                break;
            case WEB:
                openBrowserMarkerMap(context, keyWord);
                break;
            default:
                openBaiDuMarkerMap(context, keyWord);
                break;
        }
    }


}
