/*
 * Caches the main Looper and its thread once, when the object is first accessed.
 */
package com.ralnevex.insurance.customer

import android.os.Looper

object MainLooperHolder {
    val mainLooper: Looper = Looper.getMainLooper()
    val mainThread: Thread = mainLooper.thread
}
