/*
 * Maps download records held in DownloadAppEntity to rows of the SQLite table DLENTITY and back.
 * Properties describes the nineteen columns by position and name, and createTable and dropTable
 * issue the matching DDL. The two bindValues overloads write an entity's fields into statement
 * parameters 1 to 19, and readEntity rebuilds an entity from cursor columns offset+0 to offset+18.
 * The column order in Properties, the CREATE TABLE text, the bind indexes and the cursor reads
 * must stay identical, because each step relies on position alone. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.DownloadAppEntity;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * Typed on Long because the key is the "_id" column, which is read and written as a nullable Long
 * throughout.
 */
public class DLEntityDao extends AbstractDao<DownloadAppEntity, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable, so a rename has to touch all
     * three places.
     */
    public static final String TABLENAME = "DLENTITY";

    /**
     * Properties of entity DLEntity, used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that bindValues (plus one) and readEntity
         * (plus offset) use. Id is the only property whose fourth argument is true, matching "_id"
         * as the sole primary key column.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty PackageName = new EntityProperty(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static EntityProperty AppName = new EntityProperty(2, String.class, "appName", false, "APP_NAME");
        public final static EntityProperty AppIcon = new EntityProperty(3, String.class, "appIcon", false, "APP_ICON");
        public final static EntityProperty AppSize = new EntityProperty(4, String.class, "appSize", false, "APP_SIZE");
        public final static EntityProperty AppUrl = new EntityProperty(5, String.class, "appUrl", false, "APP_URL");
        public final static EntityProperty VersionName = new EntityProperty(6, String.class, "versionName", false, "VERSION_NAME");
        public final static EntityProperty Callback = new EntityProperty(7, String.class, "callback", false, "CALLBACK");
        public final static EntityProperty InstallCallback = new EntityProperty(8, String.class, "installCallback", false, "INSTALL_CALLBACK");
        public final static EntityProperty FileName = new EntityProperty(9, String.class, "fileName", false, "FILE_NAME");
        public final static EntityProperty Size = new EntityProperty(10, Long.class, "size", false, "SIZE");
        public final static EntityProperty Dlsize = new EntityProperty(11, Long.class, "dlsize", false, "DLSIZE");
        public final static EntityProperty Progress = new EntityProperty(12, Long.class, "progress", false, "PROGRESS");
        public final static EntityProperty Status = new EntityProperty(13, Integer.class, "status", false, "STATUS");
        public final static EntityProperty DownloadUrl = new EntityProperty(14, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static EntityProperty VersionCode = new EntityProperty(15, String.class, "versionCode", false, "VERSION_CODE");
        public final static EntityProperty DataId = new EntityProperty(16, Long.class, "dataId", false, "DATA_ID");
        /**
         * FROM is an SQL keyword, so it works as a column name only because createTable wraps
         * every column name in double quotes; any hand-written query on it needs the same quoting.
         */
        public final static EntityProperty From = new EntityProperty(17, Integer.class, "from", false, "FROM");
        public final static EntityProperty CreateTime = new EntityProperty(18, Long.class, "createTime", false, "CREATE_TIME");
    }


    public DLEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DLENTITY", so a
        // repeat call is a no-op; with false, a repeat call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a row inserted with a NULL
        // id gets a generated key. PACKAGE_NAME is UNIQUE, so a second row with the same non-null
        // package name breaks the constraint, while several NULL package names are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"DLENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT UNIQUE ," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"APP_ICON\" TEXT," + // 3: appIcon
                "\"APP_SIZE\" TEXT," + // 4: appSize
                "\"APP_URL\" TEXT," + // 5: appUrl
                "\"VERSION_NAME\" TEXT," + // 6: versionName
                "\"CALLBACK\" TEXT," + // 7: callback
                "\"INSTALL_CALLBACK\" TEXT," + // 8: installCallback
                "\"FILE_NAME\" TEXT," + // 9: fileName
                "\"SIZE\" INTEGER," + // 10: size
                "\"DLSIZE\" INTEGER," + // 11: dlsize
                "\"PROGRESS\" INTEGER," + // 12: progress
                "\"STATUS\" INTEGER," + // 13: status
                "\"DOWNLOAD_URL\" TEXT," + // 14: downloadUrl
                "\"VERSION_CODE\" TEXT," + // 15: versionCode
                "\"DATA_ID\" INTEGER," + // 16: dataId
                "\"FROM\" INTEGER," + // 17: from
                "\"CREATE_TIME\" INTEGER);"); // 18: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "DLENTITY", which does nothing
        // when the table is absent; false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DLENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadAppEntity entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound. Without this clear, a value left from the previous entity would stay in that
        // slot instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, so each index is the property's position plus one; id at
        // position 0 binds to 1 and createTime at position 18 binds to 19.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(4, appIcon);
        }
 
        String appSize = entity.getAppSize();
        if (appSize != null) {
            stmt.bindString(5, appSize);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(6, appUrl);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(7, versionName);
        }
 
        String callback = entity.getCallback();
        if (callback != null) {
            stmt.bindString(8, callback);
        }
 
        String installCallback = entity.getInstallCallback();
        if (installCallback != null) {
            stmt.bindString(9, installCallback);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(11, size);
        }
 
        Long dlsize = entity.getDlsize();
        if (dlsize != null) {
            stmt.bindLong(12, dlsize);
        }
 
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(13, progress);
        }
 
        // The Integer is widened to long for binding; SQLite stores it in the INTEGER column, and
        // readEntity reads it back with getInt.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(15, downloadUrl);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(16, versionCode);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(17, dataId);
        }
 
        Integer from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(18, from);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against the platform
     * SQLiteStatement; a change to one overload's indexes or null handling must be repeated in the
     * other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadAppEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(4, appIcon);
        }
 
        String appSize = entity.getAppSize();
        if (appSize != null) {
            stmt.bindString(5, appSize);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(6, appUrl);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(7, versionName);
        }
 
        String callback = entity.getCallback();
        if (callback != null) {
            stmt.bindString(8, callback);
        }
 
        String installCallback = entity.getInstallCallback();
        if (installCallback != null) {
            stmt.bindString(9, installCallback);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(10, fileName);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(11, size);
        }
 
        Long dlsize = entity.getDlsize();
        if (dlsize != null) {
            stmt.bindLong(12, dlsize);
        }
 
        Long progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(13, progress);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(15, downloadUrl);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(16, versionCode);
        }
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(17, dataId);
        }
 
        Integer from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(18, from);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(19, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the key is always
        // its first column. A NULL "_id" yields null instead of 0, which getLong alone would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadAppEntity readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in Properties order, so the constructor's parameter
        // order must match the column order. Each column is tested with isNull first, so a NULL
        // becomes a null field instead of 0 or an empty value; for example, a row whose SIZE is
        // NULL gives an entity whose size is null.
        DownloadAppEntity entity = new DownloadAppEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appSize
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // versionName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // callback
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // installCallback
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // size
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // dlsize
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // progress
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downloadUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // versionCode
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // dataId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // from
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // createTime
        );
        return entity;
    }
    
    @Override
    public final Long updateKeyAfterInsert(DownloadAppEntity entity, long rowId) {
        // rowId is the id of the row just inserted; because "_id" is the rowid alias, this is the
        // same value stored in "_id", and the entity now carries it for later updates or deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadAppEntity entity) {
        // A null entity gives a null key instead of a NullPointerException, the same result as an
        // entity that has not been inserted and has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
