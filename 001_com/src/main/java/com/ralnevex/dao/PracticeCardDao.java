/*
 * Maps PracticeCard objects to and from the five-column PRACTICE_CARD table through the
 * AbstractDao base. createTable and dropTable manage the schema, and bindValues fills a statement
 * from an entity. readEntity and readKey rebuild an entity or its key from a cursor row, and
 * updateKeyAfterInsert copies the row id SQLite assigns into the entity. The property ordinals,
 * SQL column order, bind positions and cursor offsets share one order and must change together.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.EntityProperty;
import com.shared.PracticeCard;

/**
 * DAO for PracticeCard rows in PRACTICE_CARD, keyed by the row id "_id".
 */
public class PracticeCardDao extends AbstractDao<PracticeCard, Long> {

    public static final String TABLENAME = "PRACTICE_CARD";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty SearchId = new EntityProperty(1, Long.class, "searchId", false, "SEARCH_ID");
        public final static EntityProperty Content = new EntityProperty(2, String.class, "content", false, "CONTENT");
        /**
         * TIMESTAMP is kept as TEXT and read back with getString, so whatever string the entity
         * holds is stored unchanged; no date parsing happens here.
         */
        public final static EntityProperty Timestamp = new EntityProperty(3, String.class, "timestamp", false, "TIMESTAMP");
        public final static EntityProperty SortId = new EntityProperty(4, Long.class, "sortId", false, "SORT_ID");
    }

    public PracticeCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create a no-op when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRACTICE_CARD\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SEARCH_ID\" INTEGER," + // 1: searchId
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIMESTAMP\" TEXT," + // 3: timestamp
                "\"SORT_ID\" INTEGER);"); // 4: sortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRACTICE_CARD\"");
    }

    /**
     * Parameter positions are ordinal plus one; for example sortId at ordinal 4 binds to 5.
     * Clearing first leaves any null field as SQL NULL rather than a value left over from an
     * earlier entity.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PracticeCard entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindLong(2, searchId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
        Long sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindLong(5, sortId);
        }
    }

    /**
     * Must bind the same positions as the DatabaseStatement overload above.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PracticeCard entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long searchId = entity.getSearchId();
        if (searchId != null) {
            stmt.bindLong(2, searchId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(4, timestamp);
        }
        Long sortId = entity.getSortId();
        if (sortId != null) {
            stmt.bindLong(5, sortId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads column i at offset plus i. NULL columns become null fields, so an unset sortId comes
     * back null, not 0.
     */
    @Override
    public PracticeCard readEntity(Cursor cursor, int offset) {
        return new PracticeCard(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // searchId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // sortId
        );
    }

    /**
     * "_id" is INTEGER PRIMARY KEY, so the rowId from the insert is the id itself; it is set on
     * the entity and returned as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(PracticeCard entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key.
     */
    @Override
    public Long getKey(PracticeCard entity) {
        return entity != null ? entity.getId() : null;
    }
}
