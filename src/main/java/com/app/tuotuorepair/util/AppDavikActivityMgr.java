package com.app.tuotuorepair.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's own activity stack. BaseActivity adds each activity in onCreate and removes it in
 * onDestroy; the top of the stack is the newest activity.
 */
public class AppDavikActivityMgr {
    private static AppDavikActivityMgr instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppDavikActivityMgr() {
    }

    public static synchronized AppDavikActivityMgr getScreenManager() {
        if (instance == null) {
            instance = new AppDavikActivityMgr();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Only forgets the activity; finishing it is the caller's business.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Finishes every tracked activity. They leave the stack as their onDestroy runs.
     */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Finishes every tracked activity except the one given, which stays the only one tracked.
     */
    public void removeAllExcludeActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != keep) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activityStack.remove(activity);
            }
        }
    }

    /**
     * True when an activity of that simple class name is tracked and not finishing.
     */
    public boolean isActivityExist(String simpleName) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the newest count activities, newest first.
     */
    public void popActivity(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
