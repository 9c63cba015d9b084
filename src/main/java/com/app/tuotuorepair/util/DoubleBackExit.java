package com.app.tuotuorepair.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Back must be pressed twice within two seconds to leave. The activity passed in is told of each
 * press if it implements ExitListener.
 */
public class DoubleBackExit {
    private static final long INTERVAL = 2000;
    private static long lastPressTime;

    public interface ExitListener {
        /** The first press: the app stays. */
        void intercept();

        /** The second press in time: the app leaves. */
        void exit();
    }

    /**
     * True on the second press within the interval, after calling exit(); false on a first press,
     * after calling intercept().
     */
    public static boolean exitApp(Activity activity) {
        ExitListener listener = activity instanceof ExitListener ? (ExitListener) activity : null;
        long now = SystemClock.elapsedRealtime();
        if (lastPressTime != 0 && now - lastPressTime < INTERVAL) {
            lastPressTime = 0;
            if (listener != null) {
                listener.exit();
            }
            return true;
        }
        lastPressTime = now;
        if (listener != null) {
            listener.intercept();
        }
        return false;
    }
}
