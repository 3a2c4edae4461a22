/*
 * Gives a corrected "now" for time-sensitive code. It compares the device clock with a time built
 * from TimeTracker's start time and the monotonic elapsed clock. When the two differ by more than
 * three minutes, it uses the tracked time instead. formatTime and getWeekday read that time in the
 * fixed GMT+8 zone. needsCalibration limits the correction toast to one showing until
 * resetCalibration sets it back to true.
 */
package com.ralnevex.insurance.customer

import android.os.SystemClock
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object ServerTimeHelper {
    @JvmField
    var needsCalibration = true
    fun getServerTimeMillis(): Long {

        // Calling isCalibrationNeeded can show the toast as a side effect.
        return if (isCalibrationNeeded()) {
            TimeTracker.run {
                // The start time is advanced by elapsed time since it was recorded. For example, a
                // start of 1,000,000 recorded at elapsed 500 and read at elapsed 2,500 gives
                // 1,002,000. A null recorded elapsed value makes the difference zero.
                getStartTime() + SystemClock.elapsedRealtime() - (getElapsedRealtime() ?: SystemClock.elapsedRealtime())
            }
        } else {
            System.currentTimeMillis()
        }
    }

    fun formatTime(): String {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
        calendar.timeInMillis = getServerTimeMillis()
        val hours = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)
        val sb = StringBuilder()
        // Hours and minutes are zero-padded, so 9:05 becomes "09:05".
        if (hours < 10) {
            sb.append("0")
        }
        sb.append(hours).append(":")
        if (minutes < 10) {
            sb.append("0")
        }
        sb.append(minutes)
        return sb.toString()
    }

    fun getWeekday(): String {
        val weekdays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
        calendar.timeInMillis = getServerTimeMillis()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index 0 to 6 matches the array order. A
        // negative index falls back to the first entry.
        val weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return weekdays[if (weekIndex < 0) 0 else weekIndex]
    }

    fun resetCalibration() {
        needsCalibration = true
    }

    // True when the device clock is more than three minutes away from the tracked time;
    // the user is told about the correction only once until resetCalibration() is called.
    fun isCalibrationNeeded(): Boolean {
        val currentTime = System.currentTimeMillis()
        val trackedTime = TimeTracker.run {
            getStartTime() + SystemClock.elapsedRealtime() - (getElapsedRealtime() ?: SystemClock.elapsedRealtime())
        }
        if (abs(currentTime - trackedTime) > TimeUnit.MINUTES.toMillis(3)) {
            if (needsCalibration) {
                needsCalibration = false
                ToastUtils.show("已为你自动校正时间")
            }
            return true
        }
        return false
    }
}
