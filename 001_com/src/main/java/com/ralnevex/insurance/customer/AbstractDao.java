/*
 * Base for the DAOs that map one entity type to one table. Subclasses bind an entity's columns to
 * a statement by position, read entities back from a cursor, and get or set their keys; this class
 * builds the INSERT, UPDATE, DELETE and SELECT text from the config's table name and column list.
 * Each write compiles a statement, binds it, runs it and closes it in a finally block. Each read
 * goes through rawQuery and loadAllFromCursor, which closes the cursor. The InTx methods loop the
 * single-row calls inside one transaction, which is marked successful only if every call returns.
 */
package com.ralnevex.insurance.customer;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the generated-style DAOs in com.ralnevex.dao: each subclass maps one entity to one table
 * (binding its columns by position and reading them back from a cursor); this class writes the SQL,
 * always with bound parameters.
 *
 * @param <T> the entity
 * @param <K> the type of its primary key
 */
public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    protected final Database db;
    protected final DaoSession session;

    /**
     * db is read from config.db once, here, and is not read from the config again.
     */
    public AbstractDao(DaoConfig config, DaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        this.session = daoSession;
    }

    /**
     * Must bind every column from index 1 in the order of config.allColumns. The INSERT and UPDATE
     * placeholders follow that order, and update binds the key right after the last column.
     */
    public abstract void bindValues(DatabaseStatement stmt, T entity);

    public abstract void bindValues(SQLiteStatement stmt, T entity);

    public abstract K readKey(Cursor cursor, int offset);

    /**
     * loadAllFromCursor always passes offset 0, and selectAllSql lists the columns in allColumns
     * order, so the cursor's column i is allColumns[i].
     */
    public abstract T readEntity(Cursor cursor, int offset);

    /**
     * Called with the new row id right after executeInsert, so the subclass can store the key on
     * the entity.
     */
    public abstract K updateKeyAfterInsert(T entity, long rowId);

    public abstract K getKey(T entity);

    public String getTablename() {
        return config.tablename;
    }

    public String[] getAllColumns() {
        return config.allColumns;
    }

    public Database getDatabase() {
        return db;
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * For columns ID and NAME this gives "ID","NAME", with each name double-quoted and joined by
     * commas only.
     */
    private String quotedColumns() {
        StringBuilder sb = new StringBuilder();
        for (String column : config.allColumns) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('"').append(column).append('"');
        }
        return sb.toString();
    }

    /**
     * update, deleteByKey and load all go through this method, so on a table without a primary key
     * they throw IllegalStateException.
     */
    private String pkColumn() {
        if (config.pkProperty == null) {
            throw new IllegalStateException(config.tablename + " has no primary key");
        }
        return "\"" + config.pkProperty.columnName + "\"";
    }

    String selectAllSql() {
        return "SELECT " + quotedColumns() + " FROM \"" + config.tablename + "\"";
    }

    /**
     * Any Number is bound as a long (Integer 5 binds 5L); any other key is bound as its toString
     * text.
     */
    private static void bindKey(DatabaseStatement stmt, int index, Object key) {
        if (key instanceof Number) {
            stmt.bindLong(index, ((Number) key).longValue());
        } else {
            stmt.bindString(index, key.toString());
        }
    }

    /** Inserts the entity and gives it the new row's key; returns the row id. */
    public long insert(T entity) {
        return executeInsert(entity, "INSERT INTO ");
    }

    /** Inserts the entity, replacing a row with the same key or unique value. */
    public long insertOrReplace(T entity) {
        return executeInsert(entity, "INSERT OR REPLACE INTO ");
    }

    /**
     * With table CUSTOMER and three columns this builds INSERT INTO "CUSTOMER" ("A","B","C")
     * VALUES (?,?,?). The statement is compiled again on every call.
     */
    private long executeInsert(T entity, String verb) {
        StringBuilder sql = new StringBuilder(verb).append('"').append(config.tablename).append("\" (")
                .append(quotedColumns()).append(") VALUES (");
        for (int i = 0; i < config.allColumns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        DatabaseStatement stmt = db.compileStatement(sql.append(')').toString());
        try {
            bindValues(stmt, entity);
            long rowId = stmt.executeInsert();
            // The key is written back before returning. The returned value is the row id, whatever
            // updateKeyAfterInsert returns.
            updateKeyAfterInsert(entity, rowId);
            return rowId;
        } finally {
            stmt.close();
        }
    }

    public void insertInTx(Iterable<T> entities) {
        // If any insert throws, endTransaction runs without setTransactionSuccessful, so the
        // transaction is not marked successful.
        db.beginTransaction();
        try {
            for (T entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SafeVarargs
    public final void insertInTx(T... entities) {
        insertInTx(Arrays.asList(entities));
    }

    public void insertOrReplaceInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                insertOrReplace(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SafeVarargs
    public final void insertOrReplaceInTx(T... entities) {
        insertOrReplaceInTx(Arrays.asList(entities));
    }

    /** Writes every column of the entity to the row with its key. */
    public void update(T entity) {
        StringBuilder sql = new StringBuilder("UPDATE \"").append(config.tablename).append("\" SET ");
        for (int i = 0; i < config.allColumns.length; i++) {
            // For columns A and B this gives SET "A"=?,"B"=?, followed by WHERE "ID"=?.
            sql.append(i == 0 ? "" : ",").append('"').append(config.allColumns[i]).append("\"=?");
        }
        sql.append(" WHERE ").append(pkColumn()).append("=?");
        // The key is checked before the statement is compiled, so a keyless entity throws
        // IllegalArgumentException and no statement is opened.
        K key = getKey(entity);
        if (key == null) {
            throw new IllegalArgumentException("Cannot update an entity without a key");
        }
        DatabaseStatement stmt = db.compileStatement(sql.toString());
        try {
            bindValues(stmt, entity);
            // The key's placeholder comes right after the columns: with three columns the key
            // binds at index 4.
            bindKey(stmt, config.allColumns.length + 1, key);
            // The changed-row count is ignored, so a key that matches no row changes nothing and
            // raises no error.
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    public void updateInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                update(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SafeVarargs
    public final void updateInTx(T... entities) {
        updateInTx(Arrays.asList(entities));
    }

    /** Updates the entity's row when it has a key, else inserts it. */
    public void save(T entity) {
        // A key is not enough to choose update: load also runs a SELECT, and a key with no stored
        // row falls through to insert.
        if (getKey(entity) != null && load(getKey(entity)) != null) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    public void delete(T entity) {
        K key = getKey(entity);
        if (key == null) {
            throw new IllegalArgumentException("Cannot delete an entity without a key");
        }
        deleteByKey(key);
    }

    public void deleteByKey(K key) {
        DatabaseStatement stmt = db.compileStatement(
                "DELETE FROM \"" + config.tablename + "\" WHERE " + pkColumn() + "=?");
        try {
            bindKey(stmt, 1, key);
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    public void deleteByKeyInTx(Iterable<K> keys) {
        db.beginTransaction();
        try {
            for (K key : keys) {
                deleteByKey(key);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        // Runs as a plain execSQL with no statement and no parameters.
        db.execSQL("DELETE FROM \"" + config.tablename + "\"");
    }

    /** The entity with this key, or null. */
    public T load(K key) {
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }
        // The key is passed as its toString text. Only the first matching row is returned.
        List<T> list = loadAllFromCursor(db.rawQuery(
                selectAllSql() + " WHERE " + pkColumn() + "=?", new String[]{key.toString()}));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> loadAll() {
        return loadAllFromCursor(db.rawQuery(selectAllSql(), null));
    }

    /**
     * Runs a SELECT of all columns with the given clause appended (e.g. "where NAME = ?"); the table
     * is aliased T.
     */
    public List<T> queryRaw(String where, String... selectionArgs) {
        // where is appended as raw SQL after the alias T; only selectionArgs are bound.
        return loadAllFromCursor(db.rawQuery(selectAllSql() + " T " + where, selectionArgs));
    }

    public long count() {
        return queryBuilder().count();
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    /** Reads every row of the cursor and closes it. */
    public List<T> loadAllFromCursor(Cursor cursor) {
        try {
            // The list is sized from getCount up front, before rows are read by moveToNext.
            List<T> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor, 0));
            }
            return list;
        } finally {
            // The cursor is closed even when readEntity throws, so callers must not use it
            // afterwards.
            cursor.close();
        }
    }
}
