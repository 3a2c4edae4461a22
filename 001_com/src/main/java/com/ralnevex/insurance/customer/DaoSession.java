/*
 * Holds one instance of each DAO on a shared Database, keyed by entity class, so the generic
 * insert, save, delete and query helpers find the right table from an object or a class. get
 * builds the process-wide session through OpenHelper, whose onCreate makes every table. Each DAO
 * gets its own DaoConfig, read from its class by reflection. Callers use either the typed getters
 * or the generic helpers, and both reach the same DAO objects.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.persistence.HealthyBroadCastEntity;
import com.shared.PracticeCard;
import com.common.CourseEntity;
import com.ralnevex.dao.CourseEntityDao;
import com.ralnevex.dao.CustomerDBEntityDao;
import com.ralnevex.dao.ShareHistoryLogDao;
import com.ralnevex.dao.DLEntityDao;
import com.ralnevex.dao.ExpertListenHistoryEntityDao;
import com.ralnevex.dao.FeedsEntityDao;
import com.ralnevex.dao.HealthBroadcastHistoryEntityDao;
import com.ralnevex.dao.HealthCheckEntityDao;
import com.ralnevex.dao.HealthyBroadCastEntityDao;
import com.ralnevex.dao.InsuranceMsgEntityDao;
import com.ralnevex.dao.MessageEntityDao;
import com.ralnevex.dao.PhoneVisitRecordDbEntityDao;
import com.ralnevex.dao.PracticeCardDao;
import com.ralnevex.dao.ScaleEntityDao;
import com.ralnevex.dao.ScaleRecordsEntityDao;
import com.ralnevex.dao.ScaleUserEntityDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local database: one DAO per table, all on the same {@link Database}. {@link #get(Context)}
 * opens the database file (creating the tables the first time) and keeps one session for the process.
 */
public class DaoSession {
    /** The debug export (MainDebugActivity) reads the file under this name. */
    public static final String DB_NAME = "gsjk.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes onUpgrade run on existing files.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Volatile, so the double-checked creation in get publishes a fully built session to other
     * threads.
     */
    private static volatile DaoSession instance;

    private final Database db;
    /**
     * Maps each entity class to its DAO and is filled by register. Lookups use the exact class, so
     * an instance of a subclass of a registered entity is not found.
     */
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao = new HashMap<>();
    /**
     * Maps each entity class to its DAO class, so createTable can call that DAO's static
     * createTable by reflection.
     */
    private final Map<Class<?>, Class<?>> entityToDaoClass = new HashMap<>();

    private final DLEntityDao dLEntityDao;
    private final FeedsEntityDao feedsEntityDao;
    private final HealthyBroadCastEntityDao healthyBroadCastEntityDao;
    private final InsuranceMsgEntityDao insuranceMsgEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final PhoneVisitRecordDbEntityDao phoneVisitRecordDbEntityDao;
    private final ScaleRecordsEntityDao scaleRecordsEntityDao;
    private final ScaleUserEntityDao scaleUserEntityDao;
    private final ScaleEntityDao scaleEntityDao;
    private final HealthBroadcastHistoryEntityDao healthBroadcastHistoryEntityDao;
    private final HealthCheckEntityDao healthCheckEntityDao;
    private final ExpertListenHistoryEntityDao expertListenHistoryEntityDao;
    private final CustomerDBEntityDao customerDBEntityDao;
    private final ShareHistoryLogDao shareHistoryLogDao;

