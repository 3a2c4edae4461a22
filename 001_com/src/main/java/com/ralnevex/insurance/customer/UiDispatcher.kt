package com.ralnevex.insurance.customer

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.File

/** Runs work on the main thread, and names the current process. */
object UiDispatcher {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Queues [action] on the main thread. */
    @JvmStatic fun post(action: Runnable): Boolean = handler.post(action)

    @JvmStatic fun postDelayed(action: Runnable, delayMillis: Long): Boolean = handler.postDelayed(action, delayMillis)

    @JvmStatic fun removeCallbacks(action: Runnable) = handler.removeCallbacks(action)

    /** Runs [action] now when called on the main thread, else queues it there. */
    @JvmStatic
    fun runOnUi(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else handler.post(action)
    }

    @JvmStatic fun runOnUiThread(action: Runnable) = runOnUi(action)

    /** The name of this process, e.g. "com.example" or "com.example:push"; null when unreadable. */
    @JvmStatic
    fun getCurrentProcessName(): String? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
        else File("/proc/self/cmdline").readBytes().takeWhile { it != 0.toByte() }.toByteArray()
            .toString(Charsets.UTF_8).trim().ifEmpty { null }
    } catch (e: Exception) {
        null
    }

    @JvmStatic fun processName(): String? = getCurrentProcessName()

    /** The package the current process runs for: its name up to a ':' suffix. */
    @JvmStatic fun getCurrentPackage(): String? = getCurrentProcessName()?.substringBefore(':')
}
