/*
 * Stores Contact objects in the INSURANCE_MSG_ENTITY SQLite table through AbstractDao. createTable
 * and dropTable run DDL, bindValues writes a contact's fields into a statement, readEntity and
 * readKey rebuild values from a cursor, and updateKeyAfterInsert copies the new row id into the
 * contact. The columns carry message-style names, but their values come from Contact getters. What
 * each column actually holds is fixed by which getter bindValues reads at that position and which
 * constructor argument readEntity fills. All fifteen positions must stay aligned across
 * Properties, the CREATE TABLE list, both bindValues overloads and the Contact constructor.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.Contact;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * The Long key is the contact id, kept in the _id column.
 */
public class InsuranceMsgEntityDao extends AbstractDao<Contact, Long> {

    /**
     * The same name is repeated as a literal in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "INSURANCE_MSG_ENTITY";

    /**
     * Properties of the insurance message entity.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The leading numbers are column positions 0 to 14. They match the readEntity offsets and
         * are one less than the bindValues parameter indexes. Only Id is flagged true, and it is
         * the INTEGER PRIMARY KEY column. The Java names here follow the column names, not the
         * Contact getters bound to them.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Title = new EntityProperty(1, String.class, "title", false, "TITLE");
        public final static EntityProperty Content = new EntityProperty(2, String.class, "content", false, "CONTENT");
        public final static EntityProperty Time = new EntityProperty(3, Long.class, "time", false, "TIME");
        public final static EntityProperty Type = new EntityProperty(4, String.class, "type", false, "TYPE");
        public final static EntityProperty InsuranceNoticeType = new EntityProperty(5, String.class, "insuranceNoticeType", false, "INSURANCE_NOTICE_TYPE");
        public final static EntityProperty ContentSummary = new EntityProperty(6, String.class, "contentSummary", false, "CONTENT_SUMMARY");
        public final static EntityProperty NeedRemind = new EntityProperty(7, Integer.class, "needRemind", false, "NEED_REMIND");
        public final static EntityProperty CustomId = new EntityProperty(8, Long.class, "customId", false, "CUSTOM_ID");
        public final static EntityProperty Names = new EntityProperty(9, String.class, "names", false, "NAMES");
        public final static EntityProperty NameCount = new EntityProperty(10, Integer.class, "nameCount", false, "NAME_COUNT");
        public final static EntityProperty Url = new EntityProperty(11, String.class, "url", false, "URL");
        public final static EntityProperty Date = new EntityProperty(12, String.class, "date", false, "DATE");
        public final static EntityProperty Phone = new EntityProperty(13, String.class, "phone", false, "PHONE");
        public final static EntityProperty Uuid = new EntityProperty(14, String.class, "uuid", false, "UUID");
    }


    public InsuranceMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "INSURANCE_MSG_ENTITY"
        // (...), which does nothing if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INSURANCE_MSG_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER," + // 3: time
                "\"TYPE\" TEXT," + // 4: type
                "\"INSURANCE_NOTICE_TYPE\" TEXT," + // 5: insuranceNoticeType
                "\"CONTENT_SUMMARY\" TEXT," + // 6: contentSummary
                "\"NEED_REMIND\" INTEGER," + // 7: needRemind
                "\"CUSTOM_ID\" INTEGER," + // 8: customId
                "\"NAMES\" TEXT," + // 9: names
                "\"NAME_COUNT\" INTEGER," + // 10: nameCount
                "\"URL\" TEXT," + // 11: url
                "\"DATE\" TEXT," + // 12: date
                "\"PHONE\" TEXT," + // 13: phone
                "\"UUID\" TEXT);"); // 14: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSURANCE_MSG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing first stops a reused statement from keeping a previous contact's values in
        // parameters that are skipped now because the field is null. Skipped parameters are
        // written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getContactId();
        if (id != null) {
            // The parameter index is column position plus one. A null contact id leaves _id NULL,
            // so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        // The contact's display name is bound to TITLE at index 2, and the last name to CONTENT at
        // index 3.
        String title = entity.getDisplayName();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getLastName();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        // TIME is an INTEGER column filled from getGroupId. readEntity reads it back with getLong
        // into the fourth constructor argument.
        Long time = entity.getGroupId();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        String type = entity.getMiddleName();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String insuranceNoticeType = entity.getFirstName();
        if (insuranceNoticeType != null) {
            stmt.bindString(6, insuranceNoticeType);
        }
 
        String contentSummary = entity.getOrganization();
        if (contentSummary != null) {
            stmt.bindString(7, contentSummary);
        }
 
        // Integer values are widened to long for binding. NEED_REMIND here and NAME_COUNT at index
        // 11 are read back with getInt.
        Integer needRemind = entity.getSortOrder();
        if (needRemind != null) {
            stmt.bindLong(8, needRemind);
        }
 
        Long customId = entity.getUpdatedAt();
        if (customId != null) {
            stmt.bindLong(9, customId);
        }
 
        String names = entity.getTitle();
        if (names != null) {
            stmt.bindString(10, names);
        }
 
        Integer nameCount = entity.getFlags();
        if (nameCount != null) {
            stmt.bindLong(11, nameCount);
        }
 
        String url = entity.getNote();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String date = entity.getAddress();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        String phone = entity.getEmail();
        if (phone != null) {
            stmt.bindString(14, phone);
        }
 
        // Index 15 is the last parameter and matches the fifteenth column, UUID. A new column
        // would need index 16 here, in the other overload, in createTable and in readEntity.
        String uuid = entity.getWebsite();
        if (uuid != null) {
            stmt.bindString(15, uuid);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Contact entity) {
        // Binds exactly as the DatabaseStatement overload does, for an Android SQLiteStatement.
        // The two must stay in sync, or rows differ depending on which statement type wrote them.
        stmt.clearBindings();
 
        Long id = entity.getContactId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getDisplayName();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getLastName();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Long time = entity.getGroupId();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        String type = entity.getMiddleName();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String insuranceNoticeType = entity.getFirstName();
        if (insuranceNoticeType != null) {
            stmt.bindString(6, insuranceNoticeType);
        }
 
        String contentSummary = entity.getOrganization();
        if (contentSummary != null) {
            stmt.bindString(7, contentSummary);
        }
 
        Integer needRemind = entity.getSortOrder();
        if (needRemind != null) {
            stmt.bindLong(8, needRemind);
        }
 
        Long customId = entity.getUpdatedAt();
        if (customId != null) {
            stmt.bindLong(9, customId);
        }
 
        String names = entity.getTitle();
        if (names != null) {
            stmt.bindString(10, names);
        }
 
        Integer nameCount = entity.getFlags();
        if (nameCount != null) {
            stmt.bindLong(11, nameCount);
        }
 
        String url = entity.getNote();
        if (url != null) {
            stmt.bindString(12, url);
        }
 
        String date = entity.getAddress();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        String phone = entity.getEmail();
        if (phone != null) {
            stmt.bindString(14, phone);
        }
 
        String uuid = entity.getWebsite();
        if (uuid != null) {
            stmt.bindString(15, uuid);
        }
    }

    @Override
    public Long getKey(Contact entity) {
        if(entity != null) {
            // Returns null both for a null contact and for a contact whose id is null.
            return entity.getContactId();
        } else {
            return null;
        }
    }

    @Override
    public final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which makes it the SQLite rowid. The row id
        // returned by the insert is therefore the contact's new key.
        entity.setContactId(rowId);
        return rowId;
    }
    
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Values are passed positionally from offset + 0 to offset + 14. The Contact constructor
        // must therefore take them in the order bindValues reads the getters. For example, offset
        // + 1 (TITLE) holds the value bound from getDisplayName. Null columns become null
        // arguments rather than 0 or empty text.
        Contact entity = new Contact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // insuranceNoticeType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contentSummary
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // needRemind
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // customId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // names
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // nameCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // uuid
        );
        return entity;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
