/*
 * Provides a process-wide static handle to the application and a main-thread Handler, and runs
 * module setup only in the main process. onCreate assigns sApplication before calling the
 * subclass's initModule, so the companion getters already work inside initModule and afterwards.
 */
package com.ralnevex.common.base.init

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.ralnevex.insurance.customer.UiDispatcher

/**
 * 模块的application
 */
abstract class BrBaseModuleApplication : Application() {

    companion object {
        /**
         * Any getter below throws UninitializedPropertyAccessException if this is read before
         * onCreate assigns it, including in every process whose name differs from the package
         * name.
         */
        lateinit var sApplication : Application

        val mainHandler = Handler(Looper.getMainLooper())

        /** sApplication under the other names its callers ask for. */
        val application: Application @JvmName("application") get() = sApplication
        val appContext: Application @JvmName("appContext") get() = sApplication
        val instance: Application @JvmName("instance") get() = sApplication
        val context: Application @JvmName("context") get() = sApplication
        val app: Application @JvmName("app") get() = sApplication
        fun getApplication(): Application = sApplication
        fun getAppContext(): Application = sApplication
        fun getInstance(): Application = sApplication
        fun getContext(): Application = sApplication
        fun getApp(): Application = sApplication
        fun get(): Application = sApplication
        fun init(): Application = sApplication
        fun initModule(): Application = sApplication
    }


    override fun onCreate() {
        super.onCreate()

        val currentProcName = UiDispatcher.getCurrentProcessName()
        if (!TextUtils.isEmpty(currentProcName) &&
            currentProcName == packageName) {
            //只在当前包的主进程中初始化
            sApplication = applicationContext as Application
            // Inside the instance this resolves to the abstract member rather than the companion
            // function of the same name, so the subclass's setup runs here.
            initModule()
        }
    }

    abstract fun initModule()

}
