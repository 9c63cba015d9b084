/*
 * Loads the city list from the map.json asset once and hands it out through a lazily created
 * singleton. Callers chain getInstance().with(context).getList(). The with method parses the asset
 * only while the held list is null or empty. The getList method never returns null.
 */
package com.app.tuotuorepair.components.util;

import android.content.Context;

import com.app.tuotuorepair.components.data.City;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityManager {

    /**
     * Shared by every caller of the singleton. Replaced by the parsed result on the first
     * successful load and kept from then on.
     */
    List<City> list = new ArrayList<>();

    private CityManager() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, and
     * class initialisation guarantees there is only one.
     */
    private static class SingleHolder {
        private static final CityManager INSTANCE = new CityManager();
    }

    public static final CityManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public CityManager with(Context context) {
        if (list == null || list.size() == 0) {
            //读取assets下map.json文件内的数据
            String json = readAssetsValue(context.getApplicationContext(), "map.json");
            //把Json字符串转换成我们需要的集合
            Gson gson = GsonTool.getGson();
            // If reading fails, the JSON string is empty, Gson yields null, and getList falls back
            // to an empty list; the next call to with tries the asset again.
            list = gson.fromJson(json, new TypeToken<List<City>>() {}.getType());
        }
        return this;
    }

    public List<City> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 逐行读取assets下的文件，并拼接成一个字符串。
     *
     * @param context  app上下文
     * @param fileName 文件名称
     * @return 读取的数据
     */
    public String readAssetsValue(Context context, String fileName) {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Line breaks are dropped while joining, which JSON parsing tolerates because they
                // only act as whitespace between tokens.
                result += line;
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, is only logged. The method then returns the
            // text read so far, or the empty string.
            Logger.e(e.toString());
        }
        return result;
    }
}
