/*
 * Maps HealthyBroadCastEntity objects to rows of the HEALTHY_BROAD_CAST_ENTITY SQLite table and
 * back, on top of AbstractDao. createTable and dropTable run DDL on the given Database, bindValues
 * copies an entity's fields into a statement's parameters, and readEntity rebuilds an entity from
 * a cursor row. The nine columns appear in the same order in Properties, the CREATE TABLE list,
 * the bind indexes and the cursor offsets, so all of these must change together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoSession;
import com.persistence.HealthyBroadCastEntity;
import com.ralnevex.insurance.customer.EntityProperty;

public class HealthyBroadCastEntityDao extends AbstractDao<HealthyBroadCastEntity, Long> {

    /**
     * The same name is written out as a literal in createTable and dropTable, so renaming the
     * table means editing all three.
     */
    public static final String TABLENAME = "HEALTHY_BROAD_CAST_ENTITY";

    /**
     * Properties of entity HealthyBroadCastEntity.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The leading number of each property is its column position. It equals the readEntity
         * offset and is one less than the bindValues parameter index. Only Id passes true, and it
         * is the column declared INTEGER PRIMARY KEY.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Source = new EntityProperty(1, String.class, "source", false, "SOURCE");
        public final static EntityProperty RecordTime = new EntityProperty(2, String.class, "recordTime", false, "RECORD_TIME");
        public final static EntityProperty CreateTime = new EntityProperty(3, String.class, "createTime", false, "CREATE_TIME");
        public final static EntityProperty Name = new EntityProperty(4, String.class, "name", false, "NAME");
        public final static EntityProperty RadioId = new EntityProperty(5, Integer.class, "radioId", false, "RADIO_ID");
        public final static EntityProperty DownloadSize = new EntityProperty(6, Long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static EntityProperty IsDownloading = new EntityProperty(7, Boolean.class, "isDownloading", false, "IS_DOWNLOADING");
        public final static EntityProperty IsDownloadFinish = new EntityProperty(8, Boolean.class, "isDownloadFinish", false, "IS_DOWNLOAD_FINISH");
    }


    public HealthyBroadCastEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS
        // "HEALTHY_BROAD_CAST_ENTITY" (...), so running it against an existing table does nothing
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTHY_BROAD_CAST_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SOURCE\" TEXT," + // 1: source
                "\"RECORD_TIME\" TEXT," + // 2: recordTime
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"NAME\" TEXT," + // 4: name
                "\"RADIO_ID\" INTEGER," + // 5: radioId
                "\"DOWNLOAD_SIZE\" INTEGER," + // 6: downloadSize
                "\"IS_DOWNLOADING\" INTEGER," + // 7: isDownloading
                "\"IS_DOWNLOAD_FINISH\" INTEGER);"); // 8: isDownloadFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing; with true, the
        // drop is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTHY_BROAD_CAST_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HealthyBroadCastEntity entity) {
        // The statement may be reused, so clearing comes first. Otherwise a field that is null now
        // would keep the value bound for a previous entity. Any parameter left unbound is written
        // as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so the id at column position 0 goes to index 1. A
            // null id leaves _id NULL, and SQLite then picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(3, recordTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(6, radioId);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(7, downloadSize);
        }
 
        Boolean isDownloading = entity.getIsDownloading();
        if (isDownloading != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column, and readEntity turns any nonzero
            // value back into true.
            stmt.bindLong(8, isDownloading ? 1L: 0L);
        }
 
        Boolean isDownloadFinish = entity.getIsDownloadFinish();
        if (isDownloadFinish != null) {
            stmt.bindLong(9, isDownloadFinish ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HealthyBroadCastEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but for an Android
        // SQLiteStatement. The two must stay identical, or rows written through one path would
        // read back differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(2, source);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(3, recordTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Integer radioId = entity.getRadioId();
        if (radioId != null) {
            stmt.bindLong(6, radioId);
        }
 
        Long downloadSize = entity.getDownloadSize();
        if (downloadSize != null) {
            stmt.bindLong(7, downloadSize);
        }
 
        Boolean isDownloading = entity.getIsDownloading();
        if (isDownloading != null) {
            stmt.bindLong(8, isDownloading ? 1L: 0L);
        }
 
        Boolean isDownloadFinish = entity.getIsDownloadFinish();
        if (isDownloadFinish != null) {
            stmt.bindLong(9, isDownloadFinish ? 1L: 0L);
        }
    }

    @Override
    public Long getKey(HealthyBroadCastEntity entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity whose id is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final Long updateKeyAfterInsert(HealthyBroadCastEntity entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is the SQLite rowid. The insert's row id
        // is therefore the new key, and it is stored into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public HealthyBroadCastEntity readEntity(Cursor cursor, int offset) {
        // Entity field i is read at cursor index offset + i. With offset 3, the id comes from
        // index 3 and isDownloadFinish from index 11, so the row can follow other columns in the
        // cursor. The isNull checks keep SQL NULL as a Java null instead of 0.
        HealthyBroadCastEntity entity = new HealthyBroadCastEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // source
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recordTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // radioId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // downloadSize
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isDownloading
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isDownloadFinish
        );
        return entity;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and gives null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
