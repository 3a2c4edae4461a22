package com.core

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread through one shared main-looper handler.
 */
object MainThreadUtils {

    @JvmStatic
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs block on the main thread after delayMillis.
     */
    @JvmStatic
    fun postDelayed(block: () -> Unit, delayMillis: Long) {
        handler.postDelayed(block, delayMillis)
    }

    /**
     * Runs block at once when called on the main thread, else posts it there.
     */
    @JvmStatic
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }
}
