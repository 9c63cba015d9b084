package com.app.tuotuorepair.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that is in front. MyApp sets it from the activity lifecycle callbacks; it is
 * kept weakly, so a finished activity can be collected.
 */
public class MyActivityManager {
    private static final MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    /**
     * Null when no activity has resumed yet or the last one was collected.
     */
    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef == null ? null : sCurrentActivityWeakRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
