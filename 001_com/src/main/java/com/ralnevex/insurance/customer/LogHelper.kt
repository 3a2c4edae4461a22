/*
 * Every level method goes through write, which logs to Logger first and appends to the file only
 * while logFile is set. The methods i, logInfo and Tagged.log all reach info; logError and
 * logMessage both reach error.
 */
package com.ralnevex.insurance.customer

import java.io.File

/**
 * Tagged logging over Logger: the tag comes first, then the message. After setFileLog(dir, true)
 * each line is also appended to log.txt in that directory.
 */
object LogHelper {
    private var logFile: File? = null

    @JvmStatic
    fun setFileLog(logDir: String?, isShowLog: Boolean) {
        // A false flag, or an empty or null dir, clears logFile and turns file output off again.
        logFile = if (isShowLog && !logDir.isNullOrEmpty()) File(logDir, "log.txt") else null
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun d(tag: String, message: String?) = write("D", tag, message) { Logger.withTag(tag).debug(it) }

    @JvmStatic
    fun i(tag: String, message: String?) = info(tag, message)

    @JvmStatic
    fun info(tag: String, message: String?) = write("I", tag, message) { Logger.withTag(tag).info(it) }

    @JvmStatic
    fun logInfo(tag: String, message: String?) = info(tag, message)

    @JvmStatic
    fun error(tag: String, message: String?) = write("E", tag, message) { Logger.withTag(tag).error(it) }

    @JvmStatic
    fun logError(tag: String, message: String?) = error(tag, message)

    @JvmStatic
    fun logMessage(tag: String, message: String?) = error(tag, message)

    private fun write(level: String, tag: String, message: String?, log: (String) -> Unit) {
        // A null message becomes empty text in both outputs.
        val text = message ?: ""
        log(text)
        val file = logFile ?: return
        try {
            // The folder is created again on each write. A failed write is reported to Logger, and
            // the Logger line has already been written.
            file.parentFile?.mkdirs()
            file.appendText("${System.currentTimeMillis()} $level/$tag: $text\n")
        } catch (e: Exception) {
            Logger.logError(e, "LogHelper file write failed")
        }
    }

    class Tagged(private val tag: String) {
        fun log(message: String?) = info(tag, message)
    }
}
