package com.app.tuotuorepair.dao;

import android.content.Context;

/**
 * Holds the one greenDAO session of the app over the local user database.
 */
public class UserDaoManager {

    private static final String DB_NAME = "user.db";

    private static volatile UserDaoManager instance;

    private final DaoSession daoSession;

    private UserDaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static UserDaoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDaoManager.class) {
                if (instance == null) {
                    instance = new UserDaoManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
