/*
 * Converts CourseEntity objects to and from rows of the COURSE_ENTITY table. Four things must keep
 * the same order: the Properties ordinals, the column list in createTable, the one-based bind
 * indexes in bindValues (ordinal plus one) and the cursor reads in readEntity (offset plus
 * ordinal). createTable and dropTable set up and remove the table. bindValues fills a statement
 * from an entity, and readEntity and readKey turn a cursor row back into an entity or its key.
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.common.CourseEntity;
import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * DAO for CourseEntity rows in COURSE_ENTITY, keyed by the row id "_id".
 */
public class CourseEntityDao extends AbstractDao<CourseEntity, Long> {

    /**
     * createTable and dropTable write this name out quoted by hand, so a rename has to change all
     * three places.
     */
    public static final String TABLENAME = "COURSE_ENTITY";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Name = new EntityProperty(1, String.class, "name", false, "NAME");
        public final static EntityProperty Url = new EntityProperty(2, String.class, "url", false, "URL");
        public final static EntityProperty Sourcemd5 = new EntityProperty(3, String.class, "sourceMd5", false, "SOURCEMD5");
        public final static EntityProperty DownloadSize = new EntityProperty(4, Long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static EntityProperty Downloaded = new EntityProperty(5, Boolean.class, "downloaded", false, "DOWNLOADED");
        public final static EntityProperty Paused = new EntityProperty(6, Boolean.class, "paused", false, "PAUSED");
        public final static EntityProperty CreateTime = new EntityProperty(7, Long.class, "createTime", false, "CREATE_TIME");
    }

    public CourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "COURSE_ENTITY"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT," + // 2: url
                "\"SOURCEMD5\" TEXT," + // 3: sourceMd5
                "\"DOWNLOAD_SIZE\" INTEGER," + // 4: downloadSize
                "\"DOWNLOADED\" INTEGER," + // 5: downloaded
                "\"PAUSED\" INTEGER," + // 6: paused
                "\"CREATE_TIME\" INTEGER);"); // 7: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_ENTITY\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CourseEntity entity) {
        // Null fields are skipped below, and an unbound index is NULL in SQLite; without this
        // clear, a value bound earlier on this statement would stay in its place.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String sourceMd5 = entity.getSourceMd5();
        if (sourceMd5 != null) {
            stmt.bindString(4, sourceMd5);
        }
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(5, downloadSize);
        }
        Boolean downloaded = entity.getDownloaded();
        if (downloaded != null) {
            // At index 6, the DOWNLOADED column, true binds 1 and false binds 0; readEntity turns
            // it back with getShort != 0, so any nonzero stored value reads as true.
            stmt.bindLong(6, downloaded ? 1L : 0L);
        }
        Boolean paused = entity.getPaused();
        if (paused != null) {
            stmt.bindLong(7, paused ? 1L : 0L);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
    }

    /**
     * This overload binds the same eight values at the same indexes as the DatabaseStatement one
     * above, so a change to one has to be made to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CourseEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String sourceMd5 = entity.getSourceMd5();
        if (sourceMd5 != null) {
            stmt.bindString(4, sourceMd5);
        }
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(5, downloadSize);
        }
        Boolean downloaded = entity.getDownloaded();
        if (downloaded != null) {
            stmt.bindLong(6, downloaded ? 1L : 0L);
        }
        Boolean paused = entity.getPaused();
        if (paused != null) {
            stmt.bindLong(7, paused ? 1L : 0L);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column of the row at offset; the isNull check keeps a NULL id as null
        // instead of leaving it to getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 the name comes from
        // cursor column 4 and createTime from column 10; a NULL column leaves its field null.
        return new CourseEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceMd5
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // downloadSize
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // downloaded
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // paused
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // createTime
        );
    }

    @Override
    public final Long updateKeyAfterInsert(CourseEntity entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's rowid, which means an entity inserted with
        // a null id gets the number SQLite chose; that number is written back here and returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseEntity entity) {
        // A null entity gives a null key instead of a NullPointerException.
        return entity != null ? entity.getId() : null;
    }
}
