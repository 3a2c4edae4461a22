/*
 * Forwards tagged log messages to CrashManager's crash interface. Every method first returns early
 * when CrashManager.isOpenCrashLog is false, and drops the message when getCrashInterface returns
 * null.
 */
package com.ralnevex.insurance.customer

object AppLogger {
    fun logVerbose(tag: String, msg: String) {
        if (!CrashManager.isOpenCrashLog) return
        CrashManager.getCrashInterface()?.warn(tag, "$msg")
    }

    fun logDebug(tag: String, msg: String) {
        if (!CrashManager.isOpenCrashLog) return
        CrashManager.getCrashInterface()?.info(tag,msg)
    }

    fun logWarning(tag: String, msg: String) {
        if (!CrashManager.isOpenCrashLog) return
        CrashManager.getCrashInterface()?.debug(tag,msg)
    }

    fun logError(tag: String, error: Throwable) {
        if (!CrashManager.isOpenCrashLog) return
        // error.message can be null, and the Throwable itself is passed on as well.
        CrashManager.getCrashInterface()?.error(tag, error.message,error)
    }

    fun logWithThrowable(tag: String, msg: String, error: Throwable) {
        if (!CrashManager.isOpenCrashLog) return
        CrashManager.getCrashInterface()?.error(tag, msg,error)
    }

    fun logInfo(tag: String, msg: String) {
        if (!CrashManager.isOpenCrashLog) return
        CrashManager.getCrashInterface()?.error(tag, msg,null)
    }
}
