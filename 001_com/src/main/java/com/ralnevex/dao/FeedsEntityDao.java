/*
 * Maps FeedsEntity objects to and from rows of the 31-column FEEDS_ENTITY SQLite table, keyed by a
 * nullable Long in the "_id" column. Properties gives each column an ordinal, a Java type, a
 * property name, a primary-key flag and a column name. createTable declares the columns in that
 * same ordinal order, both bindValues overloads write field N into statement parameter N+1, and
 * readEntity reads cursor column offset+N back into constructor argument N+1. These orderings are
 * tied to each other only by position, so adding, removing or moving a column means editing
 * Properties, createTable, both bindValues overloads and readEntity together. Once a row is
 * inserted, updateKeyAfterInsert copies its row id back onto the entity, and getKey then returns
 * it.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.EntityProperty;
import com.ralnevex.insurance.customer.FeedsEntity;

/**
 * DAO for table "FEEDS_ENTITY".
*/
public class FeedsEntityDao extends AbstractDao<FeedsEntity, Long> {

    /**
     * Table name used by callers; createTable and dropTable repeat the same quoted name literally
     * rather than reading this constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "FEEDS_ENTITY";

    /**
     * Properties of entity FeedsEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only property whose primary-key flag is true; it maps the id field to the "_id" column.
         * Its ordinal 0 is the cursor offset used by readKey and readEntity, and the bind index is
         * always ordinal plus one, so here it is 1.
         */
        public final static EntityProperty Id = new EntityProperty(0, Long.class, "id", true, "_id");
        public final static EntityProperty Img = new EntityProperty(1, String.class, "img", false, "IMG");
        public final static EntityProperty MembName = new EntityProperty(2, String.class, "membName", false, "MEMB_NAME");
        public final static EntityProperty Title = new EntityProperty(3, String.class, "title", false, "TITLE");
        /**
         * Long-typed properties are stored in INTEGER columns and read back with getLong; ordinal
         * 4 here means bind index 5 and cursor column offset+4.
         */
        public final static EntityProperty AnsrId = new EntityProperty(4, Long.class, "ansrId", false, "ANSR_ID");
        /**
         * Integer-typed properties also live in INTEGER columns, but they are bound through
         * bindLong, which widens the int, and read back with getInt.
         */
        public final static EntityProperty TagId = new EntityProperty(5, Integer.class, "tagId", false, "TAG_ID");
        public final static EntityProperty Describe = new EntityProperty(6, String.class, "describe", false, "DESCRIBE");
        public final static EntityProperty Url = new EntityProperty(7, String.class, "url", false, "URL");
        public final static EntityProperty VideoUrl = new EntityProperty(8, String.class, "videoUrl", false, "VIDEO_URL");
        public final static EntityProperty Litimg = new EntityProperty(9, String.class, "litimg", false, "LITIMG");
        public final static EntityProperty DoctorName = new EntityProperty(10, String.class, "doctorName", false, "DOCTOR_NAME");
        public final static EntityProperty DoctorHeader = new EntityProperty(11, String.class, "doctorHeader", false, "DOCTOR_HEADER");
        public final static EntityProperty AddTime = new EntityProperty(12, Long.class, "addTime", false, "ADD_TIME");
        public final static EntityProperty ItemTime = new EntityProperty(13, Long.class, "itemTime", false, "ITEM_TIME");
        public final static EntityProperty MessageType = new EntityProperty(14, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static EntityProperty GroupType = new EntityProperty(15, Integer.class, "groupType", false, "GROUP_TYPE");
        public final static EntityProperty Type = new EntityProperty(16, Integer.class, "type", false, "TYPE");
        public final static EntityProperty InfoId = new EntityProperty(17, Long.class, "infoId", false, "INFO_ID");
        /**
         * This count-like value is a String stored in a TEXT column, so SQL ordering or comparison
         * on it follows text rules: for example "10" sorts before "9".
         */
        public final static EntityProperty LikeNum = new EntityProperty(18, String.class, "likeNum", false, "LIKE_NUM");
        public final static EntityProperty TagName = new EntityProperty(19, String.class, "tagName", false, "TAG_NAME");
        public final static EntityProperty PublishDate = new EntityProperty(20, Long.class, "publishDate", false, "PUBLISH_DATE");
        public final static EntityProperty BeginTime = new EntityProperty(21, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static EntityProperty EndTime = new EntityProperty(22, Long.class, "endTime", false, "END_TIME");
        public final static EntityProperty MsgType = new EntityProperty(23, Integer.class, "msgType", false, "MSG_TYPE");
        public final static EntityProperty ShowType = new EntityProperty(24, Integer.class, "showType", false, "SHOW_TYPE");
        public final static EntityProperty MsgId = new EntityProperty(25, Integer.class, "msgId", false, "MSG_ID");
        public final static EntityProperty ReadTime = new EntityProperty(26, Long.class, "readTime", false, "READ_TIME");
        /**
         * The three readings from here to ordinal 29 are kept as TEXT, so any numeric parsing
         * happens outside this class.
         */
        public final static EntityProperty HeartRate = new EntityProperty(27, String.class, "heartRate", false, "HEART_RATE");
        public final static EntityProperty BloodViscosity = new EntityProperty(28, String.class, "bloodViscosity", false, "BLOOD_VISCOSITY");
        public final static EntityProperty BloodOxygen = new EntityProperty(29, String.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        /**
         * Highest ordinal, 30, so the table has 31 columns and the last bind index used in
         * bindValues is 31.
         */
        public final static EntityProperty CourseId = new EntityProperty(30, Long.class, "courseId", false, "COURSE_ID");
    }


    /**
     * Holds no state of its own; all configuration and session wiring is handed to AbstractDao.
     */
    public FeedsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding "IF NOT EXISTS " makes a repeated call a no-op rather than an SQL error; with
        // ifNotExists false, calling this when the table already exists fails inside execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order and none is NOT NULL, so every field may be stored as
        // NULL. Because "_id" is declared INTEGER PRIMARY KEY, SQLite makes it an alias of the
        // rowid, which is what lets an insert with no id get a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"FEEDS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMG\" TEXT," + // 1: img
                "\"MEMB_NAME\" TEXT," + // 2: membName
                "\"TITLE\" TEXT," + // 3: title
                "\"ANSR_ID\" INTEGER," + // 4: ansrId
                "\"TAG_ID\" INTEGER," + // 5: tagId
                "\"DESCRIBE\" TEXT," + // 6: describe
                "\"URL\" TEXT," + // 7: url
                "\"VIDEO_URL\" TEXT," + // 8: videoUrl
                "\"LITIMG\" TEXT," + // 9: litimg
                "\"DOCTOR_NAME\" TEXT," + // 10: doctorName
                "\"DOCTOR_HEADER\" TEXT," + // 11: doctorHeader
                "\"ADD_TIME\" INTEGER," + // 12: addTime
                "\"ITEM_TIME\" INTEGER," + // 13: itemTime
                "\"MESSAGE_TYPE\" INTEGER," + // 14: messageType
                "\"GROUP_TYPE\" INTEGER," + // 15: groupType
                "\"TYPE\" INTEGER," + // 16: type
                "\"INFO_ID\" INTEGER," + // 17: infoId
                "\"LIKE_NUM\" TEXT," + // 18: likeNum
                "\"TAG_NAME\" TEXT," + // 19: tagName
                "\"PUBLISH_DATE\" INTEGER," + // 20: publishDate
                "\"BEGIN_TIME\" INTEGER," + // 21: beginTime
                "\"END_TIME\" INTEGER," + // 22: endTime
                "\"MSG_TYPE\" INTEGER," + // 23: msgType
                "\"SHOW_TYPE\" INTEGER," + // 24: showType
                "\"MSG_ID\" INTEGER," + // 25: msgId
                "\"READ_TIME\" INTEGER," + // 26: readTime
                "\"HEART_RATE\" TEXT," + // 27: heartRate
                "\"BLOOD_VISCOSITY\" TEXT," + // 28: bloodViscosity
                "\"BLOOD_OXYGEN\" TEXT," + // 29: bloodOxygen
                "\"COURSE_ID\" INTEGER);"); // 30: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is "DROP TABLE IF EXISTS \"FEEDS_ENTITY\"" and succeeds
        // even when the table is absent; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEEDS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, one parameter per column in ordinal
     * order. It must stay identical to the SQLiteStatement overload below.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, FeedsEntity entity) {
        // Required because null fields are skipped rather than bound. Without this reset, a reused
        // statement would keep the previous entity's value in that parameter slot, and a null
        // field would silently inherit it. After clearing, unbound parameters are SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid on insert; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }

        String membName = entity.getMembName();
        if (membName != null) {
            stmt.bindString(3, membName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long ansrId = entity.getAnsrId();
        if (ansrId != null) {
            stmt.bindLong(5, ansrId);
        }

        // Integer values go through bindLong by widening, since the statement only has a long
        // binder for integers; -5 is bound as -5L.
        Integer tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(6, tagId);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(7, describe);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(9, videoUrl);
        }

        String litimg = entity.getLitimg();
        if (litimg != null) {
            stmt.bindString(10, litimg);
        }

        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(11, doctorName);
        }

        String doctorHeader = entity.getDoctorHeader();
        if (doctorHeader != null) {
            stmt.bindString(12, doctorHeader);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(13, addTime);
        }

        Long itemTime = entity.getItemTime();
        if (itemTime != null) {
            stmt.bindLong(14, itemTime);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(15, messageType);
        }

        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindLong(16, groupType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }

        Long infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindLong(18, infoId);
        }

