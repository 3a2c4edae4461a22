/*
 * Maps ListenHistoryEntity objects to and from the fourteen-column EXPERT_LISTEN_HISTORY_ENTITY
 * table on top of the AbstractDao base. The static createTable and dropTable methods manage the
 * schema. bindValues copies an entity's fields into an insert or update statement, and readEntity
 * and readKey rebuild an entity or its key from a cursor row. After an insert,
 * updateKeyAfterInsert writes the row id SQLite assigned back into the entity, so getKey can then
 * return it. The Properties ordinals, the column order in createTable, the bind positions and the
 * cursor offsets all follow one order, so a column that is added or moved must change in all four
 * places together.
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
import com.ralnevex.insurance.customer.ListenHistoryEntity;

/**
 * DAO for ListenHistoryEntity rows in EXPERT_LISTEN_HISTORY_ENTITY, keyed by the row id "_id".
 */
public class ExpertListenHistoryEntityDao extends AbstractDao<ListenHistoryEntity, Long> {

    /**
     * The createTable and dropTable SQL repeat this table name as a literal, so the constant and
     * those two strings must stay the same text.
     */
    public static final String TABLENAME = "EXPERT_LISTEN_HISTORY_ENTITY";

    /** Properties of the stored entity, each mapped to its column name (ordinal = column index). */
    public static class Properties {
        /**
         * Id is the only property flagged as the primary key (the true argument). It maps to
         * "_id", which createTable declares INTEGER PRIMARY KEY, so SQLite treats it as the row id
         * and fills it in when it is left null on insert.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty UserId = new EntityProperty(1, Long.class, "userId", false, "USER_ID");
        public final static EntityProperty AnswerId = new EntityProperty(2, Long.class, "answerId", false, "ANSWER_ID");
        public final static EntityProperty UpdateTime = new EntityProperty(3, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static EntityProperty Title = new EntityProperty(4, String.class, "title", false, "TITLE");
        public final static EntityProperty RadioUrl = new EntityProperty(5, String.class, "radioUrl", false, "RADIO_URL");
        public final static EntityProperty VideoUrl = new EntityProperty(6, String.class, "videoUrl", false, "VIDEO_URL");
        public final static EntityProperty Litimg = new EntityProperty(7, String.class, "litimg", false, "LITIMG");
        public final static EntityProperty DoctorId = new EntityProperty(8, Long.class, "doctorId", false, "DOCTOR_ID");
        public final static EntityProperty DoctorName = new EntityProperty(9, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static EntityProperty HeadImgUrl = new EntityProperty(10, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static EntityProperty DoctorDesc = new EntityProperty(11, String.class, "doctorDesc", false, "DOCTOR_DESC");
        public final static EntityProperty TagId = new EntityProperty(12, Long.class, "tagId", false, "TAG_ID");
        public final static EntityProperty ListenTime = new EntityProperty(13, Long.class, "listenTime", false, "LISTEN_TIME");
    }

    /**
     * The config and session go straight to the base class, which the inherited query and insert
     * methods rely on.
     */
    public ExpertListenHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS ..., so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPERT_LISTEN_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"ANSWER_ID\" INTEGER," + // 2: answerId
                "\"UPDATE_TIME\" INTEGER," + // 3: updateTime
                "\"TITLE\" TEXT," + // 4: title
                "\"RADIO_URL\" TEXT," + // 5: radioUrl
                "\"VIDEO_URL\" TEXT," + // 6: videoUrl
                "\"LITIMG\" TEXT," + // 7: litimg
                "\"DOCTOR_ID\" INTEGER," + // 8: doctorId
                "\"DOCTOR_NAME\" TEXT," + // 9: doctorName
                "\"HEAD_IMG_URL\" TEXT," + // 10: headImgUrl
                "\"DOCTOR_DESC\" TEXT," + // 11: doctorDesc
                "\"TAG_ID\" INTEGER," + // 12: tagId
                "\"LISTEN_TIME\" INTEGER);"); // 13: listenTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; pass true
        // when the table may be absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPERT_LISTEN_HISTORY_ENTITY\"");
    }

    /**
     * Binds each non-null field at its column index plus one, because SQLite parameters start at 1
     * while the ordinals start at 0; for example Title, ordinal 4, goes to parameter 5.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ListenHistoryEntity entity) {
        // Clearing first resets every parameter to NULL. A field that is null on this entity is
        // then stored as NULL and never keeps a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the row id column gets NULL and SQLite picks a new row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(3, answerId);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String radioUrl = entity.getRadioUrl();
        if (radioUrl != null) {
            stmt.bindString(6, radioUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(7, videoUrl);
        }
        String litimg = entity.getLitimg();
        if (litimg != null) {
            stmt.bindString(8, litimg);
        }
        Long doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(9, doctorId);
        }
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(10, doctorName);
        }
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(11, headImgUrl);
        }
        String doctorDesc = entity.getDoctorDesc();
        if (doctorDesc != null) {
            stmt.bindString(12, doctorDesc);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(13, tagId);
        }
        Long listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindLong(14, listenTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but against the platform SQLiteStatement;
     * when a column changes, both overloads must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ListenHistoryEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(3, answerId);
        }
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(4, updateTime);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String radioUrl = entity.getRadioUrl();
        if (radioUrl != null) {
            stmt.bindString(6, radioUrl);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(7, videoUrl);
        }
        String litimg = entity.getLitimg();
        if (litimg != null) {
            stmt.bindString(8, litimg);
        }
        Long doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindLong(9, doctorId);
        }
        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(10, doctorName);
        }
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(11, headImgUrl);
        }
        String doctorDesc = entity.getDoctorDesc();
        if (doctorDesc != null) {
            stmt.bindString(12, doctorDesc);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(13, tagId);
        }
        Long listenTime = entity.getListenTime();
        if (listenTime != null) {
            stmt.bindLong(14, listenTime);
        }
    }

    /**
     * The key is column 0 of the entity's columns, so with offset 0 it is read from cursor column
     * 0; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Column i of the entity is read from cursor position offset plus i, so a non-zero offset lets
     * the entity's columns follow other columns in a joined row. Each isNull check turns SQL NULL
     * into a null field instead of 0. The constructor arguments must stay in column order.
     */
    @Override
    public ListenHistoryEntity readEntity(Cursor cursor, int offset) {
        return new ListenHistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // answerId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // radioUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // litimg
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // doctorId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // doctorName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headImgUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doctorDesc
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // tagId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // listenTime
        );
    }

    /**
     * Called after an insert with the row id SQLite returned. The value is both stored in the
     * entity and returned as its key, so an entity inserted with a null id carries its new id
     * afterwards.
     */
    @Override
    public final Long updateKeyAfterInsert(ListenHistoryEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ListenHistoryEntity entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }
}
