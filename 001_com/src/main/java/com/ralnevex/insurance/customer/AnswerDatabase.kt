package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication

/**
 * Entry to the app's local database: the session of its DAOs (under the names its callers use)
 * and the repositories over its tables. The database is opened on first use.
 */
object AnswerDatabase {
    private val feeds by lazy { FeedsRepository(BrBaseModuleApplication.sApplication) }
    private val downloads by lazy { DLEntityRepository(BrBaseModuleApplication.sApplication) }

    @JvmStatic
    fun getInstance(): DaoSession = DaoSession.get(BrBaseModuleApplication.sApplication)

    @JvmStatic
    fun getDaoSession(): DaoSession = getInstance()

    @JvmStatic
    fun getSession(): DaoSession = getInstance()

    @JvmStatic
    fun getDatabase(): DaoSession = getInstance()

    @JvmStatic
    fun getFeedsRepository(): FeedsRepository = feeds

    @JvmStatic
    fun getDownloadDb(): DLEntityRepository = downloads
}
