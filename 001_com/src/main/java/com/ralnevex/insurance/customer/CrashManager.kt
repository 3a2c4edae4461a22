package com.ralnevex.insurance.customer

/**
 * Switch and target of the crash log that [AppLogger] writes to. The app registers no [Logger2],
 * so AppLogger writes nothing.
 */
object CrashManager {
    @JvmStatic
    var isOpenCrashLog: Boolean = false

    private val crashInterface: Logger2? = null

    @JvmStatic
    fun getCrashInterface(): Logger2? = crashInterface
}
