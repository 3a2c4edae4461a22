/*
 * Wraps one compiled SQLiteStatement. Values are bound by position, the statement is run, and
 * clearBindings readies it for reuse with the next entity.
 */
package com.ralnevex.insurance.customer;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement of {@link Database}: the DAOs bind an entity's columns to it by index.
 */
public class DatabaseStatement {
    private final SQLiteStatement delegate;

    public DatabaseStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    /**
     * Bind indexes start at 1, which matches the first ? in the SQL.
     */
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    /**
     * SQLiteStatement rejects a null string with IllegalArgumentException, so null columns must go
     * through bindNull.
     */
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void execute() {
        delegate.execute();
    }

    /**
     * Returns the new row's id, or -1 if the insert failed.
     */
    public long executeInsert() {
        return delegate.executeInsert();
    }

    public int executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    /**
     * Reads the first column of the first row; a query that returns no rows throws
     * SQLiteDoneException.
     */
    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    public void close() {
        delegate.close();
    }

    public SQLiteStatement getRawStatement() {
        return delegate;
    }
}
