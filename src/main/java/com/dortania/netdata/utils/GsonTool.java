package com.dortania.netdata.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the app.
 */
public class GsonTool {
    private static final Gson GSON = new Gson();

    private GsonTool() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
