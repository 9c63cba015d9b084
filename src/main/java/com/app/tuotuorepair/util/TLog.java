package com.app.tuotuorepair.util;

import android.util.Log;

public class TLog {
    public static final String TAG = TLog.class.getSimpleName();

    /**
     * The one-argument variants log nothing.
     */
    public static void i(String msg) {
    }


    public static void i(String TAG, String msg) {
        // split long messages into chunks that fit the logcat line limit
        int chunkCount = 2001 - TAG.length();
        // With tag "TLog", each chunk is 2001 - 4 = 1997 characters.
        while (msg.length() > chunkCount) {
            Log.i(TAG, msg.substring(0, chunkCount));
            msg = msg.substring(chunkCount);
        }
        Log.i(TAG, msg);
    }

    /**
     * Like i(String), this logs nothing.
     */
    public static void e(String msg) {
    }


    public static void e(String TAG, String msg) {
        // leading chunks go to info, the last one to error
        int chunkCount = 2001 - TAG.length();
        // Same split as i(TAG, msg), so only the final chunk has error level.
        while (msg.length() > chunkCount) {
            Log.i(TAG, msg.substring(0, chunkCount));
            msg = msg.substring(chunkCount);
        }
        Log.e(TAG, msg);
    }
}
