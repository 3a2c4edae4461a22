/*
 * Maps ItemRecord objects to rows of the HEALTH_BROADCAST_HISTORY_ENTITY table and back, as an
 * AbstractDao keyed by a Long. createTable and dropTable run the DDL, the two bindValues overloads
 * fill statement parameters 1 to 8 in column order, and readEntity and readKey rebuild values from
 * a cursor row starting at a column offset. The _id key is taken from the entity's createTime, and
 * updateKeyAfterInsert writes the inserted row id back there, which getKey then returns.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.ItemRecord;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.EntityProperty;

public class HealthBroadcastHistoryEntityDao extends AbstractDao<ItemRecord, Long> {

    public static final String TABLENAME = "HEALTH_BROADCAST_HISTORY_ENTITY";

    /**
     * Properties of entity ItemRecord.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its offset in readEntity, and
         * one less than its bind index in bindValues; Id alone is the primary key, mapped to _id.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty UpdateTime = new EntityProperty(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static EntityProperty UserId = new EntityProperty(2, Long.class, "userId", false, "USER_ID");
        public final static EntityProperty AlbumId = new EntityProperty(3, Long.class, "albumId", false, "ALBUM_ID");
        public final static EntityProperty Type = new EntityProperty(4, Integer.class, "type", false, "TYPE");
        public final static EntityProperty TrackInfoData = new EntityProperty(5, String.class, "trackInfoData", false, "TRACK_INFO_DATA");
        public final static EntityProperty TrackData = new EntityProperty(6, String.class, "trackData", false, "TRACK_DATA");
        public final static EntityProperty RadioData = new EntityProperty(7, String.class, "radioData", false, "RADIO_DATA");
    }


    public HealthBroadcastHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the keyword from the quoted name; with false, SQLite
        // rejects the statement if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert with no id bound gets a
        // generated value, which reaches updateKeyAfterInsert.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BROADCAST_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UPDATE_TIME\" INTEGER," + // 1: updateTime
                "\"USER_ID\" INTEGER," + // 2: userId
                "\"ALBUM_ID\" INTEGER," + // 3: albumId
                "\"TYPE\" INTEGER," + // 4: type
                "\"TRACK_INFO_DATA\" TEXT," + // 5: trackInfoData
                "\"TRACK_DATA\" TEXT," + // 6: trackData
                "\"RADIO_DATA\" TEXT);"); // 7: radioData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BROADCAST_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds column n-1. A null field is skipped rather than bound, so clearBindings
     * must run first: without it a value bound earlier on this statement would stay instead of
     * becoming SQL NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ItemRecord entity) {
        stmt.clearBindings();
 
        // Key column comes from createTime, not from a field named id.
        Long id = entity.getCreateTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
 
        Long userId = entity.getDuration();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long albumId = entity.getExpireTime();
        if (albumId != null) {
            stmt.bindLong(4, albumId);
        }
 
        // The Integer widens to long for bindLong; readEntity reads it back with getInt.
        Integer type = entity.getStatus();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String trackInfoData = entity.getTitle();
        if (trackInfoData != null) {
            stmt.bindString(6, trackInfoData);
        }
 
        String trackData = entity.getDescription();
        if (trackData != null) {
            stmt.bindString(7, trackData);
        }
 
        String radioData = entity.getUrl();
        if (radioData != null) {
            stmt.bindString(8, radioData);
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; both overloads must keep identical indexes and
     * getters, or the two write paths store different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ItemRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getCreateTime();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
 
        Long userId = entity.getDuration();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long albumId = entity.getExpireTime();
        if (albumId != null) {
            stmt.bindLong(4, albumId);
        }
 
        Integer type = entity.getStatus();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String trackInfoData = entity.getTitle();
        if (trackInfoData != null) {
            stmt.bindString(6, trackInfoData);
        }
 
        String trackData = entity.getDescription();
        if (trackData != null) {
            stmt.bindString(7, trackData);
        }
 
        String radioData = entity.getUrl();
        if (radioData != null) {
            stmt.bindString(8, radioData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's first column sits in the row: with offset 3, id comes from
     * column 3 and radioData from column 10. NULL columns become null arguments, and the order
     * must match ItemRecord's constructor.
     */
    @Override
    public ItemRecord readEntity(Cursor cursor, int offset) {
        ItemRecord entity = new ItemRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // albumId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // trackInfoData
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trackData
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // radioData
        );
        return entity;
    }
    
    /**
     * Stores the SQLite row id in createTime, the field bindValues and getKey use as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(ItemRecord entity, long rowId) {
        entity.setCreateTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ItemRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCreateTime();
        } else {
            return null;
        }
    }
    
}
