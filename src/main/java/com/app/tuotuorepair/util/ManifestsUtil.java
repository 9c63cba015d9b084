package com.app.tuotuorepair.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Values read from the app's manifest.
 */
public class ManifestsUtil {

    /**
     * The manifest's versionCode as text; callers parse it as an int. "0" when it can't be read.
     */
    public static String getBuildCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
