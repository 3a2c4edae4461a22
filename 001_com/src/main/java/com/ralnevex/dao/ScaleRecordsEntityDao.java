/*
 * Maps BodyRecord objects to rows of the SCALE_RECORDS_ENTITY SQLite table and back, keyed by the
 * text column APP_RECORD_ID. Each entry in Properties pairs a field with an ordinal, a Java type
 * and a column name. createTable declares the columns in that ordinal order. Both bindValues
 * overloads write field N to statement parameter N+1, and readEntity reads field N from cursor
 * column offset+N. These pieces are linked only by position, not by name, so a column added,
 * removed or moved must be changed identically in all of them. The key comes from the entity
 * itself rather than from the database, so it does not change on insert.
 */
package com.ralnevex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnevex.insurance.customer.AbstractDao;
import com.ralnevex.insurance.customer.BodyRecord;
import com.ralnevex.insurance.customer.DaoConfig;
import com.ralnevex.insurance.customer.Database;
import com.ralnevex.insurance.customer.DatabaseStatement;
import com.ralnevex.insurance.customer.DaoSession;
import com.ralnevex.insurance.customer.EntityProperty;

/**
 * Overrides base-class hooks from AbstractDao, with BodyRecord as the entity type and String as
 * the key type, matching the TEXT primary key column.
 */
public class ScaleRecordsEntityDao extends AbstractDao<BodyRecord, String> {

    /**
     * The same table name is written again as a separate quoted literal inside createTable and
     * dropTable, so renaming the table means editing all three.
     */
    public static final String TABLENAME = "SCALE_RECORDS_ENTITY";