    /**
     * Each register call first builds a DaoConfig by reflection. A DAO class missing TABLENAME or
     * its Properties class fails here with IllegalStateException, and no session is made.
     */
    public DaoSession(Database db) {
        this.db = db;
        dLEntityDao = register(DownloadAppEntity.class, new DLEntityDao(new DaoConfig(db, DLEntityDao.class), this));
        feedsEntityDao = register(FeedsEntity.class, new FeedsEntityDao(new DaoConfig(db, FeedsEntityDao.class), this));
        healthyBroadCastEntityDao = register(HealthyBroadCastEntity.class,
                new HealthyBroadCastEntityDao(new DaoConfig(db, HealthyBroadCastEntityDao.class), this));
        insuranceMsgEntityDao = register(Contact.class,
                new InsuranceMsgEntityDao(new DaoConfig(db, InsuranceMsgEntityDao.class), this));
        messageEntityDao = register(ParcelableRecord.class,
                new MessageEntityDao(new DaoConfig(db, MessageEntityDao.class), this));
        phoneVisitRecordDbEntityDao = register(ShareEventRecord.class,
                new PhoneVisitRecordDbEntityDao(new DaoConfig(db, PhoneVisitRecordDbEntityDao.class), this));
        scaleRecordsEntityDao = register(BodyRecord.class,
                new ScaleRecordsEntityDao(new DaoConfig(db, ScaleRecordsEntityDao.class), this));
        scaleUserEntityDao = register(UserEntity.class,
                new ScaleUserEntityDao(new DaoConfig(db, ScaleUserEntityDao.class), this));
        scaleEntityDao = register(ScaleEntity.class, new ScaleEntityDao(new DaoConfig(db, ScaleEntityDao.class), this));
        healthBroadcastHistoryEntityDao = register(ItemRecord.class,
                new HealthBroadcastHistoryEntityDao(new DaoConfig(db, HealthBroadcastHistoryEntityDao.class), this));
        healthCheckEntityDao = register(RouteRecord.class,
                new HealthCheckEntityDao(new DaoConfig(db, HealthCheckEntityDao.class), this));
        expertListenHistoryEntityDao = register(ListenHistoryEntity.class,
                new ExpertListenHistoryEntityDao(new DaoConfig(db, ExpertListenHistoryEntityDao.class), this));
        // The course and practice card DAOs have no field or getter; they are reached only through
        // getDao or the generic helpers.
        register(CourseEntity.class, new CourseEntityDao(new DaoConfig(db, CourseEntityDao.class), this));
        register(PracticeCard.class, new PracticeCardDao(new DaoConfig(db, PracticeCardDao.class), this));
        customerDBEntityDao = register(CustomerEntity.class,
                new CustomerDBEntityDao(new DaoConfig(db, CustomerDBEntityDao.class), this));
        shareHistoryLogDao = register(ShareHistoryLog.class,
                new ShareHistoryLogDao(new DaoConfig(db, ShareHistoryLogDao.class), this));
    }

    /**
     * Records the DAO under its entity class in both maps and returns it, so the constructor can
     * also keep it in a typed field. Registering the same class twice keeps the later DAO.
     */
    private <D extends AbstractDao<?, ?>> D register(Class<?> entityClass, D dao) {
        entityToDao.put(entityClass, dao);
        entityToDaoClass.put(entityClass, dao.getClass());
        return dao;
    }

    /** Creates every table of the schema. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // OpenHelper passes false from onCreate, where the file is new, and true from onUpgrade,
        // where tables may already exist.
        DLEntityDao.createTable(db, ifNotExists);
        FeedsEntityDao.createTable(db, ifNotExists);
        HealthyBroadCastEntityDao.createTable(db, ifNotExists);
        InsuranceMsgEntityDao.createTable(db, ifNotExists);
        MessageEntityDao.createTable(db, ifNotExists);
        PhoneVisitRecordDbEntityDao.createTable(db, ifNotExists);
        ScaleRecordsEntityDao.createTable(db, ifNotExists);
        ScaleUserEntityDao.createTable(db, ifNotExists);
        ScaleEntityDao.createTable(db, ifNotExists);
        HealthBroadcastHistoryEntityDao.createTable(db, ifNotExists);
        HealthCheckEntityDao.createTable(db, ifNotExists);
        ExpertListenHistoryEntityDao.createTable(db, ifNotExists);
        CourseEntityDao.createTable(db, ifNotExists);
        PracticeCardDao.createTable(db, ifNotExists);
        CustomerDBEntityDao.createTable(db, ifNotExists);
        ShareHistoryLogDao.createTable(db, ifNotExists);
    }

    /** The session of the app database, opened on first use. */
    public static DaoSession get(Context context) {
        // The first check, made without the lock, keeps later calls cheap. The second check,
        // inside the lock, stops two threads that both saw null from opening two sessions.
        if (instance == null) {
            synchronized (DaoSession.class) {
                if (instance == null) {
                    // The application context is preferred so the process-wide session does not
                    // hold on to an activity. The fallback covers a null application context.
                    Context app = context.getApplicationContext();
                    // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade
                    // before it returns, so the tables exist when the session is built.
                    SQLiteDatabase sqlite = new OpenHelper(app != null ? app : context).getWritableDatabase();
                    instance = new DaoSession(new Database(sqlite));
                }
            }
        }
        return instance;
    }

    /** Creates the table of one entity if it is missing. */
    public void createTable(Class<?> entityClass) {
        // Only registered entity classes are accepted; an unknown class throws
        // IllegalArgumentException before any SQL runs.
        Class<?> daoClass = entityToDaoClass.get(entityClass);
        if (daoClass == null) {
            throw new IllegalArgumentException("No table for " + entityClass);
        }
        try {
            // createTable is a static method, so invoke gets null as its target. Passing true
            // leaves an existing table untouched.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create the table of " + entityClass, e);
        }
    }

    public Database getDatabase() {
        return db;
    }

    @SuppressWarnings("unchecked")
    public <T> AbstractDao<T, ?> getDao(Class<T> entityClass) {
        // Returns null for an unregistered class; the private daoOf helpers turn that null into an
        // IllegalArgumentException.
        return (AbstractDao<T, ?>) entityToDao.get(entityClass);
    }

