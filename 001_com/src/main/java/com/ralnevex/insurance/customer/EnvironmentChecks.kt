package com.ralnevex.insurance.customer

import android.content.Context
import java.io.File

/**
 * Looks on a background thread for the files a rooted device installs (the su binary in the
 * usual places) and reports whether any was found and how many.
 */
object EnvironmentChecks {

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"
    )

    fun installFilesAsync(context: Context, onResult: (Boolean, Int) -> Unit) {
        Thread {
            val found = SU_PATHS.count { File(it).exists() }
            onResult(found > 0, found)
        }.start()
    }
}
