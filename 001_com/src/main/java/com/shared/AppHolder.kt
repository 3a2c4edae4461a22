package com.shared

import android.app.Application
import android.content.Context
import com.ralnevex.common.base.init.BrBaseModuleApplication

/** The running application, for code that has no context of its own. */
object AppHolder {

    val context: Context
        @JvmName("contextValue") get() = BrBaseModuleApplication.sApplication

    @JvmStatic
    fun getContext(): Context = BrBaseModuleApplication.sApplication

    @JvmStatic
    fun getApplication(): Application = BrBaseModuleApplication.sApplication

    @JvmStatic
    fun getApp(): Application = BrBaseModuleApplication.sApplication
}
