/*
 * Declares a four-level logging interface, and in its companion an init that installs a
 * file-backed implementation as CrashManager's crash interface. init first sets CrashManager's
 * open flag, then builds an anonymous Logger2 whose every level feeds one synchronized write. That
 * write appends one line, plus any stack trace, to crash.log.
 */
package com.ralnevex.insurance.customer

interface Logger2 {
    fun info(tag: String, message: String)
    fun debug(tag: String, message: String)
    fun error(tag: String, message: String?, throwable: Throwable?)
    fun warn(tag: String, message: String)

    companion object {
        /** Opens the crash log when [open] is set; AppLogger's lines go to crash.log in [dir]. */
        @JvmStatic
        fun init(dir: String, open: Boolean) {
            CrashManager.isOpenCrashLog = open
            val file = java.io.File(dir, "crash.log")
            CrashManager.crashInterface = object : Logger2 {
                override fun info(tag: String, message: String) = write("I", tag, message, null)
                override fun debug(tag: String, message: String) = write("D", tag, message, null)
                override fun error(tag: String, message: String?, throwable: Throwable?) =
                    write("E", tag, message, throwable)
                override fun warn(tag: String, message: String) = write("W", tag, message, null)

                @Synchronized
                private fun write(level: String, tag: String, message: String?, throwable: Throwable?) {
                    try {
                        // Parent directories are created before each append; an IOException is
                        // printed rather than thrown to the logging caller.
                        file.parentFile?.mkdirs()
                        // Each entry is the millisecond time, level letter and tag, such as "12345
                        // E/Net: timeout", then the throwable's stack trace text when one is
                        // given.
                        file.appendText("${System.currentTimeMillis()} $level/$tag: $message\n" +
                                (throwable?.stackTraceToString() ?: ""))
                    } catch (e: java.io.IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
