package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.dao.InsuranceMsgEntityDao
import com.ralnevex.dao.MessageEntityDao
import com.ralnevex.dao.PhoneVisitRecordDbEntityDao

/**
 * Entry to the app's local database (opened on first use): the session of its DAOs, the
 * repositories over its tables, and the reads and writes its callers share.
 */
object AnswerDatabase {
    private val feeds by lazy { FeedsRepository(BrBaseModuleApplication.sApplication) }
    private val downloads by lazy { DLEntityRepository(BrBaseModuleApplication.sApplication) }
    private val bodyFat by lazy { BodyFatDataManager(BrBaseModuleApplication.sApplication) }

    private val db: DaoSession
        get() = DaoSession.get(BrBaseModuleApplication.sApplication)

    /** Callers reach the object as AnswerDatabase.instance too. */
    val instance: AnswerDatabase
        @JvmName("instance") get() = this

    @JvmStatic
    fun getInstance(): AnswerDatabase = this

    @JvmStatic
    fun getDatabase(): AnswerDatabase = this

    @JvmStatic
    fun dao(): AnswerDatabase = this

    @JvmStatic
    fun getDaoSession(): DaoSession = db

    @JvmStatic
    fun getSession(): DaoSession = db

    @JvmStatic
    fun getFeedsRepository(): FeedsRepository = feeds

    @JvmStatic
    fun getDownloadDb(): DLEntityRepository = downloads

    /** The body-fat scale tables (scales, members, records). */
    @JvmStatic
    fun getDataManager(): BodyFatDataManager = bodyFat

    fun insert(entity: Any): Long = db.insert(entity)

    fun update(entity: Any) = db.update(entity)

    fun delete(entity: Any) = db.delete(entity)

    fun save(entity: Any) = db.save(entity)

    /** Saves every entity of the list in one transaction. */
    fun saveAll(entities: List<Any>) {
        val database = db.database
        database.beginTransaction()
        try {
            entities.forEach { db.save(it) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun <T> loadAll(entityClass: Class<T>): MutableList<T> = db.loadAll(entityClass)

    fun <T> deleteAll(entityClass: Class<T>) = db.deleteAll(entityClass)

    fun <T> queryFirst(entityClass: Class<T>, where: String, vararg args: String): T? =
        db.queryFirst(entityClass, where, *args)

    /** The insurance messages of one type (INSURANCE_MSG_ENTITY.TYPE). */
    fun queryMessageByType(type: String): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Type.eq(type)).list()

    fun deleteMessageByType(type: String) {
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Type.eq(type)).buildDelete().executeDelete()
    }

    /** The messages of one message type (MESSAGE_ENTITY.MESSAGE_TYPE). */
    fun queryByType(messageType: Int): List<ParcelableRecord> =
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.MessageType.eq(messageType)).list()

    fun deleteByType(messageType: Int) {
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.MessageType.eq(messageType)).buildDelete().executeDelete()
    }

    /** Whether any stored message is still marked new. */
    fun hasUnReadMessage(): Boolean =
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.IsNew.eq(true)).count() > 0

    /** The phone visit record kept for the user, or null. */
    fun findByUserId(userId: Long): ShareEventRecord? =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId)).limit(1).list().firstOrNull()

    /** The body-fat record with this app record id, or null. */
    fun findRecordById(appRecordId: String): BodyRecord? = db.scaleRecordsEntityDao.load(appRecordId)

    fun deleteRecord(appRecordId: String) = db.scaleRecordsEntityDao.deleteByKey(appRecordId)

    fun updateRecord(record: BodyRecord) = db.scaleRecordsEntityDao.update(record)

    /** Stores the download, replacing the row of the same package. */
    fun saveDownloadEntity(entity: DownloadAppEntity) {
        db.getDLEntityDao().insertOrReplace(entity)
    }
}
