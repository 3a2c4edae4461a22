/*
 * Maps ScaleEntity objects to and from the SCALE_ENTITY table, whose key is the text MAC column
 * rather than a generated row id. createTable and dropTable manage the schema, and bindValues
 * fills a statement from an entity. readEntity and readKey rebuild an entity or its key from a
 * cursor row. Because the entity supplies its own key, updateKeyAfterInsert ignores the SQLite row
 * id and returns the MAC already set. Property ordinals, SQL column order, bind positions and
 * cursor offsets all follow one order.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.ScaleEntity;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * DAO for ScaleEntity rows in SCALE_ENTITY, keyed by the text column MAC.
 */
public class ScaleEntityDao extends AbstractDao<ScaleEntity, String> {

    public static final String TABLENAME = "SCALE_ENTITY";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        /**
         * Mac is the primary-key property; with a String key type, the base DAO identifies
         * entities by this text value.
         */
        public final static EntityProperty Mac = new EntityProperty(0, String.class, "mac", true, "MAC");
        public final static EntityProperty Name = new EntityProperty(1, String.class, "name", false, "NAME");
        public final static EntityProperty Version = new EntityProperty(2, String.class, "version", false, "VERSION");
        public final static EntityProperty ServerScaleId = new EntityProperty(3, Long.class, "serverScaleId", false, "SERVER_SCALE_ID");
        public final static EntityProperty Time = new EntityProperty(4, Long.class, "time", false, "TIME");
        public final static EntityProperty UpdateTime = new EntityProperty(5, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static EntityProperty Status = new EntityProperty(6, Integer.class, "status", false, "STATUS");
    }

    public ScaleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the create into a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MAC is TEXT PRIMARY KEY NOT NULL, so the caller must set it before insert. A null mac
        // leaves parameter 1 unbound, which SQLite rejects under the NOT NULL constraint, and a
        // second insert with the same mac is rejected as a duplicate key.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_ENTITY\" (" +
                "\"MAC\" TEXT PRIMARY KEY NOT NULL," + // 0: mac
                "\"NAME\" TEXT," + // 1: name
                "\"VERSION\" TEXT," + // 2: version
                "\"SERVER_SCALE_ID\" INTEGER," + // 3: serverScaleId
                "\"TIME\" INTEGER," + // 4: time
                "\"UPDATE_TIME\" INTEGER," + // 5: updateTime
                "\"STATUS\" INTEGER);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_ENTITY\"");
    }

    /**
     * Binds each non-null field at ordinal plus one after clearing old bindings, so null fields
     * are stored as SQL NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ScaleEntity entity) {
        stmt.clearBindings();
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        Long serverScaleId = entity.getServerScaleId();
        if (serverScaleId != null) {
            stmt.bindLong(4, serverScaleId);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
        // status is an Integer widened to long for bindLong, and readEntity turns it back with
        // getInt. Values within int range round-trip unchanged; for example 3 is stored as 3 and
        // read as 3.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    /**
     * Same positions as the DatabaseStatement overload; keep both in step.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ScaleEntity entity) {
        stmt.clearBindings();
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(1, mac);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        Long serverScaleId = entity.getServerScaleId();
        if (serverScaleId != null) {
            stmt.bindLong(4, serverScaleId);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(6, updateTime);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
    }

    /**
     * The key is the text in column 0, read as a String to match the String key type.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Column i is read at offset plus i, and each NULL becomes a null field rather than 0 or an
     * empty string.
     */
    @Override
    public ScaleEntity readEntity(Cursor cursor, int offset) {
        return new ScaleEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mac
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // version
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // serverScaleId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updateTime
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // status
        );
    }

    /**
     * The rowId SQLite returns is not used because the key is the MAC. The entity is left
     * unchanged and its MAC is returned as the key.
     */
    @Override
    public final String updateKeyAfterInsert(ScaleEntity entity, long rowId) {
        return entity.getMac();
    }

    /**
     * A null entity yields a null key.
     */
    @Override
    public String getKey(ScaleEntity entity) {
        return entity != null ? entity.getMac() : null;
    }
}
