/*
 * Wires two check sources to Bugly, and each callback turns a true flag into a posted
 * DeviceStatusException.
 */
package com.ralnevex.insurance.customer

import android.app.Activity

import com.ralnevex.common.check.exception.DeviceStatusException
import com.tencent.bugly.crashreport.CrashReport

/**
 * Registers device-status checks on the activity and reports failed checks to Bugly.
 */
object DeviceStatusReporter {

    fun registerCallbacks(activity: Activity) {
        ActivityStatusRegistrar.register(activity) { status, ok -> reportStatusError(status, ok) }
        EnvironmentChecks.installFilesAsync(activity) { ok, v -> reportStatusEvent(ok, v) }
    }

    /**
     * Posts only when token is true, carrying the status text in the exception.
     */
    private fun reportStatusError(status: String, token: Boolean) {
        if (token) CrashReport.postCatchedException(DeviceStatusException(status))
    }

    /**
     * Posts when ok is true; v is not used, and the exception carries no message.
     */
    private fun reportStatusEvent(ok: Boolean, v: Int) {
        if (ok) CrashReport.postCatchedException(DeviceStatusException())
    }
}
