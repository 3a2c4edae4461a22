/*
 * Maps UserEntity objects to and from the twelve-column SCALE_USER_ENTITY table, keyed by the text
 * APP_UID column, which sits fourth in the row rather than first. createTable and dropTable manage
 * the schema, and bindValues fills a statement from an entity. readEntity rebuilds an entity from
 * a cursor row, and readKey picks the key out of that row. Since the key comes from the entity,
 * updateKeyAfterInsert keeps it as set and ignores the SQLite row id. Property ordinals, SQL
 * column order, bind positions and cursor offsets share one order, so moving APP_UID also means
 * updating readKey's offset.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.UserEntity;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * DAO for UserEntity rows in SCALE_USER_ENTITY, keyed by the text column APP_UID.
 */
public class ScaleUserEntityDao extends AbstractDao<UserEntity, String> {

    public static final String TABLENAME = "SCALE_USER_ENTITY";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        /**
         * Status is ordinal 0 here but is not the key; only AppUid, at ordinal 3, carries the key
         * flag.
         */
        public final static EntityProperty Status = new EntityProperty(0, Integer.class, "status", false, "STATUS");
        public final static EntityProperty Age = new EntityProperty(1, Integer.class, "age", false, "AGE");
        public final static EntityProperty RegistTime = new EntityProperty(2, String.class, "registTime", false, "REGIST_TIME");
        /**
         * AppUid is the primary-key property at ordinal 3, which matches cursor position offset
         * plus 3 in readKey and bind parameter 4.
         */
        public final static EntityProperty AppUid = new EntityProperty(3, String.class, "appUid", true, "APP_UID");
        public final static EntityProperty BtId = new EntityProperty(4, String.class, "btId", false, "BT_ID");
        public final static EntityProperty Nike = new EntityProperty(5, String.class, "nike", false, "NIKE");
        public final static EntityProperty Sex = new EntityProperty(6, String.class, "sex", false, "SEX");
        public final static EntityProperty BirthDay = new EntityProperty(7, String.class, "birthDay", false, "BIRTH_DAY");
        public final static EntityProperty Height = new EntityProperty(8, Integer.class, "height", false, "HEIGHT");
        public final static EntityProperty Type = new EntityProperty(9, Integer.class, "type", false, "TYPE");
        public final static EntityProperty ServerUserId = new EntityProperty(10, Long.class, "serverUserId", false, "SERVER_USER_ID");
        /**
         * WeightLimit is the only floating-point property, and it is stored in a REAL column.
         */
        public final static EntityProperty WeightLimit = new EntityProperty(11, Float.class, "weightLimit", false, "WEIGHT_LIMIT");
    }

    public ScaleUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps the create from failing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // APP_UID is TEXT PRIMARY KEY NOT NULL, so an entity needs a non-null appUid before
        // insert. A null value leaves parameter 4 unbound and SQLite rejects the row, and a
        // repeated appUid is rejected as a duplicate key.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_USER_ENTITY\" (" +
                "\"STATUS\" INTEGER," + // 0: status
                "\"AGE\" INTEGER," + // 1: age
                "\"REGIST_TIME\" TEXT," + // 2: registTime
                "\"APP_UID\" TEXT PRIMARY KEY NOT NULL," + // 3: appUid
                "\"BT_ID\" TEXT," + // 4: btId
                "\"NIKE\" TEXT," + // 5: nike
                "\"SEX\" TEXT," + // 6: sex
                "\"BIRTH_DAY\" TEXT," + // 7: birthDay
                "\"HEIGHT\" INTEGER," + // 8: height
                "\"TYPE\" INTEGER," + // 9: type
                "\"SERVER_USER_ID\" INTEGER," + // 10: serverUserId
                "\"WEIGHT_LIMIT\" REAL);"); // 11: weightLimit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_USER_ENTITY\"");
    }

    /**
     * Binds each non-null field at ordinal plus one after clearing, so the key goes to parameter 4
     * and null fields end up as SQL NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(1, status);
        }
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(2, age);
        }
        String registTime = entity.getRegistTime();
        if (registTime != null) {
            stmt.bindString(3, registTime);
        }
        String appUid = entity.getAppUid();
        if (appUid != null) {
            stmt.bindString(4, appUid);
        }
        String btId = entity.getBtId();
        if (btId != null) {
            stmt.bindString(5, btId);
        }
        String nike = entity.getNike();
        if (nike != null) {
            stmt.bindString(6, nike);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(8, birthDay);
        }
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(9, height);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
        Long serverUserId = entity.getServerUserId();
        if (serverUserId != null) {
            stmt.bindLong(11, serverUserId);
        }
        // The Float is widened to double for bindDouble, which is exact, and readEntity narrows
        // the REAL back with getFloat. A weightLimit of 75.5f is therefore stored and read back as
        // 75.5f.
        Float weightLimit = entity.getWeightLimit();
        if (weightLimit != null) {
            stmt.bindDouble(12, weightLimit);
        }
    }

    /**
     * Must bind the same positions as the DatabaseStatement overload; a change to one needs the
     * same change in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(1, status);
        }
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(2, age);
        }
        String registTime = entity.getRegistTime();
        if (registTime != null) {
            stmt.bindString(3, registTime);
        }
        String appUid = entity.getAppUid();
        if (appUid != null) {
            stmt.bindString(4, appUid);
        }
        String btId = entity.getBtId();
        if (btId != null) {
            stmt.bindString(5, btId);
        }
        String nike = entity.getNike();
        if (nike != null) {
            stmt.bindString(6, nike);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(8, birthDay);
        }
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(9, height);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
        Long serverUserId = entity.getServerUserId();
        if (serverUserId != null) {
            stmt.bindLong(11, serverUserId);
        }
        Float weightLimit = entity.getWeightLimit();
        if (weightLimit != null) {
            stmt.bindDouble(12, weightLimit);
        }
    }

    /**
     * The key is read from offset plus 3 because APP_UID is the fourth column; with offset 0 that
     * is cursor column 3.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * Column i is read at offset plus i. Each isNull check gives a null field for SQL NULL, so an
     * unset height or type comes back null rather than 0.
     */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        return new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // status
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // age
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appUid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // btId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nike
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birthDay
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // height
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // serverUserId
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11) // weightLimit
        );
    }

    /**
     * The row id from the insert is not used; the entity keeps the appUid it was inserted with,
     * and that value is returned as the key.
     */
    @Override
    public final String updateKeyAfterInsert(UserEntity entity, long rowId) {
        return entity.getAppUid();
    }

    /**
     * A null entity gives a null key.
     */
    @Override
    public String getKey(UserEntity entity) {
        return entity != null ? entity.getAppUid() : null;
    }
}
