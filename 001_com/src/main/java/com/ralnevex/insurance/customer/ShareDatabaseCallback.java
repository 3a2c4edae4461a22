/*
 * Singleton database callback that builds the schema through DatabaseSchema when a database is
 * first created.
 */
package com.ralnevex.insurance.customer;

import android.database.sqlite.SQLiteDatabase;

public final class ShareDatabaseCallback implements DatabaseSchema.Callback{
    public static final ShareDatabaseCallback instance;

    public static DatabaseSchema.Callback getInstance() {
        return instance;
    }

    static {
        // Created when the class loads, so getInstance never returns null.
        instance = new ShareDatabaseCallback();
    }

    @Override
    public void onDatabaseCreate(SQLiteDatabase db) {
        DatabaseSchema.createSchema(db);
    }
}