    /**
     * Properties of the stored entity, each mapped to its column name.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which readEntity uses as the column offset and
         * bindValues uses as the parameter index minus one. The fourth argument marks the primary
         * key, and it is true only for AppRecordId.
         */
        public final static EntityProperty ServerScaleId = new EntityProperty(0, Long.class, "serverScaleId", false, "SERVER_SCALE_ID");
        public final static EntityProperty ServerUserId = new EntityProperty(1, Long.class, "serverUserId", false, "SERVER_USER_ID");
        /**
         * The only key property; its ordinal 2 is why readKey reads offset+2 and bindValues binds
         * parameter 3.
         */
        public final static EntityProperty AppRecordId = new EntityProperty(2, String.class, "appRecordId", true, "APP_RECORD_ID");
        public final static EntityProperty ServerRecordId = new EntityProperty(3, Long.class, "serverRecordId", false, "SERVER_RECORD_ID");
        public final static EntityProperty AppUid = new EntityProperty(4, String.class, "appUid", false, "APP_UID");
        public final static EntityProperty BtId = new EntityProperty(5, String.class, "btId", false, "BT_ID");
        public final static EntityProperty Mac = new EntityProperty(6, String.class, "mac", false, "MAC");
        /**
         * Long fields map to INTEGER columns, are read with getLong, and are bound with bindLong.
         */
        public final static EntityProperty MeasureTime = new EntityProperty(7, Long.class, "measureTime", false, "MEASURE_TIME");
        public final static EntityProperty Resistance = new EntityProperty(8, Float.class, "resistance", false, "RESISTANCE");
        public final static EntityProperty Fat = new EntityProperty(9, Float.class, "fat", false, "FAT");
        public final static EntityProperty Weight = new EntityProperty(10, Float.class, "weight", false, "WEIGHT");
        public final static EntityProperty WaterRate = new EntityProperty(11, Float.class, "waterRate", false, "WATER_RATE");
        public final static EntityProperty Bmr = new EntityProperty(12, Float.class, "bmr", false, "BMR");
        public final static EntityProperty VisceralFat = new EntityProperty(13, Float.class, "visceralFat", false, "VISCERAL_FAT");
        public final static EntityProperty MuscleVolume = new EntityProperty(14, Float.class, "muscleVolume", false, "MUSCLE_VOLUME");
        public final static EntityProperty SkeletalMuscle = new EntityProperty(15, Float.class, "skeletalMuscle", false, "SKELETAL_MUSCLE");
        public final static EntityProperty BoneVolume = new EntityProperty(16, Float.class, "boneVolume", false, "BONE_VOLUME");
        public final static EntityProperty Bmi = new EntityProperty(17, Float.class, "bmi", false, "BMI");
        public final static EntityProperty Protein = new EntityProperty(18, Float.class, "protein", false, "PROTEIN");
        public final static EntityProperty BodyScore = new EntityProperty(19, Float.class, "bodyScore", false, "BODY_SCORE");
        public final static EntityProperty BodyAge = new EntityProperty(20, Float.class, "bodyAge", false, "BODY_AGE");
        public final static EntityProperty Bpm = new EntityProperty(21, Float.class, "bpm", false, "BPM");
        /**
         * Status, Age and Height are the only Integer properties; they are stored in INTEGER
         * columns, bound with bindLong after widening, and read back with getInt.
         */
        public final static EntityProperty Status = new EntityProperty(22, Integer.class, "status", false, "STATUS");
        public final static EntityProperty Age = new EntityProperty(23, Integer.class, "age", false, "AGE");
        public final static EntityProperty Height = new EntityProperty(24, Integer.class, "height", false, "HEIGHT");
        /**
         * Every field from here on is a Float, stored in a REAL column and nullable like the rest.
         */
        public final static EntityProperty WeightNoFat = new EntityProperty(25, Float.class, "weightNoFat", false, "WEIGHT_NO_FAT");
        public final static EntityProperty Smr = new EntityProperty(26, Float.class, "smr", false, "SMR");
        public final static EntityProperty NormalWeight = new EntityProperty(27, Float.class, "normalWeight", false, "NORMAL_WEIGHT");
        public final static EntityProperty NormalFat = new EntityProperty(28, Float.class, "normalFat", false, "NORMAL_FAT");
        public final static EntityProperty NormalBmr = new EntityProperty(29, Float.class, "normalBmr", false, "NORMAL_BMR");
        public final static EntityProperty WeightControl = new EntityProperty(30, Float.class, "weightControl", false, "WEIGHT_CONTROL");
        public final static EntityProperty FatControl = new EntityProperty(31, Float.class, "fatControl", false, "FAT_CONTROL");
        public final static EntityProperty MuscleControl = new EntityProperty(32, Float.class, "muscleControl", false, "MUSCLE_CONTROL");
    }


    /**
     * Holds no state of its own; the config and session go straight to AbstractDao.
     */
    public ScaleRecordsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so it does
        // nothing when the table is already present. With false, SQLite raises an error if the
        // table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 32, as the trailing comments show. APP_RECORD_ID is
        // the only column declared NOT NULL, so a record with a null appRecordId is rejected on
        // insert, while every other column accepts NULL. Float fields go to REAL columns, and Long
        // and Integer fields go to INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"SCALE_RECORDS_ENTITY\" (" +
                "\"SERVER_SCALE_ID\" INTEGER," + // 0: serverScaleId
                "\"SERVER_USER_ID\" INTEGER," + // 1: serverUserId
                "\"APP_RECORD_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: appRecordId
                "\"SERVER_RECORD_ID\" INTEGER," + // 3: serverRecordId
                "\"APP_UID\" TEXT," + // 4: appUid
                "\"BT_ID\" TEXT," + // 5: btId
                "\"MAC\" TEXT," + // 6: mac
                "\"MEASURE_TIME\" INTEGER," + // 7: measureTime
                "\"RESISTANCE\" REAL," + // 8: resistance
                "\"FAT\" REAL," + // 9: fat
                "\"WEIGHT\" REAL," + // 10: weight
                "\"WATER_RATE\" REAL," + // 11: waterRate
                "\"BMR\" REAL," + // 12: bmr
                "\"VISCERAL_FAT\" REAL," + // 13: visceralFat
                "\"MUSCLE_VOLUME\" REAL," + // 14: muscleVolume
                "\"SKELETAL_MUSCLE\" REAL," + // 15: skeletalMuscle
                "\"BONE_VOLUME\" REAL," + // 16: boneVolume
                "\"BMI\" REAL," + // 17: bmi
                "\"PROTEIN\" REAL," + // 18: protein
                "\"BODY_SCORE\" REAL," + // 19: bodyScore
                "\"BODY_AGE\" REAL," + // 20: bodyAge
                "\"BPM\" REAL," + // 21: bpm
                "\"STATUS\" INTEGER," + // 22: status
                "\"AGE\" INTEGER," + // 23: age
                "\"HEIGHT\" INTEGER," + // 24: height
                "\"WEIGHT_NO_FAT\" REAL," + // 25: weightNoFat
                "\"SMR\" REAL," + // 26: smr
                "\"NORMAL_WEIGHT\" REAL," + // 27: normalWeight
                "\"NORMAL_FAT\" REAL," + // 28: normalFat
                "\"NORMAL_BMR\" REAL," + // 29: normalBmr
                "\"WEIGHT_CONTROL\" REAL," + // 30: weightControl
                "\"FAT_CONTROL\" REAL," + // 31: fatControl
                "\"MUSCLE_CONTROL\" REAL);"); // 32: muscleControl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing; with true, a
        // missing table is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCALE_RECORDS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BodyRecord entity) {
        // The statement may be reused across entities. Clearing first makes every parameter whose
        // field is null, and so skipped below, bind as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long serverScaleId = entity.getServerScaleId();
        if (serverScaleId != null) {
            stmt.bindLong(1, serverScaleId);
        }
 
        Long serverUserId = entity.getServerUserId();
        if (serverUserId != null) {
            stmt.bindLong(2, serverUserId);
        }
 
        // When appRecordId is null, parameter 3 stays NULL after clearBindings, and an insert then
        // violates the NOT NULL primary key.
        String appRecordId = entity.getAppRecordId();
        if (appRecordId != null) {
            stmt.bindString(3, appRecordId);
        }
 
        Long serverRecordId = entity.getServerRecordId();
        if (serverRecordId != null) {
            stmt.bindLong(4, serverRecordId);
        }
 
        String appUid = entity.getAppUid();
        if (appUid != null) {
            stmt.bindString(5, appUid);
        }
 
        String btId = entity.getBtId();
        if (btId != null) {
            stmt.bindString(6, btId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
 
        // measureTime is bound as a Long like the other integral fields; the code applies no unit
        // or range check to it.
        Long measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindLong(8, measureTime);
        }
 
        // Float values are widened to double for binding and narrowed back with getFloat in
        // readEntity. Widening a float is exact, so the round trip restores the same value; for
        // example, 72.3f is stored as 72.30000305... and read back as 72.3f.
        Float resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindDouble(9, resistance);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(10, fat);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(11, weight);
        }
 
        Float waterRate = entity.getWaterRate();
        if (waterRate != null) {
            stmt.bindDouble(12, waterRate);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(13, bmr);
        }
 
        Float visceralFat = entity.getVisceralFat();
        if (visceralFat != null) {
            stmt.bindDouble(14, visceralFat);
        }
 
        Float muscleVolume = entity.getMuscleVolume();
        if (muscleVolume != null) {
            stmt.bindDouble(15, muscleVolume);
        }
 
        Float skeletalMuscle = entity.getSkeletalMuscle();
        if (skeletalMuscle != null) {
            stmt.bindDouble(16, skeletalMuscle);
        }
 
        Float boneVolume = entity.getBoneVolume();
        if (boneVolume != null) {
            stmt.bindDouble(17, boneVolume);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(18, bmi);
        }
 
        Float protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(19, protein);
        }
 
        Float bodyScore = entity.getBodyScore();
        if (bodyScore != null) {
            stmt.bindDouble(20, bodyScore);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(21, bodyAge);
        }
 
        Float bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindDouble(22, bpm);
        }
 
        // Integer values are widened to long for binding; readEntity narrows them back with
        // getInt, which returns the same value for anything that started as an int.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(23, status);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(24, age);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(25, height);
        }
 
        Float weightNoFat = entity.getWeightNoFat();
        if (weightNoFat != null) {
            stmt.bindDouble(26, weightNoFat);
        }
 
        Float smr = entity.getSmr();
        if (smr != null) {
            stmt.bindDouble(27, smr);
        }
 
        Float normalWeight = entity.getNormalWeight();
        if (normalWeight != null) {
            stmt.bindDouble(28, normalWeight);
        }
 
        Float normalFat = entity.getNormalFat();
        if (normalFat != null) {
            stmt.bindDouble(29, normalFat);
        }
 
        Float normalBmr = entity.getNormalBmr();
        if (normalBmr != null) {
            stmt.bindDouble(30, normalBmr);
        }
 
        Float weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindDouble(31, weightControl);
        }
 
        Float fatControl = entity.getFatControl();
        if (fatControl != null) {
            stmt.bindDouble(32, fatControl);
        }
 
        // muscleControl has the highest ordinal, 32, so its parameter index is 33, the last one
        // this statement fills.
        Float muscleControl = entity.getMuscleControl();
        if (muscleControl != null) {
            stmt.bindDouble(33, muscleControl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BodyRecord entity) {
        // Clears bindings for the same reason as the other overload: skipped null fields must
        // reach the database as NULL, not as stale values.
        stmt.clearBindings();
 
        Long serverScaleId = entity.getServerScaleId();
        if (serverScaleId != null) {
            stmt.bindLong(1, serverScaleId);
        }
 
        Long serverUserId = entity.getServerUserId();
        if (serverUserId != null) {
            stmt.bindLong(2, serverUserId);
        }
 
        String appRecordId = entity.getAppRecordId();
        if (appRecordId != null) {
            stmt.bindString(3, appRecordId);
        }
 
        Long serverRecordId = entity.getServerRecordId();
        if (serverRecordId != null) {
            stmt.bindLong(4, serverRecordId);
        }
 
        String appUid = entity.getAppUid();
        if (appUid != null) {
            stmt.bindString(5, appUid);
        }
 
        String btId = entity.getBtId();
        if (btId != null) {
            stmt.bindString(6, btId);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
 
        Long measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindLong(8, measureTime);
        }
 
        Float resistance = entity.getResistance();
        if (resistance != null) {
            stmt.bindDouble(9, resistance);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(10, fat);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(11, weight);
        }
 
        Float waterRate = entity.getWaterRate();
        if (waterRate != null) {
            stmt.bindDouble(12, waterRate);
        }
 
        Float bmr = entity.getBmr();
        if (bmr != null) {
            stmt.bindDouble(13, bmr);
        }
 
        Float visceralFat = entity.getVisceralFat();
        if (visceralFat != null) {
            stmt.bindDouble(14, visceralFat);
        }
 
        Float muscleVolume = entity.getMuscleVolume();
        if (muscleVolume != null) {
            stmt.bindDouble(15, muscleVolume);
        }
 
        Float skeletalMuscle = entity.getSkeletalMuscle();
        if (skeletalMuscle != null) {
            stmt.bindDouble(16, skeletalMuscle);
        }
 
        Float boneVolume = entity.getBoneVolume();
        if (boneVolume != null) {
            stmt.bindDouble(17, boneVolume);
        }
 
        Float bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindDouble(18, bmi);
        }
 
        Float protein = entity.getProtein();
        if (protein != null) {
            stmt.bindDouble(19, protein);
        }
 
        Float bodyScore = entity.getBodyScore();
        if (bodyScore != null) {
            stmt.bindDouble(20, bodyScore);
        }
 
        Float bodyAge = entity.getBodyAge();
        if (bodyAge != null) {
            stmt.bindDouble(21, bodyAge);
        }
 
        Float bpm = entity.getBpm();
        if (bpm != null) {
            stmt.bindDouble(22, bpm);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(23, status);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(24, age);
        }
 
        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(25, height);
        }
 
        Float weightNoFat = entity.getWeightNoFat();
        if (weightNoFat != null) {
            stmt.bindDouble(26, weightNoFat);
        }
 
        Float smr = entity.getSmr();
        if (smr != null) {
            stmt.bindDouble(27, smr);
        }
 
        Float normalWeight = entity.getNormalWeight();
        if (normalWeight != null) {
            stmt.bindDouble(28, normalWeight);
        }
 
        Float normalFat = entity.getNormalFat();
        if (normalFat != null) {
            stmt.bindDouble(29, normalFat);
        }
 
        Float normalBmr = entity.getNormalBmr();
        if (normalBmr != null) {
            stmt.bindDouble(30, normalBmr);
        }
 
        Float weightControl = entity.getWeightControl();
        if (weightControl != null) {
            stmt.bindDouble(31, weightControl);
        }
 
        Float fatControl = entity.getFatControl();
        if (fatControl != null) {
            stmt.bindDouble(32, fatControl);
        }
 
        // Last parameter, matching the 33 columns created by createTable.
        Float muscleControl = entity.getMuscleControl();
        if (muscleControl != null) {
            stmt.bindDouble(33, muscleControl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public BodyRecord readEntity(Cursor cursor, int offset) {
        // Builds the record column by column from offset+0 to offset+32, passing the values in the
        // constructor parameter order that BodyRecord expects. Each column is tested with isNull
        // before the typed getter, so a NULL column gives a null field rather than whatever value
        // the getter returns for NULL.
        BodyRecord entity = new BodyRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // serverScaleId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appRecordId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // serverRecordId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appUid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // btId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // measureTime
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // resistance
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // fat
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // weight
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // waterRate
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // bmr
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // visceralFat
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // muscleVolume
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // skeletalMuscle
            cursor.isNull(offset + 16) ? null : cursor.getFloat(offset + 16), // boneVolume
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // bmi
            cursor.isNull(offset + 18) ? null : cursor.getFloat(offset + 18), // protein
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // bodyScore
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // bodyAge
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // bpm
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // age
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // height
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // weightNoFat
            cursor.isNull(offset + 26) ? null : cursor.getFloat(offset + 26), // smr
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // normalWeight
            cursor.isNull(offset + 28) ? null : cursor.getFloat(offset + 28), // normalFat
            cursor.isNull(offset + 29) ? null : cursor.getFloat(offset + 29), // normalBmr
            cursor.isNull(offset + 30) ? null : cursor.getFloat(offset + 30), // weightControl
            cursor.isNull(offset + 31) ? null : cursor.getFloat(offset + 31), // fatControl
            cursor.isNull(offset + 32) ? null : cursor.getFloat(offset + 32) // muscleControl
        );
        // Each call returns a newly constructed BodyRecord from the current cursor row; the cursor
        // is not moved here.
        return entity;
    }
     

    @Override
    public final String updateKeyAfterInsert(BodyRecord entity, long rowId) {
        return entity.getAppRecordId();
    }
    
    @Override
    public String getKey(BodyRecord entity) {
        if(entity != null) {
            return entity.getAppRecordId();
        } else {
            return null;
        }
    }

}
