/*
 * Converts CustomerEntity objects to and from rows of CUSTOMER_DB_ENTITY, eighteen columns in all.
 * The Properties ordinals, the column order in createTable, the one-based bind indexes in
 * bindValues and the cursor positions in readEntity have to agree, since each finds a column only
 * by its number. bindValues fills a statement from an entity, and the SQLiteStatement overload
 * goes through the same code. readEntity and readKey rebuild an entity or its key from a cursor
 * row, and updateKeyAfterInsert stores the row id SQLite assigned. customerId and customerUid are
 * written and read without null checks, matching their NOT NULL columns.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.CustomerEntity;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * DAO for the agent's customers kept on the device (CustomerEntity rows in CUSTOMER_DB_ENTITY),
 * keyed by the row id "_id"; customers are looked up by CUSTOMER_ID.
 */
public class CustomerDBEntityDao extends AbstractDao<CustomerEntity, Long> {

    /**
     * createTable and dropTable write this name out quoted by hand, so those strings have to
     * follow any rename.
     */
    public static final String TABLENAME = "CUSTOMER_DB_ENTITY";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        /**
         * CustomerId and CustomerUid are the two columns declared NOT NULL; bindValues binds them
         * without a null check and readEntity reads them without one.
         */
        public final static EntityProperty CustomerId = new EntityProperty(1, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static EntityProperty CustomerUid = new EntityProperty(2, Long.class, "customerUid", false, "CUSTOMER_UID");
        public final static EntityProperty Head = new EntityProperty(3, String.class, "head", false, "HEAD");
        public final static EntityProperty Name = new EntityProperty(4, String.class, "name", false, "NAME");
        public final static EntityProperty RemarkName = new EntityProperty(5, String.class, "remarkName", false, "REMARK_NAME");
        public final static EntityProperty Phone = new EntityProperty(6, String.class, "phone", false, "PHONE");
        public final static EntityProperty Sex = new EntityProperty(7, String.class, "sex", false, "SEX");
        public final static EntityProperty CreateTime = new EntityProperty(8, Long.class, "createTime", false, "CREATE_TIME");
        public final static EntityProperty UpdateTime = new EntityProperty(9, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static EntityProperty SourceDesc = new EntityProperty(10, String.class, "sourceDesc", false, "SOURCE_DESC");
        public final static EntityProperty BirthDayStr = new EntityProperty(11, String.class, "birthDayStr", false, "BIRTH_DAY_STR");
        /**
         * The check field is stored in the column TYPE8_FLAG, not in a column named after the
         * field, so raw SQL on this field has to name TYPE8_FLAG.
         */
        public final static EntityProperty Check = new EntityProperty(12, Boolean.class, "check", false, "TYPE8_FLAG");
        public final static EntityProperty Pinyin = new EntityProperty(13, String.class, "pinyin", false, "PINYIN");
        public final static EntityProperty FirstLetters = new EntityProperty(14, String.class, "firstLetters", false, "FIRST_LETTERS");
        public final static EntityProperty CustTypes = new EntityProperty(15, String.class, "custTypes", false, "CUST_TYPES");
        public final static EntityProperty RemarkPhoneList = new EntityProperty(16, String.class, "remarkPhoneList", false, "REMARK_PHONE_LIST");
        /**
         * The field is contactCustomer while the column is IS_CONTACT_CUSTOMER; like Check, it is
         * a Boolean kept as 1 or 0.
         */
        public final static EntityProperty IsContactCustomer = new EntityProperty(17, Boolean.class, "contactCustomer", false, "IS_CONTACT_CUSTOMER");
    }

    public CustomerDBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_DB_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CUSTOMER_ID\" INTEGER NOT NULL," + // 1: customerId
                "\"CUSTOMER_UID\" INTEGER NOT NULL," + // 2: customerUid
                "\"HEAD\" TEXT," + // 3: head
                "\"NAME\" TEXT," + // 4: name
                "\"REMARK_NAME\" TEXT," + // 5: remarkName
                "\"PHONE\" TEXT," + // 6: phone
                "\"SEX\" TEXT," + // 7: sex
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"UPDATE_TIME\" INTEGER," + // 9: updateTime
                "\"SOURCE_DESC\" TEXT," + // 10: sourceDesc
                "\"BIRTH_DAY_STR\" TEXT," + // 11: birthDayStr
                "\"TYPE8_FLAG\" INTEGER," + // 12: check
                "\"PINYIN\" TEXT," + // 13: pinyin
                "\"FIRST_LETTERS\" TEXT," + // 14: firstLetters
                "\"CUST_TYPES\" TEXT," + // 15: custTypes
                "\"REMARK_PHONE_LIST\" TEXT," + // 16: remarkPhoneList
                "\"IS_CONTACT_CUSTOMER\" INTEGER);"); // 17: contactCustomer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_DB_ENTITY\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CustomerEntity entity) {
        // Clearing first makes every skipped null field go in as SQL NULL rather than a value
        // bound earlier on this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These are bound with no null check because the NOT NULL columns CUSTOMER_ID and
        // CUSTOMER_UID need a value in every row.
        stmt.bindLong(2, entity.getCustomerId());
        stmt.bindLong(3, entity.getCustomerUid());
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(4, head);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(6, remarkName);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(10, updateTime);
        }
        String sourceDesc = entity.getSourceDesc();
        if (sourceDesc != null) {
            stmt.bindString(11, sourceDesc);
        }
        String birthDayStr = entity.getBirthDayStr();
        if (birthDayStr != null) {
            stmt.bindString(12, birthDayStr);
        }
        // Stored at index 13, the TYPE8_FLAG column: true becomes 1 and false becomes 0, and
        // readEntity reads it back as getShort != 0.
        Boolean check = entity.getCheck();
        if (check != null) {
            stmt.bindLong(13, check ? 1L : 0L);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(14, pinyin);
        }
        String firstLetters = entity.getFirstLetters();
        if (firstLetters != null) {
            stmt.bindString(15, firstLetters);
        }
        String custTypes = entity.getCustTypes();
        if (custTypes != null) {
            stmt.bindString(16, custTypes);
        }
        String remarkPhoneList = entity.getRemarkPhoneList();
        if (remarkPhoneList != null) {
            stmt.bindString(17, remarkPhoneList);
        }
        Boolean contactCustomer = entity.getContactCustomer();
        if (contactCustomer != null) {
            // The last bind index, 18, matches the eighteenth column IS_CONTACT_CUSTOMER and
            // ordinal 17; a new column would go at index 19 and ordinal 18.
            stmt.bindLong(18, contactCustomer ? 1L : 0L);
        }
    }

    /**
     * Only the DatabaseStatement overload holds the bindings, so a new column is added there alone
     * and reaches this path too.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CustomerEntity entity) {
        // Same bindings as the DatabaseStatement overload.
        bindValues(new DatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset itself, the first column of the entity's rows; for offset 0 that is
        // cursor column 0, and a NULL id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CustomerEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity empty and fills it field by field through setters, each read at offset
        // plus the field's ordinal; with offset 2, for example, PHONE (ordinal 6) comes from
        // cursor column 8.
        CustomerEntity entity = new CustomerEntity();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The two NOT NULL columns have no isNull check and are read straight as longs.
        entity.setCustomerId(cursor.getLong(offset + 1));
        entity.setCustomerUid(cursor.getLong(offset + 2));
        entity.setHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemarkName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSourceDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthDayStr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // TYPE8_FLAG is read as a short and compared with zero, so a stored 1 gives true, 0 gives
        // false, and NULL leaves check null.
        entity.setCheck(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPinyin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFirstLetters(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustTypes(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemarkPhoneList(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setContactCustomer(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        return entity;
    }

    @Override
    public final Long updateKeyAfterInsert(CustomerEntity entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's rowid; the id SQLite gave a newly inserted
        // row is set on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomerEntity entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }
}
