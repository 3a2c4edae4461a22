package com.ralnevex.insurance.customer

import com.ralnevex.dao.CustomerDBEntityDao
import com.ralnevex.dao.ShareHistoryLogDao
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.dao.DLEntityDao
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

    /**
     * Pushed answers (targets 21 and 26) stamped before this time in ms are dropped; 0, the start
     * value, lets all through.
     */
    var answerTimeLimit: Long = 0L

    /** Callers reach the object as AnswerDatabase.instance too. */
    val instance: AnswerDatabase
        @JvmName("instance") get() = this

    @JvmStatic
    fun getInstance(): AnswerDatabase = this

    @JvmStatic
    fun getDatabase(): AnswerDatabase = this

    @JvmStatic
    fun dao(): AnswerDatabase = this

    /** The customer helpers' form: the database is ready once the object exists. */
    @JvmStatic
    fun init(): AnswerDatabase = this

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

    /**
     * Stamps a clicked home feed with the time (FEEDS_ENTITY.READ_TIME) and stores it, so
     * FeedsRepository.queryActiveFeeds leaves it out as its show type says (type 1 once read,
     * type 2 until the next day).
     */
    fun setPopup(feed: FeedsEntity) {
        feed.readTime = System.currentTimeMillis()
        save(feed)
    }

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

    /** Drops the cached practice cards stored before [day] ("yyyy-MM-dd"), so only today's stay unread. */
    fun deleteBefore(day: String) {
        db.database.execSQL("DELETE FROM PRACTICE_CARD WHERE TIMESTAMP < ?", arrayOf<Any>(day))
    }

    /** A card once shown is read: its cached copy (PRACTICE_CARD.SEARCH_ID) is dropped. */
    fun markCardRead(cardId: Long?) {
        if (cardId == null) return
        db.database.execSQL("DELETE FROM PRACTICE_CARD WHERE SEARCH_ID = ?", arrayOf<Any>(cardId))
    }

    /** Empties every table (upgrade migration, account reset). */
    fun clearAll() = db.clearAll()

    /** The customer kept with this customer id (CUSTOMER_DB_ENTITY.CUSTOMER_ID), or null. */
    fun find(customerId: Long?): CustomerEntity? = customerId?.let {
        db.customerDBEntityDao.queryBuilder()
            .where(CustomerDBEntityDao.Properties.CustomerId.eq(it)).limit(1).list().firstOrNull()
    }

    /** Stores the customers in one transaction; a row of the same key is replaced. */
    fun insert(entities: List<CustomerEntity>, entityClass: Class<CustomerEntity>) =
        db.customerDBEntityDao.insertOrReplaceInTx(entities)

    /** Adds the customers in one transaction. */
    fun insertBatch(entities: List<CustomerEntity>) = db.customerDBEntityDao.insertInTx(entities)

    /** Deletes the rows of the given customers in one transaction. */
    fun deleteBatch(entities: List<CustomerEntity?>, entityClass: Class<CustomerEntity>) =
        db.customerDBEntityDao.deleteInTx(entities.filterNotNull())

    /** Deletes the customer kept with this customer id; a null id deletes nothing. */
    fun deleteById(customerId: Long?) {
        customerId ?: return
        db.customerDBEntityDao.queryBuilder()
            .where(CustomerDBEntityDao.Properties.CustomerId.eq(customerId)).buildDelete().executeDelete()
    }

    /** The phone visit calls kept per agent (CustomerVisitRecordsEditPresenter). */
    @JvmStatic
    fun shareHistoryLogDao(): ShareHistoryLogDao = db.shareHistoryLogDao

    /** Every kept customer. */
    fun getAll(): List<CustomerEntity>? = db.customerDBEntityDao.loadAll()

    /** One page of the kept customers in the order they were stored. */
    fun queryCustomers(limit: Int, offset: Int): List<CustomerEntity>? =
        db.customerDBEntityDao.queryBuilder()
            .orderAsc(CustomerDBEntityDao.Properties.Id).limit(limit).offset(offset).list()

    /** Drops the cached home feeds that older versions stored (upgrade migration). */
    fun clearLegacy() = db.deleteAll(FeedsEntity::class.java)

    fun <T> deleteAll(entityClass: Class<T>) = db.deleteAll(entityClass)

    fun <T> queryFirst(entityClass: Class<T>, where: String, vararg args: String): T? =
        db.queryFirst(entityClass, where, *args)

    /** The insurance messages of one type (INSURANCE_MSG_ENTITY.TYPE). */
    fun queryMessageByType(type: String): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Type.eq(type)).list()

    /** All insurance messages, newest first. */
    fun getAllContacts(): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder().orderDesc(InsuranceMsgEntityDao.Properties.Time).list()

    /** The newest [limit] insurance messages, newest first. */
    fun getContactsLimit(limit: Int): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder().orderDesc(InsuranceMsgEntityDao.Properties.Time).limit(limit).list()

    /** The insurance messages of the day of [time] (local midnight to midnight), newest first. */
    fun getContactsOnDay(time: Long): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Time.ge(com.util.DateFormatUtils.getDayStartMillis(time, 0)),
                InsuranceMsgEntityDao.Properties.Time.lt(com.util.DateFormatUtils.getDayStartMillis(time, 1)))
            .orderDesc(InsuranceMsgEntityDao.Properties.Time).list()

    /** The [limit] insurance messages just older than [time], newest first. */
    fun getContactsBefore(time: Long, limit: Int): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder().where(InsuranceMsgEntityDao.Properties.Time.lt(time))
            .orderDesc(InsuranceMsgEntityDao.Properties.Time).limit(limit).list()

    /** The [limit] insurance messages just newer than [time], newest first. */
    fun getContactsAfter(time: Long, limit: Int): List<Contact> =
        db.insuranceMsgEntityDao.queryBuilder().where(InsuranceMsgEntityDao.Properties.Time.gt(time))
            .orderAsc(InsuranceMsgEntityDao.Properties.Time).limit(limit).list().reversed()

    fun deleteMessageByType(type: String) {
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Type.eq(type)).buildDelete().executeDelete()
    }

    /**
     * Removes the locally generated messages (the login/certification tips LocalMessageHelper stores with
     * INSURANCE_NOTICE_TYPE = Contact.TYPE_LOCAL_MESSAGE); pushed messages stay.
     */
    fun clearContacts() {
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.InsuranceNoticeType.eq(Contact.TYPE_LOCAL_MESSAGE)).buildDelete().executeDelete()
    }

    /** The insurance message kept with this content (INSURANCE_MSG_ENTITY.CONTENT), or null. */
    fun findByContent(content: String?): Contact? =
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Content.eq(content)).limit(1).list().firstOrNull()

    fun deleteByContent(content: String?) {
        db.insuranceMsgEntityDao.queryBuilder()
            .where(InsuranceMsgEntityDao.Properties.Content.eq(content)).buildDelete().executeDelete()
    }

    /** The messages of one message type (MESSAGE_ENTITY.MESSAGE_TYPE). */
    fun queryByType(messageType: Int): List<ParcelableRecord> =
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.MessageType.eq(messageType)).list()

    fun deleteByType(messageType: Int) {
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.MessageType.eq(messageType)).buildDelete().executeDelete()
    }

    /** The messages stored since [time] (MESSAGE_ENTITY.TIME), oldest first. */
    fun queryRecordsSince(time: Long): List<ParcelableRecord> =
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.Time.ge(time))
            .orderAsc(MessageEntityDao.Properties.Time).list()

    /** Marks the stored messages of this uuid as read (no longer new). */
    fun markRead(uuid: String?) {
        if (uuid.isNullOrEmpty()) return
        db.messageEntityDao.queryBuilder().where(MessageEntityDao.Properties.Uuid.eq(uuid)).list().forEach {
            it.enabled = false
            db.update(it)
        }
    }

    /** Whether any stored message is still marked new. */
    fun hasUnReadMessage(): Boolean =
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.IsNew.eq(true)).count() > 0

    /** The messages still listed (IS_NEW: not dismissed), newest first. */
    val availableMessages: List<ParcelableRecord>
        get() = db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.IsNew.eq(true))
            .orderDesc(MessageEntityDao.Properties.Time).list()

    /** Removes the dismissed messages (IS_NEW false) from the table. */
    fun clearDeleted() {
        db.messageEntityDao.queryBuilder()
            .where(MessageEntityDao.Properties.IsNew.eq(false)).buildDelete().executeDelete()
    }

    /** How many phone visit records are kept for the user. */
    fun countByUserId(userId: Long): Long =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId)).count()

    /** The phone visit records kept for the user. */
    fun getRecordsByUser(userId: Long): List<ShareEventRecord> =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId)).list()

    /** The phone visit record kept for the user, or null. */
    fun findByUserId(userId: Long): ShareEventRecord? =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId)).limit(1).list().firstOrNull()

    /** The user's kept phone visit record of the given activity (season), or null. */
    fun queryShareEventRecord(userId: Long, actId: Long): ShareEventRecord? =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId),
                PhoneVisitRecordDbEntityDao.Properties.ActId.eq(actId)).limit(1).list().firstOrNull()

    /** How many phone visit records of the user are kept (not yet uploaded). */
    fun countData(userId: Long): Int =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId)).count().toInt()

    /** Deletes the user's kept phone visit record made at [createTime]. */
    fun removeVisitRecord(userId: Long, createTime: Long) {
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId),
                PhoneVisitRecordDbEntityDao.Properties.CreateTime.eq(createTime))
            .buildDelete().executeDelete()
    }

    /** The row id of the user's newest kept phone visit record, or -1 when there is none. */
    fun getLastId(userId: Long): Long =
        db.phoneVisitRecordDbEntityDao.queryBuilder()
            .where(PhoneVisitRecordDbEntityDao.Properties.Uid.eq(userId))
            .orderDesc(PhoneVisitRecordDbEntityDao.Properties.Id).limit(1).list().firstOrNull()?.createdAt ?: -1L

    /** The body-fat record with this app record id, or null. */
    fun findRecordById(appRecordId: String): BodyRecord? = db.scaleRecordsEntityDao.load(appRecordId)

    fun deleteRecord(appRecordId: String) = db.scaleRecordsEntityDao.deleteByKey(appRecordId)

    fun updateRecord(record: BodyRecord) = db.scaleRecordsEntityDao.update(record)

    /** Stores the download, replacing the row of the same package. */
    fun saveDownloadEntity(entity: DownloadAppEntity) {
        db.getDLEntityDao().insertOrReplace(entity)
    }

    /** The downloads waiting in the queue (status 3), oldest first: DownloadAppService starts the first. */
    val pendingDownloads: List<DownloadAppEntity>
        get() = downloadsWithStatus(3)

    /** The downloads the user started that are not running (status 2), oldest first. */
    val downloadingList: List<DownloadAppEntity>
        get() = downloadsWithStatus(2)

    private fun downloadsWithStatus(status: Int): List<DownloadAppEntity> =
        db.getDLEntityDao().queryBuilder().where(DLEntityDao.Properties.Status.eq(status))
            .orderAsc(DLEntityDao.Properties.Id).list()
}

/** The app's local database as AppConfigMigrator names it. */
typealias LocalDatabase = AnswerDatabase
