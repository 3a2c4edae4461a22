/*
 * Maps ShareHistoryLog objects to and from the SHARE_HISTORY_LOG table, keyed by a SQLite row id,
 * and adds lookups by UID and START_TIME. Writes go through bindValues, where the SQLiteStatement
 * overload hands off to the DatabaseStatement one, so both share one set of bindings. readEntity
 * fills a fresh entity through its setters. queryByStartTime and queryLatest each return at most
 * one row through the base query builder, updateStartTime clears the three call columns of
 * matching rows with raw SQL, and insert turns a null entity into -1 before the base insert is
 * reached.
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
import com.ralnevex.insurance.customer.ShareHistoryLog;

import java.util.List;

/**
 * DAO for the phone visit calls kept per agent (ShareHistoryLog rows in SHARE_HISTORY_LOG), keyed
 * by the row id "_id"; rows are looked up by UID and START_TIME.
 */
public class ShareHistoryLogDao extends AbstractDao<ShareHistoryLog, Long> {

    public static final String TABLENAME = "SHARE_HISTORY_LOG";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Uid = new EntityProperty(1, Long.class, "uid", false, "UID");
        public final static EntityProperty StartTime = new EntityProperty(2, Long.class, "startTime", false, "START_TIME");
        public final static EntityProperty RecordId = new EntityProperty(3, Long.class, "recordId", false, "RECORD_ID");
        public final static EntityProperty PhoneNumber = new EntityProperty(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static EntityProperty RecordType = new EntityProperty(5, Integer.class, "recordType", false, "RECORD_TYPE");
        public final static EntityProperty Level = new EntityProperty(6, Integer.class, "level", false, "LEVEL");
        public final static EntityProperty Status = new EntityProperty(7, Integer.class, "status", false, "STATUS");
        /**
         * HasSigned is a Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static EntityProperty HasSigned = new EntityProperty(8, Boolean.class, "hasSigned", false, "HAS_SIGNED");
        public final static EntityProperty CallType = new EntityProperty(9, Integer.class, "callType", false, "CALL_TYPE");
        public final static EntityProperty CallDuration = new EntityProperty(10, Integer.class, "callDuration", false, "CALL_DURATION");
        public final static EntityProperty CallLogMsg = new EntityProperty(11, String.class, "callLogMsg", false, "CALL_LOG_MSG");
    }

    public ShareHistoryLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID and START_TIME are NOT NULL, which is why bindValues binds them without a null check
        // and readEntity reads them without isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_HISTORY_LOG\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"UID\" INTEGER NOT NULL," + // 1: uid
                "\"START_TIME\" INTEGER NOT NULL," + // 2: startTime
                "\"RECORD_ID\" INTEGER," + // 3: recordId
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"RECORD_TYPE\" INTEGER," + // 5: recordType
                "\"LEVEL\" INTEGER," + // 6: level
                "\"STATUS\" INTEGER," + // 7: status
                "\"HAS_SIGNED\" INTEGER," + // 8: hasSigned
                "\"CALL_TYPE\" INTEGER," + // 9: callType
                "\"CALL_DURATION\" INTEGER," + // 10: callDuration
                "\"CALL_LOG_MSG\" TEXT);"); // 11: callLogMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_HISTORY_LOG\"");
    }

    /** The user's call that started at [startTime], or null. */
    public ShareHistoryLog queryByStartTime(long uid, long startTime) {
        // Filters on both UID and START_TIME and takes at most one row. No order is given, so if
        // several rows match, the one returned is whichever SQLite yields first.
        List<ShareHistoryLog> list = queryBuilder()
                .where(Properties.Uid.eq(uid), Properties.StartTime.eq(startTime)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's latest call (by start time), or null. */
    public ShareHistoryLog queryLatest(long uid) {
        // Sorting by START_TIME descending with limit 1 returns the row with the largest start
        // time for the UID; an empty list means the UID has no rows.
        List<ShareHistoryLog> list = queryBuilder()
                .where(Properties.Uid.eq(uid)).orderDesc(Properties.StartTime).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The record of the user's call at [startTime] has been sent: its kept call details are
     * dropped, so they are not sent again.
     */
    public void updateStartTime(long uid, long startTime) {
        // Every row matching both UID and START_TIME is changed, and only the three call columns
        // are set to NULL. START_TIME and the other columns keep their values, and no match means
        // no change. The values are passed as bound parameters rather than joined into the SQL
        // text.
        db.execSQL("UPDATE \"SHARE_HISTORY_LOG\" SET \"CALL_TYPE\" = NULL, \"CALL_DURATION\" = NULL, "
                        + "\"CALL_LOG_MSG\" = NULL WHERE \"UID\" = ? AND \"START_TIME\" = ?",
                new Object[]{uid, startTime});
    }

    /** Stores the call; no call (null) stores nothing and gives -1. */
    @Override
    public long insert(ShareHistoryLog entity) {
        // For a non-null entity the base insert runs and its result is returned unchanged.
        return entity == null ? -1L : super.insert(entity);
    }

    /**
     * Binds fields at ordinal plus one after clearing. uid and startTime are always bound; other
     * null fields are left unbound and stored as SQL NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ShareHistoryLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getStartTime());
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(4, recordId);
        }
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        Integer recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindLong(6, recordType);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
        Boolean hasSigned = entity.getHasSigned();
        if (hasSigned != null) {
            // A Boolean is stored as 1 for true and 0 for false, which matches the getShort check
            // in readEntity.
            stmt.bindLong(9, hasSigned ? 1L : 0L);
        }
        Integer callType = entity.getCallType();
        if (callType != null) {
            stmt.bindLong(10, callType);
        }
        Integer callDuration = entity.getCallDuration();
        if (callDuration != null) {
            stmt.bindLong(11, callDuration);
        }
        String callLogMsg = entity.getCallLogMsg();
        if (callLogMsg != null) {
            stmt.bindString(12, callLogMsg);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ShareHistoryLog entity) {
        // Same bindings as the DatabaseStatement overload.
        bindValues(new DatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the row id at offset; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ShareHistoryLog readEntity(Cursor cursor, int offset) {
        // Fields are set one at a time through setters, each read from cursor position offset plus
        // its ordinal.
        ShareHistoryLog entity = new ShareHistoryLog();
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setRecordId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setHasSigned(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCallType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCallDuration(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCallLogMsg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    /**
     * "_id" is INTEGER PRIMARY KEY, so rowId is the id; it is stored on the entity and returned as
     * the key.
     */
    @Override
    public final Long updateKeyAfterInsert(ShareHistoryLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key rather than throwing.
     */
    @Override
    public Long getKey(ShareHistoryLog entity) {
        return entity != null ? entity.getId() : null;
    }
}
