/*
 * Resolves named folders inside the app's cache directory, creating each one on first use, and
 * returns its absolute path. getImageCompressPath takes no context and uses the one from MyApp
 * instead.
 */
package com.app.tuotuorepair.util;

import android.content.Context;

import com.app.tuotuorepair.MyApp;

import java.io.File;

/**
 * Directories under the app's cache for files the app makes itself (signatures, compressed photos,
 * cropped images).
 */
public class FileManager {

    private FileManager() {
    }

    /**
     * Going through the application context means an activity or any other context yields the same
     * directory.
     */
    static String dir(Context context, String name) {
        File dir = new File(context.getApplicationContext().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getSignBitmapPath(Context context) {
        return dir(context, "sign");
    }

    public static String getCropTempBitmapPath(Context context) {
        return dir(context, "crop");
    }

    public static String getImageCompressPath() {
        return dir(MyApp.getContext(), "compress");
    }
}