    @SuppressWarnings("unchecked")
    private <T> AbstractDao<T, ?> daoOf(T entity) {
        // Looks up the DAO by the object's runtime class, so the helpers below work only on
        // instances of exactly a registered class.
        AbstractDao<T, ?> dao = (AbstractDao<T, ?>) getDao(entity.getClass());
        if (dao == null) {
            throw new IllegalArgumentException("No table for " + entity.getClass());
        }
        return dao;
    }

    private <T> AbstractDao<T, ?> daoOf(Class<T> entityClass) {
        AbstractDao<T, ?> dao = getDao(entityClass);
        if (dao == null) {
            throw new IllegalArgumentException("No table for " + entityClass);
        }
        return dao;
    }

    /**
     * Like the helpers below, this finds the DAO from the entity's runtime class, passes the call
     * straight on and returns whatever the DAO returns.
     */
    public <T> long insert(T entity) {
        return daoOf(entity).insert(entity);
    }

    public <T> long insertOrReplace(T entity) {
        return daoOf(entity).insertOrReplace(entity);
    }

    public <T> void save(T entity) {
        daoOf(entity).save(entity);
    }

    public <T> void update(T entity) {
        daoOf(entity).update(entity);
    }

    public <T> void delete(T entity) {
        daoOf(entity).delete(entity);
    }

    public <T> void deleteAll(Class<T> entityClass) {
        daoOf(entityClass).deleteAll();
    }

    /** Empties every table of the session. */
    public void clearAll() {
        // Each DAO's deleteAll runs on its own, with no enclosing transaction here, so a failure
        // partway leaves the earlier tables already emptied.
        for (AbstractDao<?, ?> dao : entityToDao.values()) {
            dao.deleteAll();
        }
    }

    public <T> List<T> loadAll(Class<T> entityClass) {
        return daoOf(entityClass).loadAll();
    }

    /** The first entity matching the clause (e.g. "where UUID =? "), or null. */
    public <T> T queryFirst(Class<T> entityClass, String where, String... selectionArgs) {
        // The clause and its arguments go to the DAO's queryRaw. Every match is loaded into the
        // list before the first is taken, and an empty list gives null.
        List<T> list = daoOf(entityClass).queryRaw(where, selectionArgs);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns the DAO's query builder, for conditions beyond a raw where clause.
     */
    public <T> QueryBuilder<T> queryBuilder(Class<T> entityClass) {
        return daoOf(entityClass).queryBuilder();
    }

    /**
     * The typed getters return the DAO objects stored in the constructor, the same ones the
     * generic helpers reach through entityToDao.
     */
    public DLEntityDao getDLEntityDao() {
        return dLEntityDao;
    }

    public FeedsEntityDao getFeedsEntityDao() {
        return feedsEntityDao;
    }

    public HealthyBroadCastEntityDao getHealthyBroadCastEntityDao() {
        return healthyBroadCastEntityDao;
    }

    public InsuranceMsgEntityDao getInsuranceMsgEntityDao() {
        return insuranceMsgEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public PhoneVisitRecordDbEntityDao getPhoneVisitRecordDbEntityDao() {
        return phoneVisitRecordDbEntityDao;
    }

    public ScaleRecordsEntityDao getScaleRecordsEntityDao() {
        return scaleRecordsEntityDao;
    }

    public ScaleUserEntityDao getScaleUserEntityDao() {
        return scaleUserEntityDao;
    }

    public ScaleEntityDao getScaleEntityDao() {
        return scaleEntityDao;
    }

    public HealthBroadcastHistoryEntityDao getHealthBroadcastHistoryEntityDao() {
        return healthBroadcastHistoryEntityDao;
    }

    public HealthCheckEntityDao getHealthCheckEntityDao() {
        return healthCheckEntityDao;
    }

    public ExpertListenHistoryEntityDao getExpertListenHistoryEntityDao() {
        return expertListenHistoryEntityDao;
    }

    public CustomerDBEntityDao getCustomerDBEntityDao() {
        return customerDBEntityDao;
    }

    public ShareHistoryLogDao getShareHistoryLogDao() {
        return shareHistoryLogDao;
    }

    /** Opens the database file and creates the schema in a new one. */
    static class OpenHelper extends SQLiteOpenHelper {
        /**
         * The cursor factory is null, so SQLite's default cursors are used. The file is named
         * DB_NAME in the app's database directory.
         */
        OpenHelper(Context context) {
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqlite) {
            // Called only when the file is new, so no table can exist yet and ifNotExists is
            // false.
            createAllTables(new Database(sqlite), false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqlite, int oldVersion, int newVersion) {
            // Runs createAllTables with ifNotExists true and does nothing else: no table is
            // dropped or altered here.
            createAllTables(new Database(sqlite), true);
        }
    }
}