        // String fields use bindString; an empty string is bound as an empty value, and only null
        // turns into SQL NULL.
        String likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindString(19, likeNum);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(20, tagName);
        }

        Long publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindLong(21, publishDate);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(22, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(23, endTime);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(24, msgType);
        }

        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(25, showType);
        }

        Integer msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(26, msgId);
        }

        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(27, readTime);
        }

        String heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindString(28, heartRate);
        }

        String bloodViscosity = entity.getBloodViscosity();
        if (bloodViscosity != null) {
            stmt.bindString(29, bloodViscosity);
        }

        String bloodOxygen = entity.getBloodOxygen();
        if (bloodOxygen != null) {
            stmt.bindString(30, bloodOxygen);
        }

        // Parameter 31 is the last one, matching courseId at ordinal 30; the column count and this
        // index must move together.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(31, courseId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement directly;
     * any change to columns or indexes has to be copied here line for line.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FeedsEntity entity) {
        // Clears bindings here for the same reason as the other overload: skipped null fields must
        // end up as NULL rather than as stale values.
        stmt.clearBindings();

        // Parameter 1 stays NULL when the id is null, which lets SQLite generate the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }

        String membName = entity.getMembName();
        if (membName != null) {
            stmt.bindString(3, membName);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        Long ansrId = entity.getAnsrId();
        if (ansrId != null) {
            stmt.bindLong(5, ansrId);
        }

        // tagId is an Integer, widened to long for bindLong.
        Integer tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(6, tagId);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(7, describe);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(9, videoUrl);
        }

        String litimg = entity.getLitimg();
        if (litimg != null) {
            stmt.bindString(10, litimg);
        }

        String doctorName = entity.getDoctorName();
        if (doctorName != null) {
            stmt.bindString(11, doctorName);
        }

        String doctorHeader = entity.getDoctorHeader();
        if (doctorHeader != null) {
            stmt.bindString(12, doctorHeader);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(13, addTime);
        }

        Long itemTime = entity.getItemTime();
        if (itemTime != null) {
            stmt.bindLong(14, itemTime);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(15, messageType);
        }

        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindLong(16, groupType);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }

        Long infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindLong(18, infoId);
        }

        String likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindString(19, likeNum);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(20, tagName);
        }

        Long publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindLong(21, publishDate);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(22, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(23, endTime);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(24, msgType);
        }

        Integer showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(25, showType);
        }

        Integer msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(26, msgId);
        }

        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(27, readTime);
        }

        String heartRate = entity.getHeartRate();
        if (heartRate != null) {
            stmt.bindString(28, heartRate);
        }

        String bloodViscosity = entity.getBloodViscosity();
        if (bloodViscosity != null) {
            stmt.bindString(29, bloodViscosity);
        }

        String bloodOxygen = entity.getBloodOxygen();
        if (bloodOxygen != null) {
            stmt.bindString(30, bloodOxygen);
        }

        // Last parameter, 31, the same index as in the other overload.
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(31, courseId);
        }
    }

    /**
     * Stores the row id of the freshly inserted row on the entity and returns it boxed. For
     * example, an entity inserted with a null id that SQLite gives rowid 42 comes out with getId()
     * == 42, and this returns 42L.
     */
    @Override
    public final Long updateKeyAfterInsert(FeedsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads only the key column at the start of this entity's columns; a NULL "_id" gives null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at
        // offset+0. With offset 3, id is column 3 and courseId is column 33.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row, reading columns offset through offset+30.
     */
    @Override
    public FeedsEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, and each column is checked with isNull first
        // so that SQL NULL becomes Java null. Otherwise the primitive result of getLong, getInt or
        // getString would be boxed and the absence of a value would be lost.
        FeedsEntity entity = new FeedsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // img
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // membName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ansrId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // tagId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // describe
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // litimg
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // doctorName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // doctorHeader
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // addTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // itemTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // messageType
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // groupType
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // infoId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // likeNum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tagName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // publishDate
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // beginTime
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // endTime
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // msgType
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // showType
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // msgId
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // readTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // heartRate
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // bloodViscosity
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bloodOxygen
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30) // courseId
        );
        // The entity already holds its id from column offset+0, so no separate key update is
        // needed after reading.
        return entity;
    }

    /**
     * Returns the entity's primary key. The result is null both for a null entity and for an
     * entity whose id has not yet been set, for example before its first insert.
     */
    @Override
    public Long getKey(FeedsEntity entity) {
        // The null check lets callers pass a missing entity without a NullPointerException; they
        // get a null key instead.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
