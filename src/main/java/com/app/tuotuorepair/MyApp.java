package com.app.tuotuorepair;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.app.tuotuorepair.base.MyActivityManager;
import com.app.tuotuorepair.dao.UserDaoManager;
import com.app.tuotuorepair.util.SpUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The application: holds the process context and sets up, at start, what the rest of the code
 * takes for granted (logging, the local database, MMKV, push registration, the front activity).
 */
public class MyApp extends Application {

    private static Context context;

    /**
     * The "first reason" choices of the receipt screen, fetched once per process.
     */
    public static String[] mFirstReason;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        MMKV.initialize(this);
        UserDaoManager.getInstance(this);
        registerActivityLifecycleCallbacks(new FrontActivityTracker());
        // The device token is what login sends as deviceId (pref "umeng_token").
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SpUtil.putString("umeng_token", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Logger.e("push register failed: " + code + " " + message);
            }
        });
    }

    /**
     * Keeps MyActivityManager's current activity on the one last resumed.
     */
    private static class FrontActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            MyActivityManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
