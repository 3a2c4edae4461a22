/*
 * Maps RouteRecord objects to rows of the HEALTH_CHECK_ENTITY table and back, as an AbstractDao
 * keyed by a Long id. createTable and dropTable run the DDL, the two bindValues overloads fill
 * parameters 1 to 11 in column order, and readEntity and readKey rebuild values from a cursor row
 * starting at a column offset. Column names follow the Properties list while values come from
 * RouteRecord getters in matching positions, such as getCount for MEMB_ID and getEnabled for
 * IS_UPLOADED. After an insert, updateKeyAfterInsert stores the new row id through setId, the same
 * field getKey returns.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.RouteRecord;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.EntityProperty;

public class HealthCheckEntityDao extends AbstractDao<RouteRecord, Long> {

    public static final String TABLENAME = "HEALTH_CHECK_ENTITY";

    /**
     * Properties of entity RouteRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals the column's position in createTable and its cursor offset in readEntity,
         * and is one below its bind index; Id is the only primary-key property.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty MembId = new EntityProperty(1, Integer.class, "membId", false, "MEMB_ID");
        public final static EntityProperty Phone = new EntityProperty(2, String.class, "phone", false, "PHONE");
        public final static EntityProperty CheckTime = new EntityProperty(3, String.class, "checkTime", false, "CHECK_TIME");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static EntityProperty IsUploaded = new EntityProperty(4, Boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static EntityProperty Heart_rate = new EntityProperty(5, String.class, "heart_rate", false, "HEART_RATE");
        public final static EntityProperty Blood_oxygen = new EntityProperty(6, String.class, "blood_oxygen", false, "BLOOD_OXYGEN");
        public final static EntityProperty Blood_viscosity = new EntityProperty(7, String.class, "blood_viscosity", false, "BLOOD_VISCOSITY");
        public final static EntityProperty Blood_pressure_low = new EntityProperty(8, String.class, "blood_pressure_low", false, "BLOOD_PRESSURE_LOW");
        public final static EntityProperty Blood_pressure_high = new EntityProperty(9, String.class, "blood_pressure_high", false, "BLOOD_PRESSURE_HIGH");
        public final static EntityProperty Mood = new EntityProperty(10, String.class, "mood", false, "MOOD");
    }


    public HealthCheckEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the keyword from the quoted name; with false, SQLite
        // rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert with no id bound receives a
        // generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_CHECK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMB_ID\" INTEGER," + // 1: membId
                "\"PHONE\" TEXT," + // 2: phone
                "\"CHECK_TIME\" TEXT," + // 3: checkTime
                "\"IS_UPLOADED\" INTEGER," + // 4: isUploaded
                "\"HEART_RATE\" TEXT," + // 5: heart_rate
                "\"BLOOD_OXYGEN\" TEXT," + // 6: blood_oxygen
                "\"BLOOD_VISCOSITY\" TEXT," + // 7: blood_viscosity
                "\"BLOOD_PRESSURE_LOW\" TEXT," + // 8: blood_pressure_low
                "\"BLOOD_PRESSURE_HIGH\" TEXT," + // 9: blood_pressure_high
                "\"MOOD\" TEXT);"); // 10: mood
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_CHECK_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds column n-1. Null fields are skipped rather than bound, so clearBindings
     * must come first: otherwise a value left from an earlier binding on this statement would be
     * written instead of SQL NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RouteRecord entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer widens to long; readEntity reads it back with getInt.
        Integer membId = entity.getCount();
        if (membId != null) {
            stmt.bindLong(2, membId);
        }
 
        String phone = entity.getTitle();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String checkTime = entity.getSubtitle();
        if (checkTime != null) {
            stmt.bindString(4, checkTime);
        }
 
        // true is written as 1 and false as 0; a null flag binds nothing, stays NULL, and
        // readEntity returns it as null rather than false.
        Boolean isUploaded = entity.getEnabled();
        if (isUploaded != null) {
            stmt.bindLong(5, isUploaded ? 1L: 0L);
        }
 
        String heart_rate = entity.getFromName();
        if (heart_rate != null) {
            stmt.bindString(6, heart_rate);
        }
 
        String blood_oxygen = entity.getToName();
        if (blood_oxygen != null) {
            stmt.bindString(7, blood_oxygen);
        }
 
        String blood_viscosity = entity.getToCity();
        if (blood_viscosity != null) {
            stmt.bindString(8, blood_viscosity);
        }
 
        String blood_pressure_low = entity.getRemark();
        if (blood_pressure_low != null) {
            stmt.bindString(9, blood_pressure_low);
        }
 
        String blood_pressure_high = entity.getCode();
        if (blood_pressure_high != null) {
            stmt.bindString(10, blood_pressure_high);
        }
 
        String mood = entity.getExtra();
        if (mood != null) {
            stmt.bindString(11, mood);
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; both overloads must keep identical indexes, getters
     * and boolean encoding, or rows written by the two paths differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RouteRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer membId = entity.getCount();
        if (membId != null) {
            stmt.bindLong(2, membId);
        }
 
        String phone = entity.getTitle();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String checkTime = entity.getSubtitle();
        if (checkTime != null) {
            stmt.bindString(4, checkTime);
        }
 
        Boolean isUploaded = entity.getEnabled();
        if (isUploaded != null) {
            stmt.bindLong(5, isUploaded ? 1L: 0L);
        }
 
        String heart_rate = entity.getFromName();
        if (heart_rate != null) {
            stmt.bindString(6, heart_rate);
        }
 
        String blood_oxygen = entity.getToName();
        if (blood_oxygen != null) {
            stmt.bindString(7, blood_oxygen);
        }
 
        String blood_viscosity = entity.getToCity();
        if (blood_viscosity != null) {
            stmt.bindString(8, blood_viscosity);
        }
 
        String blood_pressure_low = entity.getRemark();
        if (blood_pressure_low != null) {
            stmt.bindString(9, blood_pressure_low);
        }
 
        String blood_pressure_high = entity.getCode();
        if (blood_pressure_high != null) {
            stmt.bindString(10, blood_pressure_high);
        }
 
        String mood = entity.getExtra();
        if (mood != null) {
            stmt.bindString(11, mood);
        }
    }

    /**
     * Reads only the key column at offset; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's first column sits in the row: with offset 2, id comes from
     * column 2 and mood from column 12. NULL columns become null arguments, and IS_UPLOADED uses
     * getShort(...) != 0, so a stored 1 or 2 reads as true and 0 as false. Argument order must
     * match RouteRecord's constructor.
     */
    @Override
    public RouteRecord readEntity(Cursor cursor, int offset) {
        RouteRecord entity = new RouteRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // membId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // checkTime
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isUploaded
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // heart_rate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blood_oxygen
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blood_viscosity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // blood_pressure_low
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // blood_pressure_high
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // mood
        );
        return entity;
    }
    
    /**
     * Stores the SQLite row id through setId and returns it as the Long key.
     */
    @Override
    public final Long updateKeyAfterInsert(RouteRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RouteRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
