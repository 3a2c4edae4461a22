/*
 * Builds a text block of an optional thread line, the nearest calling methods and the message, and
 * writes it to logcat at the given priority; LogTree passes every Logger call to one LoggerConfig
 * from the builder, whose defaults are thread info on, two methods and the tag PRETTY_LOGGER.
 */
package com.shared

import android.util.Log
import com.ralnevex.insurance.customer.LogAdapter

/**
 * How a LogTree writes: the logcat tag, whether the thread name leads the message and how many
 * calling methods follow it.
 */
class LoggerConfig private constructor(
    val showThreadInfo: Boolean,
    val methodCount: Int,
    val tag: String
) {
    fun log(priority: Int, onceTag: String?, message: String) {
        // A per-call tag is added to the configured one: with tag APP, net gives APP-net, while
        // null, empty or APP itself gives APP.
        val logTag = if (onceTag.isNullOrEmpty() || onceTag == tag) tag else "$tag-$onceTag"
        val text = StringBuilder()
        if (showThreadInfo) text.append("Thread: ").append(Thread.currentThread().name).append('\n')
        // Frames of java., dalvik. and the logging classes are skipped, so the first kept frames
        // are the code that asked to log; at most methodCount are listed, none when it is 0.
        Thread.currentThread().stackTrace
            .filter { !it.className.startsWith("java.") && !it.className.startsWith("dalvik.")
                    && !it.className.startsWith(LoggerConfig::class.java.name)
                    && !it.className.startsWith(LogTree::class.java.name)
                    && !it.className.startsWith("com.ralnevex.insurance.customer.TaggedLogger")
                    && !it.className.startsWith("com.ralnevex.insurance.customer.Logger") }
            .take(methodCount)
            .forEach { text.append(it.className).append('.').append(it.methodName)
                .append(" (").append(it.fileName).append(':').append(it.lineNumber).append(")\n") }
        text.append(message)
        Log.println(priority, logTag, text.toString())
    }

    class Builder {
        private var showThreadInfo = true
        private var methodCount = 2
        private var tag = "PRETTY_LOGGER"

        fun showThreadInfo(show: Boolean) = apply { showThreadInfo = show }
        fun methodCount(count: Int) = apply { methodCount = count }
        fun tag(tag: String) = apply { this.tag = tag }
        fun build() = LoggerConfig(showThreadInfo, methodCount, tag)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** A Logger adapter writing to logcat as its config says; subclasses choose what is logged. */
open class LogTree(private val config: LoggerConfig) : LogAdapter {
    override fun isLoggable(priority: Int, tag: String?): Boolean = true

    override fun log(priority: Int, tag: String?, message: String) {
        config.log(priority, tag, message)
    }
}
