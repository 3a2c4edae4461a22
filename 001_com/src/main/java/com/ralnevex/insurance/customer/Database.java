/*
 * Every DAO reaches SQLite through this wrapper, which passes each call unchanged to the
 * SQLiteDatabase given at construction.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app database as the DAOs see it: a thin wrapper of the SQLiteDatabase it was opened on.
 */
public class Database {
    private final SQLiteDatabase delegate;

    public Database(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    /**
     * Each call compiles a new statement, and the caller owns it and must close it.
     */
    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(delegate.compileStatement(sql));
    }

    /**
     * Follows SQLite's usual order: beginTransaction, the writes, setTransactionSuccessful, then
     * endTransaction in a finally block. Calling endTransaction without the success call rolls the
     * writes back.
     */
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public SQLiteDatabase getRawDatabase() {
        return delegate;
    }
}
