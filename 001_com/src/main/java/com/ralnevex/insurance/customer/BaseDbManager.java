package com.ralnevex.insurance.customer;

import android.content.Context;

/**
 * Base of the classes that read and write the app database: gives them the session of its DAOs.
 */
public class BaseDbManager {
    protected static final String TAG = "DbManager";

    protected final DaoSession daoSession;

    public BaseDbManager(Context context) {
        daoSession = DaoSession.get(context);
    }

    /** Creates the table of the entity if the database lacks it. */
    public void initTable(Class<?> entityClass) {
        daoSession.createTable(entityClass);
    }
}
