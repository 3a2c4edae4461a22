package com.ralnevex.insurance.customer

import android.content.Context

/**
 * The local database as the main module names it: init opens it at start, the rest hands on to
 * [AnswerDatabase].
 */
object LocalStore {
    @JvmStatic
    fun init(context: Context) {
        DaoSession.get(context)
    }

    @JvmStatic
    fun getInstance(): AnswerDatabase = AnswerDatabase

    @JvmStatic
    fun getDatabase(): AnswerDatabase = AnswerDatabase
}
