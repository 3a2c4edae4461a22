package com.ralnevex.insurance.customer

import android.content.Context
import com.ralnevex.common.base.init.BrBaseModuleApplication

/**
 * The local database as the main module names it: init opens it at start, the rest hands on to
 * [AnswerDatabase].
 */
object LocalStore {
    private val listenHistory by lazy { ListenHistoryStore(BrBaseModuleApplication.sApplication) }

    @JvmStatic
    fun init(context: Context) {
        DaoSession.get(context)
    }

    @JvmStatic
    fun getInstance(): AnswerDatabase = AnswerDatabase

    @JvmStatic
    fun getDatabase(): AnswerDatabase = AnswerDatabase

    /** The same database, as the customer helpers name it. */
    val database: AnswerDatabase
        @JvmName("database") get() = AnswerDatabase

    /** The expert radio listening history. */
    @JvmStatic
    fun answerDao(): ListenHistoryStore = listenHistory
}
