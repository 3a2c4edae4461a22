package com.ralnevex.insurance.customer

/**
 * Switch and target of the crash log that [AppLogger] writes to; Logger2.init sets both.
 */
object CrashManager {
    @JvmStatic
    var isOpenCrashLog: Boolean = false

    internal var crashInterface: Logger2? = null

    @JvmStatic
    fun getCrashInterface(): Logger2? = crashInterface
}
