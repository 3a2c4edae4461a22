/*
 * Holds one process-wide start timestamp, which defaults to load time; the boot-relative clock
 * stays null until setStartTime captures it.
 */
package com.ralnevex.insurance.customer

import android.os.SystemClock

/**
 * 计时
 */
object TimeTracker {
    private var startTime = System.currentTimeMillis()
    private var elapsedRealtime: Long? = null

    fun setStartTime(startTime: Long) {
        this.startTime = startTime
        this.elapsedRealtime = SystemClock.elapsedRealtime()
    }

    fun getElapsedRealtime(): Long? {
        return elapsedRealtime
    }

    fun getStartTime(): Long {
        return startTime
    }
}
