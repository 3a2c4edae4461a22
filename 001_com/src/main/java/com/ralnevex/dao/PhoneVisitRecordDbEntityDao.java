/*
 * Maps ShareEventRecord objects to rows of the twelve-column PHONE_VISIT_RECORD_DB_ENTITY table
 * for the AbstractDao base class. createTable and dropTable manage the schema. Both bindValues
 * overloads write the entity's getters to statement parameters 1 to 12, and readEntity builds an
 * entity from a cursor row in that same column order. The _id key is written from getCreatedAt and
 * read by readKey. After an insert it is stored back with setCreatedAt, so getKey returns the new
 * row id.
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
import com.ralnevex.insurance.customer.ShareEventRecord;

/** 
 * DAO for table "PHONE_VISIT_RECORD_DB_ENTITY".
*/
public class PhoneVisitRecordDbEntityDao extends AbstractDao<ShareEventRecord, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PHONE_VISIT_RECORD_DB_ENTITY";

    /**
     * Column properties of the phone visit record entity.
    */
    public static class Properties {
        /**
         * The first argument equals the column's position in createTable and its offset in
         * readEntity. The last is the SQL column name. Id alone is flagged true and is mapped to
         * the primary key _id.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Uid = new EntityProperty(1, Long.class, "uid", false, "UID");
        public final static EntityProperty CustomerId = new EntityProperty(2, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static EntityProperty ActId = new EntityProperty(3, Integer.class, "actId", false, "ACT_ID");
        public final static EntityProperty DataId = new EntityProperty(4, Integer.class, "dataId", false, "DATA_ID");
        public final static EntityProperty PhoneNumber = new EntityProperty(5, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static EntityProperty Type = new EntityProperty(6, Integer.class, "type", false, "TYPE");
        public final static EntityProperty Call = new EntityProperty(7, Boolean.class, "call", false, "CALL");
        public final static EntityProperty TalkTime = new EntityProperty(8, Integer.class, "talkTime", false, "TALK_TIME");
        public final static EntityProperty ConclusionType = new EntityProperty(9, Integer.class, "conclusionType", false, "CONCLUSION_TYPE");
        public final static EntityProperty PhoneParam = new EntityProperty(10, String.class, "phoneParam", false, "PHONE_PARAM");
        public final static EntityProperty CreateTime = new EntityProperty(11, Long.class, "createTime", false, "CREATE_TIME");
    }


    public PhoneVisitRecordDbEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so a NULL bound for it on insert makes
        // SQLite assign the next id. CALL holds a boolean as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_VISIT_RECORD_DB_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"CUSTOMER_ID\" INTEGER," + // 2: customerId
                "\"ACT_ID\" INTEGER," + // 3: actId
                "\"DATA_ID\" INTEGER," + // 4: dataId
                "\"PHONE_NUMBER\" TEXT," + // 5: phoneNumber
                "\"TYPE\" INTEGER," + // 6: type
                "\"CALL\" INTEGER," + // 7: call
                "\"TALK_TIME\" INTEGER," + // 8: talkTime
                "\"CONCLUSION_TYPE\" INTEGER," + // 9: conclusionType
                "\"PHONE_PARAM\" TEXT," + // 10: phoneParam
                "\"CREATE_TIME\" INTEGER);"); // 11: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_VISIT_RECORD_DB_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are column position plus one: phoneNumber at position 5 goes to index 6, and
     * createTime at 11 goes to index 12. Keep this in step with the SQLiteStatement overload.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ShareEventRecord entity) {
        // Every parameter is reset to NULL first, so a null getter result is written as NULL
        // rather than a value left from an earlier binding of a reused statement.
        stmt.clearBindings();
 
        // The primary key value comes from getCreatedAt. If it is null, index 1 stays NULL and the
        // rowid is assigned on insert.
        Long id = entity.getCreatedAt();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUpdatedAt();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long customerId = entity.getExpiresAt();
        if (customerId != null) {
            stmt.bindLong(3, customerId);
        }
 
        Integer actId = entity.getRetryCount();
        if (actId != null) {
            stmt.bindLong(4, actId);
        }
 
        Integer dataId = entity.getStatus();
        if (dataId != null) {
            stmt.bindLong(5, dataId);
        }
 
        String phoneNumber = entity.getChannel();
        if (phoneNumber != null) {
            stmt.bindString(6, phoneNumber);
        }
 
        Integer type = entity.getPriority();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        // Stored as 1 for true and 0 for false. readEntity treats any nonzero value as true.
        Boolean call = entity.getSynced();
        if (call != null) {
            stmt.bindLong(8, call ? 1L: 0L);
        }
 
        Integer talkTime = entity.getCode();
        if (talkTime != null) {
            stmt.bindLong(9, talkTime);
        }
 
        Integer conclusionType = entity.getAttempts();
        if (conclusionType != null) {
            stmt.bindLong(10, conclusionType);
        }
 
        String phoneParam = entity.getPayload();
        if (phoneParam != null) {
            stmt.bindString(11, phoneParam);
        }
 
        // The last column, CREATE_TIME, is filled from getDuration as a long.
        Long createTime = entity.getDuration();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a framework SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ShareEventRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getCreatedAt();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uid = entity.getUpdatedAt();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
 
        Long customerId = entity.getExpiresAt();
        if (customerId != null) {
            stmt.bindLong(3, customerId);
        }
 
        Integer actId = entity.getRetryCount();
        if (actId != null) {
            stmt.bindLong(4, actId);
        }
 
        Integer dataId = entity.getStatus();
        if (dataId != null) {
            stmt.bindLong(5, dataId);
        }
 
        String phoneNumber = entity.getChannel();
        if (phoneNumber != null) {
            stmt.bindString(6, phoneNumber);
        }
 
        Integer type = entity.getPriority();
        if (type != null) {
            stmt.bindLong(7, type);
        }
 
        Boolean call = entity.getSynced();
        if (call != null) {
            stmt.bindLong(8, call ? 1L: 0L);
        }
 
        Integer talkTime = entity.getCode();
        if (talkTime != null) {
            stmt.bindLong(9, talkTime);
        }
 
        Integer conclusionType = entity.getAttempts();
        if (conclusionType != null) {
            stmt.bindLong(10, conclusionType);
        }
 
        String phoneParam = entity.getPayload();
        if (phoneParam != null) {
            stmt.bindString(11, phoneParam);
        }
 
        Long createTime = entity.getDuration();
        if (createTime != null) {
            stmt.bindLong(12, createTime);
        }
    }

    /**
     * The key is the first column of this entity's block. A NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read at offset plus their position, so with offset 2 the id comes from column 2
     * and createTime from column 13. Each isNull check turns SQL NULL into a null field.
     */
    @Override
    public ShareEventRecord readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order and must line up with the
        // ShareEventRecord constructor's parameters.
        ShareEventRecord entity = new ShareEventRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // actId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // dataId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phoneNumber
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // call
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // talkTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // conclusionType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phoneParam
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // createTime
        );
        return entity;
    }
    
    /**
     * The SQLite rowid returned by the insert equals _id. It is written into the entity through
     * setCreatedAt, so a later getKey or update targets that row.
     */
    @Override
    public final Long updateKeyAfterInsert(ShareEventRecord entity, long rowId) {
        entity.setCreatedAt(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key. Otherwise it returns getCreatedAt, the same value
     * bindValues binds to _id.
     */
    @Override
    public Long getKey(ShareEventRecord entity) {
        if(entity != null) {
            return entity.getCreatedAt();
        } else {
            return null;
        }
    }
    
}
