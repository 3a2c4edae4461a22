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
         * Set only in the main process. Reading it in any other process throws, because it stays
         * uninitialized.
         */
        lateinit var sApplication : Application

        val mainHandler = Handler(Looper.getMainLooper())

    }


    override fun onCreate() {
        super.onCreate()

        val currentProcName = UiDispatcher.getCurrentProcessName()
        if (!TextUtils.isEmpty(currentProcName) &&
            currentProcName == packageName) {
            //只在当前包的主进程中初始化
            sApplication = applicationContext as Application
            initModule()
        }
    }

    abstract fun initModule()

}
