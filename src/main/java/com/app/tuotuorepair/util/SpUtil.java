package com.app.tuotuorepair.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.tuotuorepair.MyApp;

/**
 * All values live in the single private preferences file "TTSERVICE". Each call fetches it again
 * through MyApp.getContext(), so that context must exist before first use.
 */
public class SpUtil {
    private static final String LOG_TAG = SpUtil.class.getSimpleName();
    private static final String FILE_NAME = "TTSERVICE";

    private SpUtil() {
    }


    /**
     * put string preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * get string preferences
     *
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     */
    public static String getString(String key, String defaultValue) {
        // The default is returned only when the key is absent, so a stored "" comes back as "".
        // Reading a key saved with a different type throws ClassCastException.
        SharedPreferences settings =
                MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * put int preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * get int preferences
     *
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences settings =
                MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences settings =
                MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }


    /**
     * put boolean preferences
     *
     * @param key   The name of the preference to modify
     * @param value The new value for the preference
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putBoolean(key, value);
        editor.apply();

    }

    /**
     * get boolean preferences
     *
     * @param key          The name of the preference to retrieve
     * @param defaultValue Value to return if this preference does not exist
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences settings =
                MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Removes every key, including login state and token. commit() blocks the caller until the
     * file is written.
     */
    public static void clear() {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor getDefaultEditor() {
        SharedPreferences defaultPreferences =
                MyApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return defaultPreferences.edit();
    }
}
