/*
 * Loads the region tree from the app's assets once and keeps it. CityManager reads map.json as
 * text, Gson turns it into a list of CityData, and convert rebuilds that list recursively as
 * CustomCityData nodes, which the singleton holds for later calls.
 */
package com.app.tuotuorepair.base.timepicker.city;

import android.content.Context;

import com.app.tuotuorepair.components.util.CityManager;
import com.dortania.netdata.utils.GsonTool;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district tree from assets/map.json, in the form the city picker takes. Read
 * once and kept.
 */
public class CityUtil {

    private static final CityUtil INSTANCE = new CityUtil();

    private List<CustomCityData> cityList;

    private CityUtil() {
    }

    public static CityUtil getInstance() {
        return INSTANCE;
    }

    public List<CustomCityData> getCityList(Context context) {
        // An empty result counts as not loaded, so a map.json that parses to nothing is read and
        // parsed again on every call.
        if (cityList == null || cityList.size() == 0) {
            String json = CityManager.getInstance().readAssetsValue(context.getApplicationContext(), "map.json");
            List<CityData> data = GsonTool.getGson().fromJson(json, new TypeToken<List<CityData>>() {
            }.getType());
            cityList = convert(data);
        }
        return cityList;
    }

    List<CustomCityData> convert(List<CityData> list) {
        List<CustomCityData> result = new ArrayList<>();
        if (list == null) return result;
        for (CityData data : list) {
            CustomCityData city = new CustomCityData(data.getId(), data.getName());
            // Recurses one level per nesting; a null child list comes back as an empty list, so
            // every node gets a non-null list.
            city.setList(convert(data.getList()));
            result.add(city);
        }
        return result;
    }
}
