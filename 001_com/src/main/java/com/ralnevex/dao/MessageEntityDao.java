/*
 * Maps ParcelableRecord objects to rows of the thirteen-column MESSAGE_ENTITY SQLite table for the
 * AbstractDao base class. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's getters into statement parameters 1 to 13, and readEntity rebuilds an
 * entity from a cursor row in the same column order. The _id key is written from getCreationTime,
 * read back by readKey, and set on the entity by updateKeyAfterInsert, so getKey can return it.
 * The column order in createTable, Properties, bindValues and readEntity must stay identical.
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
import com.ralnevex.insurance.customer.ParcelableRecord;

/** 
 * DAO for table "MESSAGE_ENTITY".
*/
public class MessageEntityDao extends AbstractDao<ParcelableRecord, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Column properties of the message entity.
    */
    public static class Properties {
        /**
         * Each property's first argument is its column position, which matches the index comments
         * in createTable and the cursor offsets in readEntity. Its last argument is the SQL column
         * name. Only Id passes true, and it is the one mapped to the INTEGER PRIMARY KEY column.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty MessageId = new EntityProperty(1, Integer.class, "messageId", false, "MESSAGE_ID");
        public final static EntityProperty Content = new EntityProperty(2, String.class, "content", false, "CONTENT");
        public final static EntityProperty IsNew = new EntityProperty(3, Boolean.class, "isNew", false, "IS_NEW");
        public final static EntityProperty MessageDate = new EntityProperty(4, String.class, "messageDate", false, "MESSAGE_DATE");
        public final static EntityProperty MessageType = new EntityProperty(5, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static EntityProperty UrlType = new EntityProperty(6, Integer.class, "urlType", false, "URL_TYPE");
        public final static EntityProperty Url = new EntityProperty(7, String.class, "url", false, "URL");
        public final static EntityProperty Uuid = new EntityProperty(8, String.class, "uuid", false, "UUID");
        public final static EntityProperty UrlId = new EntityProperty(9, Integer.class, "urlId", false, "URL_ID");
        public final static EntityProperty Time = new EntityProperty(10, Long.class, "time", false, "TIME");
        public final static EntityProperty IsShownAtFloat = new EntityProperty(11, Boolean.class, "isShownAtFloat", false, "IS_SHOWN_AT_FLOAT");
        public final static EntityProperty JumpData = new EntityProperty(12, String.class, "jumpData", false, "JUMP_DATA");
    }


    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes _id the rowid, so an insert that leaves it NULL
        // gets a new rowid assigned. Booleans are kept in INTEGER columns as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MESSAGE_ID\" INTEGER," + // 1: messageId
                "\"CONTENT\" TEXT," + // 2: content
                "\"IS_NEW\" INTEGER," + // 3: isNew
                "\"MESSAGE_DATE\" TEXT," + // 4: messageDate
                "\"MESSAGE_TYPE\" INTEGER," + // 5: messageType
                "\"URL_TYPE\" INTEGER," + // 6: urlType
                "\"URL\" TEXT," + // 7: url
                "\"UUID\" TEXT," + // 8: uuid
                "\"URL_ID\" INTEGER," + // 9: urlId
                "\"TIME\" INTEGER," + // 10: time
                "\"IS_SHOWN_AT_FLOAT\" INTEGER," + // 11: isShownAtFloat
                "\"JUMP_DATA\" TEXT);"); // 12: jumpData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, so each value binds at its column position plus one: id at
     * position 0 binds to index 1, and jumpData at 12 binds to index 13. The SQLiteStatement
     * overload repeats these steps and must be changed along with this one.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ParcelableRecord entity) {
        // Clearing sets every parameter to NULL first. A column whose getter returns null is then
        // stored as NULL, and a reused statement cannot keep a value from an earlier entity.
        stmt.clearBindings();
 
        // The key comes from getCreationTime. When it is null, index 1 stays NULL and SQLite picks
        // the rowid on insert.
        Long id = entity.getCreationTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values widen to long for bindLong, and every int fits, so nothing is lost.
        Integer messageId = entity.getVersion();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }
 
        String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        // true is stored as 1 and false as 0. readEntity maps any nonzero value back to true.
        Boolean isNew = entity.getEnabled();
        if (isNew != null) {
            stmt.bindLong(4, isNew ? 1L: 0L);
        }
 
        String messageDate = entity.getPages();
        if (messageDate != null) {
            stmt.bindString(5, messageDate);
        }
 
        Integer messageType = entity.getPageCount();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }
 
        Integer urlType = entity.getLimit();
        if (urlType != null) {
            stmt.bindLong(7, urlType);
        }
 
        String url = entity.getLabel();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String uuid = entity.getSummary();
        if (uuid != null) {
            stmt.bindString(9, uuid);
        }
 
        Integer urlId = entity.getCount();
        if (urlId != null) {
            stmt.bindLong(10, urlId);
        }
 
        Long time = entity.getUpdatedTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
 
        Boolean isShownAtFloat = entity.getFlagged();
        if (isShownAtFloat != null) {
            stmt.bindLong(12, isShownAtFloat ? 1L: 0L);
        }
 
        String jumpData = entity.getNote();
        if (jumpData != null) {
            stmt.bindString(13, jumpData);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers that hold a framework
     * SQLiteStatement.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ParcelableRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getCreationTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer messageId = entity.getVersion();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }
 
        String content = entity.getTitle();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Boolean isNew = entity.getEnabled();
        if (isNew != null) {
            stmt.bindLong(4, isNew ? 1L: 0L);
        }
 
        String messageDate = entity.getPages();
        if (messageDate != null) {
            stmt.bindString(5, messageDate);
        }
 
        Integer messageType = entity.getPageCount();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }
 
        Integer urlType = entity.getLimit();
        if (urlType != null) {
            stmt.bindLong(7, urlType);
        }
 
        String url = entity.getLabel();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String uuid = entity.getSummary();
        if (uuid != null) {
            stmt.bindString(9, uuid);
        }
 
        Integer urlId = entity.getCount();
        if (urlId != null) {
            stmt.bindLong(10, urlId);
        }
 
        Long time = entity.getUpdatedTime();
        if (time != null) {
            stmt.bindLong(11, time);
        }
 
        Boolean isShownAtFloat = entity.getFlagged();
        if (isShownAtFloat != null) {
            stmt.bindLong(12, isShownAtFloat ? 1L: 0L);
        }
 
        String jumpData = entity.getNote();
        if (jumpData != null) {
            stmt.bindString(13, jumpData);
        }
    }

    /**
     * Reads the first column of this entity's block in the cursor. The isNull check returns a NULL
     * _id as a null key, not as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index where this entity's columns begin. With offset 3, id is read from
     * column 3 and jumpData from column 15. Every column is checked with isNull, so SQL NULL
     * becomes a null field.
     */
    @Override
    public ParcelableRecord readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the constructor's parameter order. A boolean
        // column holding 2 would still read as true, because only 0 maps to false.
        ParcelableRecord entity = new ParcelableRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isNew
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // messageDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // urlType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uuid
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // urlId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // time
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isShownAtFloat
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // jumpData
        );
        return entity;
    }
    
    /**
     * rowId is the rowid SQLite assigned, which here equals _id. Writing it through
     * setCreationTime keeps getKey in step with the stored row.
     */
    @Override
    public final Long updateKeyAfterInsert(ParcelableRecord entity, long rowId) {
        entity.setCreationTime(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and otherwise the same getCreationTime value that bindValues
     * writes to _id.
     */
    @Override
    public Long getKey(ParcelableRecord entity) {
        if(entity != null) {
            return entity.getCreationTime();
        } else {
            return null;
        }
    }
    
}
