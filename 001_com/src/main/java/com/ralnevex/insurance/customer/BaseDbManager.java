package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.List;

/**
 * Base of the classes that read and write the app database: gives them the session of its DAOs.
 */
public class BaseDbManager {
    protected static final String TAG = "DbManager";

    protected final DaoSession daoSession;

    public BaseDbManager(Context context) {
        daoSession = DaoSession.get(context);
    }

    public <T> long insert(T entity) {
        return daoSession.insert(entity);
    }

    public <T> void update(T entity) {
        daoSession.update(entity);
    }

    public <T> void delete(T entity) {
        daoSession.delete(entity);
    }

    public <T> void save(T entity) {
        daoSession.save(entity);
    }

    /** Saves every entity of the list in one transaction. */
    public <T> void saveAll(List<T> entities) {
        Database db = daoSession.getDatabase();
        db.beginTransaction();
        try {
            for (T entity : entities) {
                daoSession.save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> void deleteAll(Class<T> entityClass) {
        daoSession.deleteAll(entityClass);
    }

    /** Creates the table of the entity if the database lacks it. */
    public void initTable(Class<?> entityClass) {
        daoSession.createTable(entityClass);
    }
}
