package com.app.tuotuorepair.components.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Throttles frequent updates (e.g. upload progress): a runnable posted within the interval after
 * the last run waits for the rest of the interval, and only the newest waiting one runs.
 */
public class LimitRequester {

    final Handler handler;
    final int interval;
    long lastRun = Long.MIN_VALUE / 2;
    Runnable pending;
    final Runnable runPending = () -> {
        Runnable r = pending;
        pending = null;
        if (r != null) {
            lastRun = SystemClock.uptimeMillis();
            r.run();
        }
    };

    public LimitRequester(Handler handler, int intervalMs) {
        this.handler = handler;
        this.interval = intervalMs;
    }

    public void postLimit(Runnable runnable) {
        long now = SystemClock.uptimeMillis();
        boolean waiting = pending != null;
        pending = runnable;
        if (waiting) return;
        long wait = lastRun + interval - now;
        if (wait <= 0) {
            handler.post(runPending);
        } else {
            handler.postDelayed(runPending, wait);
        }
    }
}
