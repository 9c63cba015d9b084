/*
 * Sends network-layer messages to Android's log: errors under the fixed tag, info under the
 * caller's tag; a null message is logged as "null".
 */
package com.dortania.netdata.utils;

import android.util.Log;

/**
 * Log helper of the network layer.
 */
public class TLog {
    public static final String TAG = "netdata";

    private TLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
